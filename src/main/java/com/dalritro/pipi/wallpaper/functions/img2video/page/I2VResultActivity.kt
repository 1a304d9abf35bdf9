/*
 * Shows a finished image-to-video result: the launcher puts the result video, a source tag and an
 * auto-play flag into Intent extras, and initData copies them into I2VResultVM. initData then
 * wires the back, share and save buttons, observes the view model's save result, fills the
 * share-target list and starts playback last. Page shows and button presses are reported through
 * ReportHelper when the view model reports a logged-in user; otherwise those handlers show a
 * message through the view model instead. The video plays in a rounded player view without
 * controls.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.DimensionUtils
import unnamed.PopupBuilder
import unnamed.ReportHelper
import unnamed.LogHelper
import unnamed.StringCrypto

class I2VResultActivity : BaseNatureActivity<ActivityI2vResultBinding, I2VResultVM>() {

    /**
     * Stays null when initVideoPlayer returns early, so every use goes through a safe call.
     */
    private var playerMgr: I2VPlayerMgr? = null

    companion object {
        private val LOG_TAG: String = StringCrypto.decrypt("")

        /**
         * Keys shared by both launchers and initData, so writer and reader always use the same
         * names.
         */
        private val EXTRA_VIDEO: String = StringCrypto.decrypt("")
        private val EXTRA_SOURCE: String = StringCrypto.decrypt("")
        private val EXTRA_AUTO_PLAY: String = StringCrypto.decrypt("")

        /**
         * Opens the result page with auto-play set to true; startManual differs only in passing
         * false.
         */
        fun startAutoPlay(context: Context, video: I2VTaskResultVideo, source: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(EXTRA_VIDEO, video)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_AUTO_PLAY, true)
            context.startActivity(intent)
        }

        fun startManual(context: Context, video: I2VTaskResultVideo, source: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(EXTRA_VIDEO, video)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_AUTO_PLAY, false)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstance: Bundle?) {
        // The non-null cast throws if the video extra is absent, so the page must be opened
        // through a companion launcher. A missing auto-play flag defaults to true.
        viewModel.video = intent.getSerializableExtra(EXTRA_VIDEO) as I2VTaskResultVideo
        viewModel.source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        viewModel.autoPlay = intent.getBooleanExtra(EXTRA_AUTO_PLAY, true)

        if (viewModel.isLoggedIn) {
            ReportHelper.reportShow(
                viewModel.taskId,
                viewModel.pageSource
            )
        } else {
            viewModel.showMessage("", StringCrypto.decrypt(""))
        }

        val activity = this

        with(binding) {
            // Routed through onBackPressed, so a tap on the back button also runs the report in
            // that override.
            backButton.setOnClickListener { onBackPressed() }
            shareButton.setOnClickListener {
                if (activity.viewModel.isLoggedIn) {
                    ReportHelper.reportAction(
                        activity.viewModel.taskId,
                        StringCrypto.decrypt(""),
                        activity.viewModel.pageSource
                    )
                } else {
                    activity.viewModel.showMessage(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                }
                // MainActivity is opened in both login branches.
                startActivity(
                    Intent(activity, MainActivity::class.java)
                )
            }
            saveButton.setOnClickListener {
                if (activity.viewModel.isLoggedIn) {
                    ReportHelper.reportAction(
                        activity.viewModel.taskId,
                        StringCrypto.decrypt(""),
                        activity.viewModel.pageSource
                    )
                } else {
                    activity.viewModel.showMessage(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                }
                // The save runs after the report or message, and its outcome comes back through
                // saveResult below.
                activity.viewModel.saveToGallery(this@I2VResultActivity)
            }
        }
        // The first value in the pair picks the reaction, and the second carries detail that is
        // logged only on failure. Any other state is ignored.
        viewModel.saveResult.observe(activity) { result ->
            when (result.first) {
                I2VResultVM.SaveState.SUCCESS -> {
                    activity.showSaveSuccessDialog()
                }

                I2VResultVM.SaveState.SAVED -> {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

                I2VResultVM.SaveState.FAILED -> {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    LogHelper.e(LOG_TAG, StringCrypto.decrypt("") + result.second)
                }

                else -> {}
            }
        }

        // The share list is built before the player, so an early return from initVideoPlayer still
        // leaves the list filled.
        setupShareMediaList()

        initVideoPlayer()
    }

    private fun initVideoPlayer() {
        // Playback is skipped, and no player is created, when there is no video, the URL is empty
        // or the URL lacks the required suffix.
        val videoBean = viewModel.video ?: return
        val videoUrl = videoBean.url
        if (videoUrl.isEmpty()) return
        if (!videoUrl.endsWith(StringCrypto.decrypt(""))) return

        val activity = this
        playerMgr = I2VPlayerMgr(activity, activity.lifecycle)
        with(binding) {
            playerView.apply {
                // Clips the player to a rectangle with 24dp corners, recomputed from the view's
                // current width and height.
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(
                            0,
                            0,
                            view.width,
                            view.height, DimensionUtils.dpToPxFloat(24, view.context)
                        )
                    }
                }
                // Without this the outline would only affect shadows and would not clip the video.
                setClipToOutline(true)
                // Zoom fills the whole view and crops the video instead of letterboxing it.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                useController = false
            }

            playerMgr?.playVideo(
                playerView,
                videoUrl
            )
        }

    }

    private fun setupShareMediaList() {
        with(binding.shareMediaList) {
            linear()
            divider {
                orientation = DividerOrientation.HORIZONTAL
                // Puts 12dp of spacing between share targets.
                setDivider(DimensionUtils.dpToPx(12, this@I2VResultActivity))
            }
            setup {
                // The models are every AppInfo constant in declaration order, so each constant
                // produces exactly one item.
                addType<AppLinkHelper.AppInfo>(R.layout.item_activity_i2v_result_share_media)
                onClick(R.id.iv_media_logo) {
                    // Reported without checking the login state
                    ReportHelper.reportAction(
                        viewModel.taskId,
                        StringCrypto.decrypt(""),
                        viewModel.pageSource
                    )
                    // Opens the app that belongs to the tapped item's model.
                    AppLinkHelper.openApp(context, getModel<AppLinkHelper.AppInfo>())
                }
                onBind {
                    val modelType = getModel<AppLinkHelper.AppInfo>()
                    itemView.findViewById<ImageView>(R.id.iv_media_logo).setImageResource(
                        when (modelType) {
                            AppLinkHelper.AppInfo.Wechat -> R.mipmap.ic_activity_i2v_result_share_media_wechat
                            AppLinkHelper.AppInfo.KS -> R.mipmap.ic_activity_i2v_result_share_media_kuaishou
                            AppLinkHelper.AppInfo.DouYin -> R.mipmap.ic_activity_i2v_result_share_media_douyin
                        }
                    )
                }
            }.models = AppLinkHelper.AppInfo.values().toList()
        }
    }

    private fun showSaveSuccessDialog() {

        // A logged-out user sees this message before the dialog opens, and sees another one when
        // the dialog's onKnow callback runs.
        if (!viewModel.isLoggedIn) {
            viewModel.showMessage(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }

        val activity = this
        // A local copy for the onKnow lambda to capture.
        val viewModel = viewModel
        val saveSuccessDialog = MakeResultSaveSuccessDialog(
            activity,
            FunctionScene.IMG_TO_VIDEO,
            onKnow = {
                if (!viewModel.isLoggedIn) {
                    viewModel.showMessage(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                }
            }
        )
        PopupBuilder.Builder(activity)
            .asCustom(saveSuccessDialog)
            .show()
    }

    override fun onBackPressed() {
        // super runs first, so the page starts closing before the report or message.
        super.onBackPressed()
        if (viewModel.isLoggedIn) {
            ReportHelper.reportAction(
                viewModel.taskId,
                StringCrypto.decrypt(""),
                viewModel.pageSource
            )
        } else {
            viewModel.showMessage(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }
    }

    override fun isStatusBarLightMode(): Boolean = false
}
