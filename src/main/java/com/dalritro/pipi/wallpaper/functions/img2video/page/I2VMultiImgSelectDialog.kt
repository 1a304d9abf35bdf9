/*
 * Shows a bottom popup with two image slots that must both be filled before the images are
 * submitted for image-to-video. Tapping a slot opens the media picker. A picked image that already
 * has a valid sample URL is previewed at once; any other image goes to the crop screen with its
 * slot index. Pairs of media and slot that arrive through the activity-scoped I2VDetailVM are
 * previewed the same way. Submitting passes the two images to the view model, after a VIP grant if
 * the user is not VIP.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vImgSelectBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import unnamed.DialogCallback
import unnamed.DimensionUtils
import com.bumptech.glide.Glide
import unnamed.ImageOptions
import unnamed.ImgToVideoCallback
import unnamed.MediaPickHelper
import unnamed.PopupBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.UserConfigManager
import unnamed.VipManager
import unnamed.isValidUrl

class I2VMultiImgSelectDialog(private val activity: FragmentActivity,
    private val selectParams: I2VImgSelectParams) : BaseBottomPopupView(activity) {

    private lateinit var binding: DialogI2vImgSelectBinding

    private lateinit var viewModel: I2VDetailVM

    /**
     * Keyed by slot number, so re-picking a slot replaces its entry and a size of 2 means both
     * slots are filled.
     */
    private val selectedMedia = hashMapOf<Int, LocalMedia>()

    companion object Launcher {

        private const val FIRST_SLOT = 1

        private const val SECOND_SLOT = 2

        fun show(activity: FragmentActivity, params: I2VImgSelectParams) {
            // The popup can be closed by tapping outside it.
            PopupBuilder.Builder(activity).dismissOnTouchOutside(true)
                .asCustom(I2VMultiImgSelectDialog(activity, params)).show() }
    }

    /**
     * For FIRST_SLOT, the first and third corner arguments are 12dp; for SECOND_SLOT, the second
     * and fourth are. Any other index rounds no corner and loads into firstImage.
     */
    private fun loadPreview(corner: Int, url: String) {
        val rx = if (corner == FIRST_SLOT) DimensionUtils.intDpToPxFloat(12, context) else 0f

        val ry = if (corner == SECOND_SLOT) DimensionUtils.intDpToPxFloat(12, context) else 0f

        val lx = if (corner == FIRST_SLOT) DimensionUtils.intDpToPxFloat(12, context) else 0f

        val ly = if (corner == SECOND_SLOT) DimensionUtils.intDpToPxFloat(12, context) else 0f

        val corners = GranularRoundedCorners(rx, ry, lx, ly)

        val imageView = if (corner == SECOND_SLOT) binding.secondImage else binding.firstImage

        val placeholder = ImageOptions().transform(
            CenterCrop(), corners
        ).diskCacheStrategy(DiskCacheStrategy.ALL)

        // The URL is center-cropped before the rounded corners are applied, and Glide caches every
        // stage on disk.
        Glide.with(context).load(url).apply(placeholder).into(imageView)
    }

    private fun pickMedia(index: Int) {
        MediaPickHelper.pickImgToVideo(activity, selectParams, false, object : ImgToVideoCallback {
            override fun onMediaSelected(selectedMedia: List<LocalMedia>) {
                // An empty result is ignored, and only the first item is used.
                if (selectedMedia.isEmpty()) {
                    return
                }

                selectedMedia.first().apply {
                    if (isValidUrl(getI2VSampleOriginUrl())) { showMedia(this, index) }

                    else { I2VImgCropActivity.start(activity, selectParams, this, index) }
                }
            }

            // Cancelling the picker leaves the slot unchanged.
            override fun cancel() {
            }
        })
    }

    private fun removeMedia(index: Int) {
        // Cached files for the slot are released first, while the entry is still in the map.
        selectedMedia[index]?.let { I2VCacheReleaseHelper.removeImmediately(it) }

        selectedMedia.remove(index)

        // Any index other than SECOND_SLOT resets the first slot.
        if (index == SECOND_SLOT) {
            binding.secondImage.setImageDrawable(null)

            binding.secondRemove.visibility = View.GONE

            // Re-enables picking, which showMedia turned off.
            binding.secondPick.isClickable = true
        }
        else {
            binding.firstImage.setImageDrawable(null)

            binding.firstRemove.visibility = View.GONE

            binding.firstPick.isClickable = true
        }

        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        binding.submitButton.apply {
            // For example, with only slot 1 filled the size is 1, so the button stays dimmed to
            // half opacity and unclickable.
            if (selectedMedia.values.size < 2) {
                isClickable = false

                alpha = 0.5f
            }
            else {
                isClickable = true

                alpha = 1f
            }
        }
    }

    private fun showMedia(media: LocalMedia, index: Int) {
        (media.getI2VSampleOriginUrl()?.takeIf { it.isNotEmpty() } ?:
        media.getCacheFileName()).let {
            if (index == SECOND_SLOT) {
                // Picking is locked until the remove button clears the slot.
                binding.secondPick.isClickable = false

                binding.secondRemove.visibility = View.VISIBLE
            }
            else {
                binding.firstPick.isClickable = false

                binding.firstRemove.visibility = View.VISIBLE
            }

            loadPreview(index, it)

            selectedMedia[index] = media

            updateSubmitButton()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_i2v_img_select
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun bindViews() {
        binding = DialogI2vImgSelectBinding.bind(popupImplView)

        // Scoped to the activity, so this dialog shares the instance with anything else that asks
        // the same activity for I2VDetailVM.
        viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(I2VDetailVM::class.java)

        // Each emission carries the media and its slot index, and is shown exactly like a direct
        // pick.
        viewModel.mediaPairs.observe(this) {
            showMedia(it.first, it.second)
        }

        binding.firstPick.setOnClickListener { pickMedia(FIRST_SLOT) }

        binding.secondPick.setOnClickListener { pickMedia(SECOND_SLOT) }

        binding.firstRemove.setOnClickListener { removeMedia(FIRST_SLOT) }

        binding.secondRemove.setOnClickListener { removeMedia(SECOND_SLOT) }

        binding.submitButton.setOnClickListener {
            // setOnClickListener makes a view clickable again, so this guard still blocks
            // submission while fewer than two slots are filled.
            if (selectedMedia.values.size < 2) {
                return@setOnClickListener
            }

            if (UserConfigManager.instance.isVip()) {
                // The submission is passed to dismissWith as its callback, together with closing
                // this popup.
                dismissWith { viewModel.submitMedia(selectedMedia.values.toList()) }
            }
            else {
                VipManager.instance.showVipDialog(activity, VipViewCommon.GrantParams(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.IMG_TO_VIDEO),
                    object : DialogCallback {
                        // Closing the VIP dialog without a grant keeps this popup open with its
                        // selection intact.
                        override fun close() {
                        }

                        override fun onGrantSuccess() {
                            // The values are read only when the grant succeeds, so any slot
                            // changes made in the meantime are included.
                            dismissWith { viewModel.submitMedia(selectedMedia.values.toList()) }
                        }
                    })
            }
        }

        binding.nextButton.setOnClickListener { registerEvents() }
    }
}
