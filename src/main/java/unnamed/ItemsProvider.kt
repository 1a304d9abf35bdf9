package unnamed

/**
 * 播放列表：按位置保存可播放的条目，并在播放开始、停止时收到通知
 */
interface ItemsProvider {
    fun getItems(): HashMap<Int, VideoPlayItem>

    fun getPlayItemMap(): HashMap<Int, VideoPlayItem> = getItems()

    /** 当前第一个可见的位置 */
    fun getFirstVisiblePosition(): Int

    /** 要播放的位置 */
    fun currentIndex(): Int = getFirstVisiblePosition()

    /** 换播放位置前，让各条目回到未播放的样子 */
    fun resetPlayerView() = onPlayStopped()

    fun onPlayStarted() {}

    fun onPlayStopped() {}
}
