/*
 * Wraps one lazily built ExoPlayer that loops a single item, starting muted by default, and
 * follows the hosting activity by playing on resume and pausing on pause. The play methods each
 * build a MediaItem, then use a posted callback to bind the shared player to the given
 * StyledPlayerView, set the item, prepare and start it. Because one player is shared, a second
 * play call replaces the current item. The owner calls release when done.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.StringCrypto
import unnamed.VipManager

class MyVideoPlayer(
    var activity: Activity,
    private var volume: Float = 0F
) {
    private class VideoPlayerListener : Player.Listener

    /**
     * Inner so it can reach the outer player; the first onResume builds the lazy player even if no
     * play method has run.
     */
    private inner class VideoObserver : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            player.play()
        }

        override fun onPause(owner: LifecycleOwner) {
            player.pause()
        }
    }

    /**
     * REPEAT_MODE_ONE makes the single item loop.
     */
    private val player by lazy {
        ExoPlayer.Builder(activity).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(VideoPlayerListener())
            setVolume(this@MyVideoPlayer.volume)
        }
    }
    private val observer by lazy {
        VideoObserver()
    }

    /**
     * Work is posted to the view's message queue, so binding and playback happen after this call
     * returns.
     */
    private fun prepare(
        playerView: StyledPlayerView,
        mediaItem: MediaItem
    ) {
        playerView.apply {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            post {
                // The left side is the view's player property, so the outer player is named
                // explicitly.
                this.player = this@MyVideoPlayer.player
                this@MyVideoPlayer.player.setMediaItem(mediaItem).let {
                    this@MyVideoPlayer.player.prepare()
                    this@MyVideoPlayer.player.play()
                }
            }
        }
    }

    init {
        // Other Activity types get no observer, so play and pause are not driven by the lifecycle.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    fun playUrl(
        playerView: StyledPlayerView,
        mediaUrl: String
    ) {
        val mediaItem = MediaItem.fromUri(Uri.parse(mediaUrl))
        prepare(playerView, mediaItem)
    }

    fun playFileOrDefault(
        context: Context,
        playerView: StyledPlayerView
    ) {
        // Uses the cached file when getCacheFile returns one; on null, falls back to a URI built
        // from decrypted text around the package name.
        val mediaItem = VipManager.getCacheFile(context)?.let {
            val uri = Uri.fromFile(it)
            MediaItem.fromUri(uri)
        } ?: MediaItem.fromUri(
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
        // Same view setup and posted bind, prepare, play order as prepare.
        playerView.apply {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            post {
                this.player = this@MyVideoPlayer.player
                // The resource id is appended after a slash, e.g. id 2131755008 gives a URI ending
                // in "/2131755008".
                MediaItem.fromUri(
                    StringCrypto.decrypt("")
                            + activity.packageName
                            + "/" + resourceId
                ).let {
                    this@MyVideoPlayer.player.setMediaItem(it).let {
                        this@MyVideoPlayer.player.prepare()
                        this@MyVideoPlayer.player.play()
                    }
                }
            }
        }
    }

    /**
     * Builds the lazy player first if it was never used; afterwards this instance cannot play
     * again.
     */
    fun release() {
        player.release()
    }
}
