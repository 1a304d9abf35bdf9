package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.StringCrypto
import unnamed.VipManager
import unnamed.kr
import unnamed.zq

class MyVideoPlayer(
    var activity: Activity,
    private var volume: Float = 0F
) {
    private class VideoPlayerListener : Player.Listener

    private inner class VideoObserver : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            player.play()
        }

        override fun onPause(owner: LifecycleOwner) {
            player.pause()
        }
    }

    private val player by lazy {
        zq.u56abu579cu6e06u56abu6e06u56abu6e06u579c(activity).曓嚫曓嚫曓().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            渆垜垜渆渆渆渆垜垜(VideoPlayerListener())
            渆垜嚫曓嚫(this@MyVideoPlayer.volume)
        }
    }
    private val observer by lazy {
        VideoObserver()
    }

    private fun prepare(
        playerView: StyledPlayerView,
        mediaItem: kr
    ) {
        playerView.apply {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            post {
                this.player = this@MyVideoPlayer.player
                this@MyVideoPlayer.player.曓嚫嚫嚫垜嚫(mediaItem).let {
                    this@MyVideoPlayer.player.prepare()
                    this@MyVideoPlayer.player.play()
                }
            }
        }
    }

    init {
        if (activity is AppCompatActivity) {
            activity.lifecycle.addObserver(observer)
        }
    }

    fun playUrl(
        playerView: StyledPlayerView,
        mediaUrl: String
    ) {
        val mediaItem = kr.嚫垜渆嚫渆嚫渆垜(Uri.parse(mediaUrl))
        prepare(playerView, mediaItem)
    }

    fun playFileOrDefault(
        context: Context,
        playerView: StyledPlayerView
    ) {
        val mediaItem = VipManager.getCacheFile(context)?.let {
            val uri = Uri.fromFile(it)
            kr.嚫垜渆嚫渆嚫渆垜(uri)
        } ?: kr.垜垜曓曓(
            StringCrypto.decrypt("")
                    + activity.packageName
                    + StringCrypto.decrypt("")
        )

        prepare(playerView, mediaItem)
    }

    fun playRawResource(
        playerView: StyledPlayerView,
        resourceId: Int
    ) {
        playerView.apply {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            post {
                this.player = this@MyVideoPlayer.player
                kr.垜垜曓曓(
                    StringCrypto.decrypt("")
                            + activity.packageName
                            + "/" + resourceId
                ).let {
                    this@MyVideoPlayer.player.曓嚫嚫嚫垜嚫(it).let {
                        this@MyVideoPlayer.player.prepare()
                        this@MyVideoPlayer.player.play()
                    }
                }
            }
        }
    }

    fun release() {
        player.release()
    }
}
