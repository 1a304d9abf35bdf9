/*
 * Plays one looping video at a time from a URL through ExoPlayer, reading it through a disk cache
 * shared by every instance. The companion lazily builds that single SimpleCache, and the
 * constructor wraps it in a CacheDataSource factory that each new player uses. playVideo registers
 * this object as a lifecycle observer and replaces any existing player. The player listener, the
 * show and hide calls and the lifecycle events each set one flag and then call updatePlayback,
 * which plays only when all three flags are true. ON_DESTROY releases the player, and clearCache
 * releases the shared cache.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

import java.io.File

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import unnamed.LogHelper
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import unnamed.StringDecoder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

class I2VPlayerMgr(private val context: Context, private val lifecycle: Lifecycle) :
    LifecycleEventObserver {

    companion object {
        private val TAG:String = StringDecoder.decode("")
        /**
         * One cache is kept for all instances, because a SimpleCache folder can be held by only
         * one SimpleCache at a time.
         */
        private var cache: SimpleCache? = null

        /**
         * Returns at once if no cache was ever created; otherwise it releases the cache on an IO
         * coroutine and clears the field, so the next getOrCreateCache builds a new one.
         */
        fun clearCache() {
            val videoCache = cache ?: return
            // 在协程中释放缓存
            CoroutineScope(Dispatchers.IO).launch {
                videoCache.release()
                I2VPlayerMgr.cache = null
            }
        }

        /**
         * Synchronized on the companion so that two first calls cannot each build a SimpleCache
         * over the same folder.
         */
        @Synchronized
        fun getOrCreateCache(context: Context): SimpleCache {
            // 检查 videoCache 是否为 null
            if (cache == null) {
                // 创建缓存目录
                val cacheDir = File(context.cacheDir, StringDecoder.decode(""))
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // 创建缓存淘汰器实例
                val evictionThreshold: Long = 100 * 1024 * 1024 // 设置缓存阈值为 100MB

                // Once the stored total passes the threshold, the spans used least recently are
                // removed first.
                val evictor = LeastRecentlyUsedCacheEvictor(evictionThreshold)
                // 创建数据库提供者实例
                val databaseProvider = StandaloneDatabaseProvider(context)
                // 初始化 videoCache
                I2VPlayerMgr.cache = SimpleCache(cacheDir, evictor, databaseProvider)
            }
            return I2VPlayerMgr.cache!!
        }
    }

    private var player: ExoPlayer? = null
    private var currentWindowIndex:Int = 0
    private var resumePosition:Long = 0
    /**
     * Set only by playerListener; it is true while the player reports STATE_READY.
     */
    private var isReady: Boolean = false
    private var isVisible: Boolean = false
    private var isResumed: Boolean = false
    private var errorListenerHolder: ErrorListener?=null

    /**
     * The cache factory must exist before playVideo reads the lateinit cacheDataSourceFactory.
     * Starting as visible and resumed lets the first ready state begin playback unless hide or
     * ON_PAUSE comes first.
     */
    init {
        initCacheDataSource()
        isVisible = true
        isResumed = true
    }

    /**
     * For example, ready and resumed but hidden leads to pause. With no player, both branches do
     * nothing.
     */
    private fun updatePlayback() {
        if (isReady && isVisible && isResumed) {
            // 当可以直接播放、可见且处于活跃状态时，开始播放
            LogHelper.instance.log(TAG, StringDecoder.decode(""))
            player?.play()
        } else {
            // 当条件不满足时，暂停播放
            LogHelper.instance.log(TAG, StringDecoder.decode(""))
            player?.pause()
        }
    }

    /**
     * The listener is removed before release so that no late state callback can reach
     * updatePlayback. Nulling the player makes later show and hide calls do nothing.
     */
    private fun releasePlayer() {
        player?.let {
            // 保存播放位置和播放状态
            resumePosition = it.getCurrentPosition()
            currentWindowIndex = it.currentMediaItemIndex
            isVisible = it.playWhenReady
            it.removeListener(playerListener)
            it.release()
        }
        LogHelper.instance.log(TAG, StringDecoder.decode(""))
        player = null
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                // 3 is Player.STATE_READY: playback starts only if visible and resumed.
                3 -> {
                    //播放
                    LogHelper.instance.log(TAG, StringDecoder.decode(""))
                    isReady = true
                    updatePlayback()
                }
                // 2 is Player.STATE_BUFFERING. This only clears the flag, and the next READY calls
                // updatePlayback again.
                2 -> {
                    //缓冲
                    LogHelper.instance.log(TAG, StringDecoder.decode(""))
                    isReady = false
                }
            }
        }

        // Forwards to the listener given to setErrorListener, if one is set; no retry is made
        // here.
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            getErrorListener()?.onError()
        }
    }

    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    private fun initCacheDataSource() {
        // 初始化缓存数据源工厂

        val videoCache = getOrCreateCache(context)
        // Cache misses are fetched over HTTP.
        val upstreamFactory = DefaultHttpDataSource.Factory()
        // Flag 2 is FLAG_IGNORE_CACHE_ON_ERROR: if the cache fails, the read goes to the network
        // instead.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(videoCache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(2)
    }

    fun setErrorListener(errorListener: ErrorListener?){
        this.errorListenerHolder = errorListener
    }
    fun getErrorListener():ErrorListener?{
        return errorListenerHolder
    }

    fun playVideo(videoPlayer: StyledPlayerView, videoUrl: String) {
        // 创建并配置 ExoPlayer
        lifecycle.addObserver(this)
        // The previous player is released without saving its position.
        player?.apply { removeListener(playerListener); release() }
        val dataSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)
        val newPlayer = ExoPlayer.Builder(context)
                    .setMediaSourceFactory(dataSourceFactory)
            .build()
        // 将播放器与 PlayerView 关联
        videoPlayer.setPlayer(newPlayer)
        // 配置其他播放器参数，如循环播放、全屏等
        newPlayer.setVolume(1f)
        val mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
        newPlayer.setMediaItem(mediaItem)
        newPlayer.setPlayWhenReady(true)
        // 循环播放
        newPlayer.setRepeatMode(2)
        // The listener is attached before prepare so that the first READY transition is seen.
        newPlayer.addListener(playerListener)
        newPlayer.prepare()
        LogHelper.instance.log(TAG, StringDecoder.decode(""))
        this.player = newPlayer
    }

    // 可见性控制方法
    fun show() {
        isVisible= true
        updatePlayback()
    }

    fun hide() {
        isVisible = false
        updatePlayback()
    }

    /**
     * Pause and resume only toggle isResumed. Destroy frees the player, and a later playVideo
     * builds a new one.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                LogHelper.instance.log(TAG, StringDecoder.decode(""))
                isResumed = true
                updatePlayback() // 当Activity/Fragment准备好时，开始播放
            }

            Lifecycle.Event.ON_PAUSE -> {
                LogHelper.instance.log(TAG, StringDecoder.decode(""))
                isResumed = false
                updatePlayback() // 当Activity/Fragment不活跃时，暂停播放
            }

            Lifecycle.Event.ON_DESTROY -> {
                LogHelper.instance.log(TAG, StringDecoder.decode(""))
                releasePlayer()
            }

            else -> {
            }
        }
    }

    public interface ErrorListener{
        fun onError()
    }
}
