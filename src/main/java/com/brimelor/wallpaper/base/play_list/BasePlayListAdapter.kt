/*
 * Binds list rows into VideoPlayItem entries keyed by layout position and drives one shared,
 * lazily built ExoPlayer across them. convert stores each row's entry from the subclass's
 * createItem. playCurrent then looks up the entry at currentIndex() and picks its local file if it
 * exists; otherwise it queues a download and streams the URL. It then moves the player onto that
 * row's StyledPlayerView, so only one view at a time holds the player. The transport and volume
 * methods act on that same player, and release3 drops player, view reference and downloader
 * together.
 */
package com.brimelor.wallpaper.base.play_list

import android.text.TextUtils
import androidx.core.net.toUri
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.utils.R
import java.io.File
import java.lang.ref.WeakReference
import unnamed.DownloadManager2
import com.google.android.exoplayer2.ExoPlayer
import unnamed.ItemsProvider
import com.google.android.exoplayer2.MediaItem
import unnamed.VideoPlayItem

/**
 * @Description: 播放列表适配器
 */
abstract class BasePlayListAdapter<T>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId), ItemsProvider {
    /**
     * Held weakly so a recycled row's view is not kept alive by the adapter; the player is cleared
     * from the old view before a new view is stored here.
     */
    private var playerView: WeakReference<StyledPlayerView>? = null

    //当前播放视频地址
    private var currentUrl: String? = ""

    fun pausePlayer() {
        player.pause()
    }

    val downloader = DownloadManager2()

    /**
     * Keyed by layout position, so binding a position again overwrites its earlier entry, while
     * entries for positions not rebound stay in the map.
     */
    private val items = HashMap<Int, VideoPlayItem>()

    override fun getItems(): HashMap<Int, VideoPlayItem> {
        return items
    }

    /**
     * Built on first access, so any member that touches player, including pausePlayer or mute,
     * creates it.
     */
    val player: ExoPlayer by lazy {

        val exoPlayer = ExoPlayer.Builder(context)
            .build()

        exoPlayer.apply {
            // 单曲循环
            repeatMode = 1
            addListener(ExoPlayerListener(this@BasePlayListAdapter))
        }
    }


    abstract fun createItem(holder: BaseViewHolder, item: T): VideoPlayItem
    /**
     * Pauses first so the previous video stops even when this call returns early: no entry at the
     * index, an empty local path, or a row without R.id.surfaceView.
     */
    fun playCurrent() {
        val player = this.player
        player.pause()
        resetPlayerView()
        val currentIndex = currentIndex()
        val playItem = getItems()[currentIndex] ?: return
        val localPath = playItem.videoLocalPath
        val playUrl = playItem.playUrl
        val holder = playItem.holder

        // Example: with a non-empty localPath whose file is not there yet, a download to that path
        // is queued and playback streams playUrl meanwhile; an empty localPath yields null and the
        // method returns.
        val uri = File(localPath).let {
            when {
                //判断本地资源是否存在
                it.exists() -> it.toUri()
                !TextUtils.isEmpty(localPath) -> {
                    //下载资源
                    downloader.enqueue(DownloadTask(localPath, playUrl, false))
                    //网络资源
                    playUrl.toUri()
                }

                else -> null
            }
        } ?: return

        player.prepare()

        val playerView = holder.getViewOrNull<StyledPlayerView>(R.id.surfaceView) ?: return
        val viewWeakReference = playerView
        // Detach the player from the previously attached view before attaching it to the new one,
        // so two rows never render the same player.
        this@BasePlayListAdapter.playerView?.get()?.player = null
        this@BasePlayListAdapter.playerView = WeakReference(viewWeakReference)
        viewWeakReference.player = player
        player.setMediaItem(MediaItem.fromUri(uri))
    }

    fun getCurrentUrl(): String? {
        return currentUrl
    }

    fun setCurrentUrl(value: String?) {
        currentUrl = value
    }

    fun resume() {
        player.play()
    }

    fun mute() {
        player.volume = 0f
    }

    fun unmute() {
        player.volume = 1f
    }

    /**
     * Called by BaseQuickAdapter on each bind; playCurrent finds the row only if currentIndex()
     * uses the same layout-position numbering.
     */
    override fun convert(holder: BaseViewHolder, item: T) {
        getItems()[holder.layoutPosition] = createItem(holder, item)
    }


    fun release3() {
        // Any exception is printed and swallowed, so the steps after a failing one are skipped.
        try {
            player.release()
            playerView = null
            downloader.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
