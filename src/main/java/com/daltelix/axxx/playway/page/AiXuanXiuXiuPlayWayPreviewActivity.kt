package com.daltelix.axxx.playway.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.daltelix.axxx.R
import com.daltelix.axxx.databinding.AixuanxiuxiuActivityPlayWayPreviewBinding
import com.luck.picture.lib.entity.LocalMedia
import unnamed.MediaPickCallback
import unnamed.MediaPickerHelper

/**
 * 功能: 玩法预览 界面: the play way's title picture; picking a photo opens the choosing screen of
 * the same type with it.
 */
class AiXuanXiuXiuPlayWayPreviewActivity : BaseNatureActivity<AixuanxiuxiuActivityPlayWayPreviewBinding, ViewModel>() {

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra means cartoon (1), as on the choosing screen
        val type = intent.getIntExtra(AiXuanXiuXiuPlayWayChoosingActivity.KEY_TYPE, 1)
        binding.previewTitleImage.setImageResource(
            when (type) {
                1 -> R.mipmap.aixuanxiuxiu_img_activity_play_way_preview_title_cartoon
                4 -> R.mipmap.aixuanxiuxiu_img_activity_play_way_preview_title_photo_restoration
                else -> R.mipmap.aixuanxiuxiu_img_activity_play_way_preview_title_face_pretty
            }
        )
        binding.backButton.setOnClickListener { finish() }
        binding.pickButton.setOnClickListener {
            MediaPickerHelper.pickImage(this, object : MediaPickCallback {
                override fun onSelected(media: LocalMedia) {
                    AiXuanXiuXiuPlayWayChoosingActivity.start(this@AiXuanXiuXiuPlayWayPreviewActivity, type, media)
                }
            })
        }
    }

    companion object {

        /** [type]: 1 cartoon, 2 face pretty, 4 photo restoration. */
        fun start(context: Context, type: Int) {
            val starter = Intent(context, AiXuanXiuXiuPlayWayPreviewActivity::class.java)
            starter.putExtra(AiXuanXiuXiuPlayWayChoosingActivity.KEY_TYPE, type)
            context.startActivity(starter)
        }
    }
}
