/*
 * Screen where the user places a picked photo, returned by the view model as a bitmap, into a
 * matting canvas over a background and foreground image, then saves the composed picture as a
 * JPEG. The material passed to start() supplies both layer URLs, which Glide loads once in
 * initView. Picking a photo shows the loading overlay and hands the media to the view model; its
 * LiveData streams drive the overlay, error toasts and the result bitmap. The edited flag, set
 * before picking, decides whether the result replaces the current canvas element or is added as a
 * new one. Saving snapshots the image frame, writes it under DCIM and asks the media scanner to
 * index it.
 */
package com.daltelix.axxx.page

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.blankj.utilcode.util.PathUtils
import com.luck.picture.lib.entity.LocalMedia
import com.nice.nature.imagematting.stickerview.NatureImageMattingView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.daltelix.axxx.R
import com.daltelix.axxx.bean.AiXuanXiuXiuImageMattingMaterial
import com.daltelix.axxx.databinding.AixuanxiuxiuActivityImageMattingDetailBinding
import com.daltelix.axxx.vm.AiXuanXiuXiuImageMattingDetailVM
import java.io.File
import java.io.FileOutputStream
import unnamed.ColorHelper
import com.bumptech.glide.Glide
import unnamed.MattingInput
import unnamed.MediaPickCallback
import unnamed.MediaPickerHelper
import com.bumptech.glide.request.RequestOptions
import unnamed.StatusBarHelper
import unnamed.ToastUtil
import unnamed.ViewBitmapHelper

