/*
 * Previews a wallpaper image whose URL arrives as an intent extra, with back and save buttons.
 * start builds the launching intent and initData loads the URL into the image view. A save tap
 * launches a coroutine on the lifecycle scope that suspends until storage permission is granted,
 * then marks the image saved and passes the URL and app name to the album helper.
 */
package com.daltelix.axxx.wallpaper.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.helper.NaturePermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.daltelix.axxx.databinding.AixuanxiuxiuActivityWallpaperPreviewBinding
import com.daltelix.axxx.wallpaper.AiXuanXiuXiuResourceHelper
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.loadImage

class AiXuanXiuXiuWallpaperPreviewActivity :
    BaseNatureActivity<AixuanxiuxiuActivityWallpaperPreviewBinding, ViewModel>() {

    private lateinit var imgUrl: String
    /**
     * Set as soon as permission is granted, before the album save runs; later save taps only show
     * the already-saved toast.
     */
    private var saved = false

    companion object {
        private const val EXTRA_KEY_URL = "key_url"

        fun start(context: Context, imgUrl: String) {
            val intent = Intent(context, AiXuanXiuXiuWallpaperPreviewActivity::class.java)
            // This key must match EXTRA_KEY_URL, which initData reads.
            intent.putExtra("key_url", imgUrl)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra gives an empty URL, which is still loaded and later passed to the album
        // save.
        imgUrl = intent.getStringExtra(EXTRA_KEY_URL) ?: ""
        binding.ivWallpaperPreview.loadImage(imgUrl, 0)
        binding.btnBack.setOnClickListener(::onBackClicked)
        binding.btnSave.setOnClickListener(::onSaveClicked)
    }

    /**
     * Wraps the callback API as a suspend call: it resumes with true on grant and never resumes on
     * denial, so callers continue only after a grant.
     */
    private suspend fun requestStoragePermission(): Boolean =
        suspendCoroutine { cont ->
            NaturePermissionHelper.requestPermission4RW(
                activity = this,
                callback = object : NaturePermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        cont.resume(true)
                    }

                    override fun onDenied() {
                        // 不resume，保持挂起
                    }
                },
                requestTitle = "存储权限请求",
                requestInfo = "存储权限仅用于将图片保存到您的相册",
                deniedTitle = "存储权限请求",
                deniedInfo = "存储权限仅用于将图片保存到您的相册"
            )
        }

    // 保存图片
    private fun saveImage() {
        if (saved) {
            ToastUtils.showShort("已保存, 无需重复操作")
            return
        }
        lifecycleScope.launch {
            if (requestStoragePermission()) {
                saved = true
                AiXuanXiuXiuResourceHelper.saveToAlbum(imgUrl, AppUtils.getAppName())
            }
        }
    }

    private fun onSaveClicked(view: View) {
        saveImage()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

}
