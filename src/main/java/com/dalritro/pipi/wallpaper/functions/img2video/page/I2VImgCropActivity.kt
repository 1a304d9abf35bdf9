/*
 * Shows one chosen image in a crop view, lets the user pick a replacement, and on confirm hands
 * the cropped bitmap to the view model. A non-null result is returned to the caller together with
 * the slot position. A null result opens a face-check error dialog whose buttons reopen the
 * picker. start() packs params, media and position into the intent, and initData() unpacks them
 * into the view model and fields before the first load. selectedMedia is the shared state that
 * setupCropView() reads, so it is always assigned before that call, both in initData() and in the
 * picker callback.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.dialog.I2VIdentifyingDialog
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vImgCropBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VImgCropVM
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.PopupBuilder
import unnamed.ImgToVideoCallback
import unnamed.MediaPicker
import unnamed.StringDecoder
import unnamed.UriHelper

class I2VImgCropActivity : BaseNatureActivity<ActivityI2vImgCropBinding, I2VImgCropVM>(), CancelAdapt {

    //========================================= 状态持有 ==========================================
    private var selectedMedia: LocalMedia? = null
    /**
     * Slot index passed in by the caller and sent back unchanged with the result, so the caller
     * knows which slot to fill; it defaults to 1 here and in initData().
     */
    private var position: Int = 1

    //========================================= 流程控制 ==========================================

    /**
     * 弹窗：人脸检测错误弹窗
     */
    private fun showFaceCheckErrorDialog() {
        PopupBuilder.Builder(this)
            .asCustom(FaceCheckErrorDialog(this@I2VImgCropActivity, FunctionScene.IMG_TO_VIDEO, object : FaceCheckErrorDialog.Callback2 {
                override fun onChangeImage() {
                    openSelector(false)
                }
                override fun onPlay() {
                    openSelector(true)
                }
            }))
            .show()
    }

    //========================================= 业务部分 ==========================================

    /**
     * 初始化化图像裁剪控件
     */
    private fun setupCropView() {
        // Loading runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            val path = selectedMedia?.realPath
            val imageUri = UriHelper.parseUri(path)
            binding.cropView.setImageUriAsync(imageUri)
        }
    }

    /**
     * 按钮：确认
     */
    private fun onClickConfirm() {
        lifecycleScope.launch {
            // If the crop view yields no bitmap, confirm does nothing and no progress dialog
            // appears.
            val cropBitmap = binding.cropView.getCroppedImage() ?: return@launch

            // 裁剪结果交由 ViewModel 处理，返回 null 时提示人脸检测错误
            val dialog = I2VIdentifyingDialog(this@I2VImgCropActivity).also {
                it.showPopupWindow()
            }
            val result = viewModel.processCroppedImage(this@I2VImgCropActivity, cropBitmap)
            // A null result means processing failed, so the user stays on this page and must pick
            // another image and confirm again.
            if (result == null) {
                dialog.dismiss()
                showFaceCheckErrorDialog()
            } else {
                dialog.dismiss()
                val data = Intent()
                data.putExtra(EXTRA_POSITION, position)
                data.putExtra(EXTRA_RESULT_MEDIA, result)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * 打开媒体选择器
     *
     * @param selectImageOnly 传给选择器的选项（默认为 false ）
     */
    private fun openSelector(selectImageOnly: Boolean = false) {
        // Without params from the launching intent, the picker is not opened.
        val params = viewModel.params ?: return

        MediaPicker.pickImgToVideo(this, params, selectImageOnly, object : ImgToVideoCallback {
            override fun onMediaSelected(result: List<LocalMedia>) {
                // An empty selection is ignored and the current image stays in the crop view.
                if (result.isEmpty()) return
                // This activity implements CancelAdapt, and AutoSize adaptation is cancelled again
                // before the crop view reloads.
                AutoSize.cancelAdapt(this@I2VImgCropActivity)
                selectedMedia = result.first()
                setupCropView()
            }

            override fun cancel() {
            }
        })
    }

    //========================================= 生命周期 ==========================================

    override fun initData(savedInstanceState: Bundle?) {
        // Params may be absent, in which case openSelector() returns early and selecting does
        // nothing.
        viewModel.params = intent.getParcelableExtra(EXTRA_PARAMS)
        intent.getParcelableExtra<LocalMedia>(EXTRA_MEDIA)?.let { selectedMedia = it }
        this@I2VImgCropActivity.position = intent.getIntExtra(EXTRA_POSITION, 1)

        setupCropView()

        binding.selectButton.setOnClickListener { openSelector() }
        binding.confirmButton.setThrottledClickListener { onClickConfirm() }
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    //========================================= 工具函数 ==========================================

    companion object {
        /**
         * start() and initData() use these same keys, so they must stay identical for the extras
         * to round-trip.
         */
        private val EXTRA_PARAMS = StringDecoder.decrypt("")
        private val EXTRA_MEDIA = StringDecoder.decrypt("")
        /**
         * Public so the caller can read the position and result media from the returned Intent.
         */
        @JvmField
        val EXTRA_POSITION = StringDecoder.decrypt("")
        @JvmField
        val EXTRA_RESULT_MEDIA = StringDecoder.decrypt("")

        /**
         * Callers compare this code in onActivityResult to recognise results from this page.
         */
        const val REQUEST_CODE = 10086

        /**
         * 启动图片裁剪页面，结果通过 onActivityResult 返回。
         *
         * @param context    The activity context used to start the activity
         * @param parameters The set of parameters for media selection
         * @param media      Pre-chosen media to be displayed for cropping
         */
        fun start(
            context: FragmentActivity,
            parameters: I2VImgSelectParams,
            media: LocalMedia,
            position: Int
        ) {
            val i = Intent(context, I2VImgCropActivity::class.java)
            i.putExtra(EXTRA_PARAMS, parameters)
            i.putExtra(EXTRA_MEDIA, media)
            i.putExtra(EXTRA_POSITION, position)
            // Launched for result from the given FragmentActivity, which receives the RESULT_OK
            // Intent built in onClickConfirm().
            context.startActivityForResult(i, REQUEST_CODE)
        }
    }
}
