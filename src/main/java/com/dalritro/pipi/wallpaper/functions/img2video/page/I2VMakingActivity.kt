/*
 * Screen that takes an image-to-video material from the launching intent, shows its preview images
 * and sample, and then submits a generation task through I2VMakingVM. Starting goes through
 * checkVipAndStart, except for the TWO upload type, which starts as soon as the screen opens.
 * startMaking swaps the upload panel for an animated making panel before submitting the task. The
 * view model's videoResult opens the result screen, and its status finishes this screen with a URL
 * in the result intent. Back press either shows an unfinished-task dialog while loading, or
 * reopens the image picker and relaunches this screen with the new selection.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.Group
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.slideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.lang.ref.WeakReference
import java.util.Locale
import razerdp.basepopup.BasePopupWindow
import unnamed.DialogCallback
import unnamed.DimensionUtils
import unnamed.EventTracker2 as EventTracker
import unnamed.ImageLoader
import unnamed.ImgToVideoCallback
import unnamed.MediaPickHelper
import unnamed.StringCrypto
import unnamed.UserConfigManager
import unnamed.VipManager

class I2VMakingActivity : BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>() {
    companion object {
        /**
         * Request code used by start for startActivityForResult, so the caller can match this
         * screen's result.
         */
        const val REQUEST_CODE = 10000

        /**
         * Intent extra key under which finishWithPath returns the URL to the caller.
         */
        val EXTRA_RESULT = StringCrypto.decrypt("")

        /**
         * Extra key for the parcelable I2VMakeRawMaterial that start writes and initData reads
         * back.
         */
        private val EXTRA_MATERIAL = StringCrypto.decrypt("")

        /**
         * Always launches for result with REQUEST_CODE, so the calling activity gets the result
         * set by finishWithPath or showUnfinishDialog.
         */
        fun start(activity: Activity, material: I2VMakeRawMaterial) {
            activity.startActivityForResult(
                Intent(activity, I2VMakingActivity::class.java).apply {
                    putExtra(EXTRA_MATERIAL, material)
                },
                REQUEST_CODE,
            )
        }
    }

    /**
     * 视频播放管理器
     */
    private var playerMgr: I2VPlayerMgr? = null

    /**
     * Holds the slow primary progress animator; the secondary-progress loop reads it to decide
     * when to stop itself.
     */
    private var progressAnimator: Animator? = null

    // 切换到生成中界面
    private fun switchToMakingUi() {
        // Reports the page show under statusText; initData reports it under message.
        EventTracker.trackPageShow(
            viewModel.statusText,
            viewModel.itemLabel
        )
        // 隐藏上传/选择照片界面
        binding.group.hideViewsWithAnimation {
            // This block runs only after every view in the group has finished sliding out. The
            // progress animation and description below start at once and do not wait for it.
            binding.apply {
                group.visibility = View.GONE
                uploadPanel.visibility = View.INVISIBLE
                // 显示生成中界面
                makingPanel.visibility = View.VISIBLE
                // 启动动画
                makingView.start()
            }
        }
        val spanText =
            StringCrypto.decrypt("")
        val tipStr = StringCrypto.decrypt("")
        // Colours only the tipStr part of spanText; the span runs from its first occurrence for
        // tipStr.length characters.
        val start = spanText.indexOf(tipStr)
        val end = start + tipStr.length
        val ss = SpannableString(spanText)
        ss.setSpan(ForegroundColorSpan(Color.parseColor(StringCrypto.decrypt(""))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tipText.text = ss
        // 开始进度条动画
        startProgressAnimators()
        // 介绍
        updateDescription()
    }

    /**
     * Drives two animations on the same bar: the primary progress creeps to max over five minutes,
     * and a repeating secondary sweep shows ongoing activity.
     */
    private fun startProgressAnimators() {

        // Cancels any earlier primary animator so that a second call does not leave two animators
        // writing the same progress value.
        progressAnimator?.cancel()

        // Starts at 30 rather than 0 so the bar never looks empty. With the accelerate-decelerate
        // curve it moves slowly near both ends and fastest around the middle of the five minutes.
        ValueAnimator.ofInt(30, binding.progressBar.max).apply {
            interpolator = AccelerateDecelerateInterpolator()
            // 300S
            duration = 5 * 60 * 1000L

            addUpdateListener { animation ->
                binding.progressBar.progress = animation.animatedValue as Int
            }
        }.also { animator ->
            progressAnimator = animator
            animator.start()
        }


        // The secondary sweep runs from 0 to max every five seconds and restarts from 0 without
        // end.
        ValueAnimator.ofInt(0, binding.progressBar.max).apply {
            duration = 5 * 1000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                binding.progressBar.secondaryProgress = animation.animatedValue as Int
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                // A repeat is the only point where the sweep checks the primary animator. Once
                // that animator has ended, been cancelled or is null, the sweep cancels itself at
                // its next five-second boundary instead of looping forever.
                override fun onAnimationRepeat(animation: Animator) {
                    if (
                        progressAnimator?.isRunning != true
                    ) {
                        // 取消当前的动画
                        animation.cancel();
                    }
                }

            })

            // 启动动画
        }.also { animator ->
            animator.start()
        }
    }

    /**
     * 加载本地预览图
     */
    private fun loadPreviewImages() {


        // Returns without loading anything if the intent carried no material or the material has
        // no media.
        val material = viewModel.rawMaterial

        material ?: return


        if (material.mediaList.isEmpty()) return

        val listItem = material.item


        // 生成耗时信息
        binding.timeText.text = String.format(
            Locale.CHINA,
            StringCrypto.decrypt(""),
            listItem.waitTime / 60
        )

        // The GROUP type shows only its first image, in imageView1, and hides the label and the
        // second image view. It then returns, so the two-image path below is skipped.
        if (listItem.imgType == I2VUploadImgType.GROUP.type) {


            // 隐藏场景标签
            binding.groupLabel.visibility = View.GONE
            binding.imageView2.visibility = View.GONE

            val media = material.mediaList.first()
            // 优先使用原图地址，没有时使用缓存文件
            val url = media.i2VSampleOriginUrl
            // Uses the sample origin URL when it is non-empty, and otherwise falls back to the
            // cached file name.
            ImageLoader.load(
                    binding.imageView1,
                    if (url.isNullOrEmpty()) media.cacheFileName else url ,
                    DimensionUtils.intDpToPx(24, this)
            )
            return
        }


        // Non-group types show the first image in imageView1. imageView2 is loaded only when a
        // second media item exists; otherwise it keeps whatever the layout gives it.
        val media = material.mediaList.first()
        // 加载第一张图
        val url = media.i2VSampleOriginUrl
        ImageLoader.load(
            binding.imageView1,
            if (url.isNullOrEmpty()) media.cacheFileName else url ,
            DimensionUtils.intDpToPx(24, this)
        )

        // 加载第二张图/组图-目标图
        if (material.mediaList.size > 1)
            material.mediaList[1].let {
                val url = it.i2VSampleOriginUrl
                ImageLoader.load(
                    binding.imageView2,
                    if (url.isNullOrEmpty()) it.cacheFileName else url,
                    DimensionUtils.intDpToPx(24, this)
                )
            }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Copies the material, and its item as listItem, into the view model; every later step
        // reads them from there. If the extra is missing, both stay null and nothing is started or
        // previewed.
        viewModel.rawMaterial = intent.getParcelableExtra(EXTRA_MATERIAL)
        viewModel.listItem = viewModel.let { viewModel.rawMaterial?.item }
        EventTracker.trackPageShow(
            viewModel.message,
            viewModel.itemLabel
        )

        // 开始图生视频
        binding.startButton.setOnClickListener {
            // 按钮点击数
            EventTracker.trackClick(
                viewModel.message,
                StringCrypto.decrypt(""),
                viewModel.itemLabel
            )
            // Every tap goes through the VIP check; only the TWO type bypasses it, via the
            // automatic start below.
            checkVipAndStart()

        }


        binding.backButton.setOnClickListener {
            onBackPressed()
        }


        // A finished task opens the result screen and closes this one.
        viewModel.videoResult.observe(this@I2VMakingActivity) {
                navigateToResult(it)
        }

        // Each status value is treated as a URL and ends this screen with it in the result intent.
        viewModel.status.observe(this@I2VMakingActivity) { url ->
            finishWithPath(url)
        }

        viewModel.listItem?.let { item ->

            when (item.imgType) {
                // The TWO type skips the preview and start button and begins generation right
                // away. Every other type only loads previews and waits for the start button.
                I2VUploadImgType.TWO.type ->{
                    startMaking()
                }
                else -> loadPreviewImages()
            }
        }
    }

    private fun navigateToResult(item: I2VTaskResultVideo) {
        I2VResultActivity.startAutoPlay(this, item, viewModel.itemLabel)
        // Finishing here leaves the result screen in place of this one, so back from it does not
        // return to the making screen.
        finish()
    }

    private fun finishWithPath(url: String) {

        val intent = Intent().also {
            it.putExtra(EXTRA_RESULT, url)
        }
        // Puts the URL under EXTRA_RESULT in the result intent and sets the result code to
        // RESULT_CANCELED before finishing.
        setResult(RESULT_CANCELED, intent)
        finish()
    }


    private fun checkVipAndStart() {
        // VIP users start at once. Others see the unlock dialog, and generation starts only from
        // its onConfirm; close does nothing, so the user stays on the upload panel.
        when (UserConfigManager.isVip()) {
            true -> {
                startMaking()
            }

            false -> {
                VipManager.showVipDialog(
                    this@I2VMakingActivity,
                    VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.IMG_TO_VIDEO),
                    object : DialogCallback {
                        override fun onConfirm() {
                            startMaking()
                        }

                        override fun close() {
                        }
                    }
                )
            }
        }
    }

    /**
     * Slides every referenced view of the group out to the left and counts the completions. The
     * callback fires once, when the count reaches the number of referenced ids, so it never fires
     * for a group with no referenced ids.
     */
    private fun Group.hideViewsWithAnimation(onAllAnimationsEnd: () -> Unit) {
        val hideViewCount = referencedIds.size
        var finishCount = 0
        referencedIds
            .forEach { id ->
                this@I2VMakingActivity.findViewById<View>(id).slideOutLeft {
                    if (++finishCount == hideViewCount) {
                        onAllAnimationsEnd()
                    }
                }
            }
    }

    /**
     * The UI switch comes first, so the making panel and progress bar already show while
     * submitTask runs.
     */
    private fun startMaking() {
        switchToMakingUi()
        viewModel.submitTask(this)
    }


    /**
     * viewModel.isLoading decides the back behaviour: leaving a running task needs the dialog,
     * otherwise back means re-pick images.
     */
    override fun onBackPressed() {
        if (
            viewModel.isLoading
        ) {
            EventTracker.trackClick(
                viewModel.statusText,
                StringCrypto.decrypt(""),
                viewModel.itemLabel
            )
            showUnfinishDialog()
        } else {

            // 点击返回，重新选择图片
            EventTracker.trackClick(
                viewModel.message,
                StringCrypto.decrypt(""),
                viewModel.itemLabel
            )

            // The picker callback reaches this activity only through a weak reference, so the
            // callback does not keep the activity in memory after the picker returns.
            val selfRef = WeakReference(this)


            viewModel.listItem?.let {
                MediaPickHelper.pickImgToVideo(
                    this@I2VMakingActivity,
                    I2VImgSelectParams(
                        it.checkFace == 1,
                        it.imgType == I2VUploadImgType.GROUP.type,
                        // 按组合类型筛选示例图
                        it.phToVodGraphDtos
                            .filter {dto ->
                                val combinType = when (it.imgType) {
                                    // Maps imgType 0 to combination type 0 and every other imgType
                                    // to 1, so only sample images of the matching combination are
                                    // offered. For example, imgType 2 keeps the samples whose
                                    // combinType is 1.
                                    0 -> 0
                                    else -> 1
                                }
                                dto.combinType == combinType
                            }
                            .map { dto -> I2VSampleItem(dto.graphUrl, dto.id, dto.combinType) }),
                    false,
                    object : ImgToVideoCallback {
                        override fun onMediaSelected(result: List<LocalMedia>) {

                            selfRef.get()?.let { self ->
                                viewModel.listItem?.let {
                                    // Relaunches this screen with material rebuilt from the new
                                    // selection, then finishes the current instance so only one
                                    // making screen remains.
                                    start(
                                        self,
                                        I2VHelper.buildMakeRawMaterial(result, it)
                                    )
                                    self.finish()
                                }
                            }
                        }

                        override fun cancel() {
                            // Cancelling the picker closes this screen as well, rather than
                            // returning to the old selection.
                            selfRef.get()?.finish()
                        }
                    })
            }


        }
    }

    /**
     * Shows the item's thumbnail and sample video as the description area; each part is skipped
     * independently when its URL is empty.
     */
    private fun updateDescription(){
        viewModel.listItem ?: return
        viewModel.listItem?.let { item ->
            item.thumbUrl.takeIf { it.isNotEmpty() }?.let { thumbUrl ->
                binding.descImage.run {
                    visibility = View.VISIBLE
                    ImageLoader.load(
                        this,
                        thumbUrl.trim(),
                       DimensionUtils.intDpToPx(24, this.context))

                    // Clips the thumbnail to a rounded rectangle with a 24dp radius that covers
                    // the view's current width and height.
                    outlineProvider = object : android.view.ViewOutlineProvider() {
                        override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                            val cornerRadius = DimensionUtils.intDpToPxFloat(24, view.context)        // 圆角半径
                            val left = 0
                            val top = 0
                            val right = view.width
                            val bottom = view.height
                            outline.setRoundRect(left, top, right, bottom, cornerRadius)
                        }
                    }
                    clipToOutline = true
                }   // 预览图
            }
            // Plays only a non-empty videoUrl that starts with the prefix from StringCrypto.
            // Otherwise the elvis branch hides the player view, because the let result is Unit and
            // never null.
            item.videoUrl.takeIf { it.isNotEmpty() && it.startsWith(StringCrypto.decrypt("")) }?.let { videoUrl ->
                playVideo(videoUrl)
                // 视频播放
            }
            ?: run {
                binding.playerView.visibility = View.GONE
            }
        }
    }
    private fun playVideo(url: String) {

        // Each call creates a new manager tied to this activity's lifecycle and replaces any
        // previous one in playerMgr.
        playerMgr = I2VPlayerMgr(
            this@I2VMakingActivity, this.lifecycle
        ).apply {

            this.setErrorListener(object :I2VPlayerMgr.ErrorListener{
                override fun onError() {
                    // A playback error hides the player instead of leaving an empty frame on
                    // screen.
                    binding.playerView.visibility = View.GONE
                }
            })
        }

        binding.playerView.apply {
            outlineProvider = object : android.view.ViewOutlineProvider() {
                override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                    val cornerRadius = DimensionUtils.intDpToPxFloat(24, view.context)        // 圆角半径
                    val left = 0
                    val top = 0
                    val right = view.width
                    val bottom = view.height
                    outline.setRoundRect(left, top, right, bottom, cornerRadius)
                }
            }
            clipToOutline = true
            // 设置视频缩放模式
            this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // 不显示默认控制栏
            this.useController = false
            // 播放视频
            playerMgr?.playVideo(this, url)
        }
    }

    private fun showUnfinishDialog() {
        I2VUnFinishTipDialog.show(this,
            object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Whatever way the dialog is dismissed, the screen finishes with RESULT_OK and
                    // no data intent.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        )
    }

    /**
     * Reports false to the base activity's status-bar light-mode check.
     */
    override fun isStatusBarLightMode(): Boolean = false
}
