package com.brimelor.wallpaper.base.play_list

import com.google.android.exoplayer2.Player
import unnamed.ItemsProvider

/**
 * 把播放器的开始、停止告诉播放列表
 */
class ExoPlayerListener(private val provider: ItemsProvider) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) provider.onPlayStarted() else provider.onPlayStopped()
    }
}
