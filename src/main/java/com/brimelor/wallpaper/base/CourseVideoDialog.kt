/*
 * Full-screen popup that plays the video at the given CourseType's url in an ExoPlayer. onCreate
 * wires the close button to dismiss and attaches the player to the StyledPlayerView, which creates
 * the player lazily. onDismiss pauses and then releases it. View lookups go through a separate
 * viewCache6 map.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R

/**
 * 教程视频弹窗
 */
class CourseVideoDialog(var mContext: Context, var type: CourseType): BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    private val videoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(mContext).build().apply {
            setRepeatMode(1) // 循环播放
            setPlayWhenReady(true)

            val mediaItem: MediaItem = MediaItem.fromUri(type.url)
            setMediaItem(mediaItem)

            setVolume(1f)

            // With playWhenReady set, playback begins as soon as preparation finishes.
            prepare()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        videoPlayer.pause()
        // Release frees the player's resources, so it cannot be used again after this.
        videoPlayer.release()
    }

    override fun onCreate() {
        super.onCreate()

        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            dismiss()
        }

        (findCachedView(R.id.playerView) as StyledPlayerView).apply {
            useController = true
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // This is the first read of videoPlayer, so the lazy block builds and prepares the
            // player here.
            player = videoPlayer
        }
    }

    /**
     * 缓存的 View 集合，避免重复 findViewById 提高性能。
     */
    @JvmField
    val viewCache6: MutableMap<Int, View> = mutableMapOf()

    /**
     * 清除所有缓存的 View 引用。
     */
    override fun clearViews() {
        viewCache6.clear()
    }

    /**
     * 根据 ID 获取缓存的 View，如果缓存不存在则调用 [findViewById] 并缓存结果。
     * @param id View 的资源 ID
     * @return 找到的 View，可能为 null
     */
    override fun findCachedView(id: Int): View? {
        return viewCache6.getOrPut(id) {
            // When the ID is not found, null is returned and nothing is cached, so a later lookup
            // tries again.
            findViewById<View>(id) ?: return null
        }
    }
}