class AiXuanXiuXiuImageMattingDetailActivity :
    BaseNatureActivity<AixuanxiuxiuActivityImageMattingDetailBinding, AiXuanXiuXiuImageMattingDetailVM>(),
    View.OnClickListener,
    NatureImageMattingView.OnReplaceClickCallBack {

    companion object {
        /**
         * Extra key shared by start() and initView(); both must use it or initView gets no
         * material.
         */
        private const val KEY_ITEM = "key_item"

        fun start(
            context: Context,
            item: AiXuanXiuXiuImageMattingMaterial,
        ) {
            // initView reads this extra back with getSerializableExtra and casts it without a null
            // check, so starting the activity without it makes initView throw.
            val intent = Intent()
            intent.putExtra(KEY_ITEM, item)
            intent.setClass(context, AiXuanXiuXiuImageMattingDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initListeners()
    }

    override fun initView() {
        StatusBarHelper.setup(this)
        // Turns off automatic deselection on the canvas; selection is cleared explicitly in
        // applyBitmap and saveToAlbum instead.
        binding.cvImage.setNeedAutoUnSelect(false)
        val item = intent.getSerializableExtra(KEY_ITEM) as AiXuanXiuXiuImageMattingMaterial
        val firstFrame = item.videoUrl
        val operationUrl = item.uiJsonUrl
        // Each layer is loaded only when its URL is non-empty, so a blank URL leaves that
        // ImageView as it is.
        if (ColorHelper.isNotEmpty(firstFrame)) {
            this@AiXuanXiuXiuImageMattingDetailActivity.binding.ivBackgroundImage.apply {
                loadImage(this, firstFrame)
            }
        }
        if (ColorHelper.isNotEmpty(operationUrl)) {
            this@AiXuanXiuXiuImageMattingDetailActivity.binding.ivForegroundImage.apply {
                loadImage(this, operationUrl)
            }
        }
    }

    private fun initListeners() {
        binding.btnSave.setOnClickListener(this)
        binding.btnReplace.setOnClickListener(this)
        binding.btnReset.setOnClickListener(this)
        // A clickable overlay consumes taps while visible, so views underneath get no input during
        // loading.
        binding.flLoading.setOnClickListener(this)
        binding.cvImage.setOnReplaceClickCallBack(this)
        // Observers are bound to this activity's lifecycle, so callbacks stop after it is
        // destroyed.
        viewModel.loadingLiveData().observe(this) { isLoading: Boolean -> onLoadingChanged(isLoading) }
        viewModel.failLiveData().observe(this) { message: String -> onFailMessage(message) }
        viewModel.resultLiveData().observe(this) { bitmap: Bitmap? -> onResultBitmap(bitmap) }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
            return
        }
        hideLoading()
    }

    private fun onFailMessage(message: String) {
        ToastUtil.show(message, this@AiXuanXiuXiuImageMattingDetailActivity)
    }

    private fun onResultBitmap(bitmap: Bitmap?) {
        // A null result is ignored and the overlay is left as it is.
        if (bitmap == null) {
            return
        }
        hideLoading()
        showBitmap(bitmap)
        viewModel.setBusy(false)
    }

    private fun showLoading() {
        // Clearing first makes repeated calls restart the spin instead of leaving an earlier
        // animation running.
        binding.ivLoading.clearAnimation()
        val operatingAnim =
            AnimationUtils.loadAnimation(this@AiXuanXiuXiuImageMattingDetailActivity, R.anim.aixuanxiuxiu_anim_loading)
        operatingAnim.interpolator = LinearInterpolator()
        binding.ivLoading.startAnimation(operatingAnim)
        binding.flLoading.setVisibility(View.VISIBLE)
    }

    private fun hideLoading() {
        binding.ivLoading.clearAnimation()
        binding.flLoading.setVisibility(View.GONE)
        // Hiding also resets the view model's loading state.
        viewModel.setLoadingState(false)
    }

    private fun selectImage() {
        MediaPickerHelper.pickImage(this, object : MediaPickCallback {
            override fun cancel() {
                // 用户取消选择
            }

            // The picked media goes to the view model; the decoded bitmap comes back later through
            // resultLiveData and onResultBitmap.
            override fun onSelected(localMedia: LocalMedia) {
                showLoading()
                viewModel.loadLocalMedia(localMedia)
            }
        })
    }

    private fun showMaterial(material: AiXuanXiuXiuImageMattingMaterial) {
        if (ColorHelper.isNotEmpty(material.videoUrl)) {
            loadImage(binding.ivBackgroundImage, material.videoUrl)
        }
        if (ColorHelper.isNotEmpty(material.uiJsonUrl)) {
            loadImage(binding.ivForegroundImage, material.uiJsonUrl)
        }
    }

    private fun showBitmap(bitmap: Bitmap, isKeyboardOpen: Boolean = false) {
        // Posting queues the work on the canvas view's message queue, so the element is added on
        // the UI thread after messages already waiting there.
        binding.cvImage.post {
            applyBitmap(bitmap, isKeyboardOpen)
        }
    }

    private fun applyBitmap(bitmap: Bitmap, isKeyboardOpen: Boolean) {
        val sticker = MattingInput(this, bitmap, bitmap.width, bitmap.height, isKeyboardOpen)
        // The replace path: onReplaceClick sets edited to true, the user picks, and the result
        // swaps out the current element; the flag is then reset so the next pick adds instead.
        if (viewModel.isEdited()) {
            binding.cvImage.removeCurrentElement()
            binding.cvImage.addElement(sticker)
            viewModel.setEdited(false)
            return
        }
        // Add path: deselect first so the new element is added while nothing else is selected.
        binding.cvImage.clearSelection()
        binding.cvImage.addElement(sticker)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_add_image -> {
                // Clearing the edited flag makes the next result be added as a new element rather
                // than replacing one.
                viewModel.setEdited(false)
                viewModel.setRunning(false)
                viewModel.setRunning(false)
                viewModel.trackEvent("抠图模块点击新增抠图")
                selectImage()
            }

            R.id.tv_confirm -> {
                // Saving needs at least one element on the canvas; an empty canvas only shows a
                // toast.
                if (binding.cvImage.getElementList().isNotEmpty()) {//有抠图再保存
                    saveToAlbum()
                } else {
                    ToastUtil.show("至少添加一张人脸图片噢~", this@AiXuanXiuXiuImageMattingDetailActivity)
                }
            }

            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun onMattingStart() {}

    override fun onMattingFinish() {}

    override fun onMattingReset() {}

    override fun onReplaceClick() {
        viewModel.setEdited(true)
        viewModel.setRunning(false)
        viewModel.trackEvent("抠图模块点击替换抠图")
        selectImage()
    }

    override fun onElementCountChange(count: Int) {
        // Deletes the selected element only when more than one exists, so the canvas always keeps
        // at least one.
        if (count > 1) {
            binding.cvImage.deleteSelectedElement()
        } else {
            ToastUtil.show("至少保留一个人像噢~", this@AiXuanXiuXiuImageMattingDetailActivity)
        }
    }

    private fun saveToAlbum() {
        // Selection and the save and result controls are hidden before the snapshot; both
        // callbacks below make the controls visible again.
        binding.cvImage.clearSelection()
        binding.btnSave.visibility = View.GONE
        binding.llResult.visibility = View.INVISIBLE
        val saveBitmap = ViewBitmapHelper.createBitmapFromView(
            this@AiXuanXiuXiuImageMattingDetailActivity,
            binding.flImage
        )
        // The file name is the current time in milliseconds, e.g. 12345 becomes "12345.jpg" in the
        // output folder.
        saveBitmapFile(this@AiXuanXiuXiuImageMattingDetailActivity, saveBitmap,
            (System.currentTimeMillis()).toString() + "", { path ->
                binding.btnSave.visibility = View.VISIBLE
                binding.llResult.visibility = View.VISIBLE
                ToastUtil.show("保存成功", this@AiXuanXiuXiuImageMattingDetailActivity)
            }, {
                ToastUtil.show(
                    "请授予存储权限",
                    this@AiXuanXiuXiuImageMattingDetailActivity
                )
                binding.btnSave.visibility = View.VISIBLE
                binding.llResult.visibility = View.VISIBLE
            })
    }

    /**
     * 保存图片
     * @param context 部分涉及到文件操作需要使用到上下文
     * @param bitmap  bitmap对象
     * @param fileName 保存的文件名称,不需要传类型
     * @param saveComplete 保存完成的回调
     */
    private fun saveBitmapFile(
        context: Context,
        bitmap: Bitmap,
        fileName: String?,
        saveComplete: (String?) -> Unit,
        saveFail: () -> Unit
    ) {
        val path = writeBitmap(context, bitmap, fileName)
        // A null path means writeBitmap caught an exception, and any such failure shows the
        // storage-permission toast.
        if (path == null) {
            saveFail()
        } else {
            saveComplete(path)
        }
    }

    /**
     * 生成图片文件
     * @param context  部分涉及到文件操作需要使用到上下文
     * @param mBitmap  图片源
     * @param fileName 文件名称
     * @return 保存成功是返回文件路径否则为空
     */
    private fun writeBitmap(
        context: Context,
        mBitmap: Bitmap,
        fileName: String?
    ): String? {
        try {
            val path: String = buildOutputPath(fileName)
            val outputStream = FileOutputStream(path)
            // JPEG at quality 100; the format has no alpha channel, so transparent pixels are not
            // kept.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            // The bitmap is recycled after writing, so callers must not draw or reuse it
            // afterwards.
            if (!mBitmap.isRecycled) {
                mBitmap.recycle()
            }
            //插入相册并发送通知
            val uri: Uri = Uri.parse("file://$path")
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = uri
            context.sendBroadcast(intent)
            return path
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Reached only when an exception was caught; the caller treats null as failure.
        return null
    }

    private fun buildOutputPath(fileName: String?): String {
        val folderPath =
            PathUtils.getExternalDcimPath() + File.separator + "diy"
        val folder = File(folderPath)
        // The result of mkdirs is not checked; if the folder is missing, opening the stream throws
        // and writeBitmap returns null.
        folder.mkdirs()
        // A null fileName goes into the string template as "null", giving "null.jpg".
        val outputFilePath: String = folder.absolutePath + File.separator + fileName + ".jpg"
        return outputFilePath
    }

    private fun loadImage(
        imageView: ImageView,
        url: String?
    ) {
        // Using the current drawable as placeholder keeps the old image on screen while the new
        // one loads, and dontAnimate shows it without a transition.
        val requestOptions = RequestOptions()
            .placeholder(imageView.drawable)
            .skipMemoryCache(false)
            .dontAnimate()

        Glide.with(imageView)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }
}
