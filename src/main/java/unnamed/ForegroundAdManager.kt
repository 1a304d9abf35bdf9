package unnamed

import android.os.Handler
import android.os.Looper

/**
 * 回到前台时的插屏：init 后即可展示一次；load 表示这一次已用掉，隔 AdShowManager.interval 后再可展示；
 * destroy 停止。广告总开关关闭时不展示。
 */
object ForegroundAdManager {

    private val handler = Handler(Looper.getMainLooper())

    private var ready = false

    private val rearm = Runnable { ready = true }

    fun init() {
        handler.removeCallbacks(rearm)
        ready = true
    }

    fun isReady(): Boolean = ready && AdShowManager.isEnabled()

    fun load() {
        ready = false
        handler.removeCallbacks(rearm)
        handler.postDelayed(rearm, AdShowManager.interval)
    }

    fun destroy() {
        handler.removeCallbacks(rearm)
        ready = false
    }
}
