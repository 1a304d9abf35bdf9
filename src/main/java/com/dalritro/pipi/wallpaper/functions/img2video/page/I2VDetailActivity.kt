package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vDetailBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImgToVideoCallback
import unnamed.MediaPickHelper
import unnamed.StringCrypto
import unnamed.intDpToPx
import unnamed.loadRound

/**
 * 图生视频 模板详情页: the template picked in the list (cover and name); "make" picks the user's
 * image(s) — two-image templates through [I2VMultiImgSelectDialog], whose crops come back here —
 * and opens the making page with them.
 */
class I2VDetailActivity : BaseNatureActivity<ActivityI2vDetailBinding, I2VDetailVM>() {

    companion object {
        private val EXTRA_ITEM: String = StringCrypto.decrypt("")

        fun start(context: Context, item: I2VListItem) {
            context.startActivity(Intent(context, I2VDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val item = intent.getSerializableExtra(EXTRA_ITEM) as? I2VListItem
        if (item == null) {
            finish()
            return
        }
        viewModel.listItem = item

        binding.titleText.text = item.materialName
        binding.coverImage.loadRound(item.thumbUrl.trim(), 24.intDpToPx(this))

        binding.backButton.setOnClickListener { finish() }
        binding.makeButton.setOnClickListener { pickImages(item) }

        viewModel.submittedMedia.observe(this) { startMaking(it) }
    }

    private fun pickImages(item: I2VListItem) {
        val params = viewModel.buildSelectParams(item)
        if (item.imgType == I2VUploadImgType.TWO.type) {
            I2VMultiImgSelectDialog.show(this, params)
            return
        }
        MediaPickHelper.pickImgToVideo(this, params, false, object : ImgToVideoCallback {
            override fun onMediaSelected(result: List<LocalMedia>) {
                if (result.isNotEmpty()) startMaking(result)
            }

            override fun cancel() {
            }
        })
    }

    private fun startMaking(media: List<LocalMedia>) {
        val item = viewModel.listItem ?: return
        I2VMakingActivity.start(this, I2VHelper.buildMakeRawMaterial(media, item))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != I2VImgCropActivity.REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return
        val media = data.getParcelableExtra<LocalMedia>(I2VImgCropActivity.EXTRA_RESULT_MEDIA) ?: return
        viewModel.onMediaCropped(media, data.getIntExtra(I2VImgCropActivity.EXTRA_POSITION, 1))
    }

    override fun isStatusBarLightMode(): Boolean = false
}
