package unnamed

/**
 * EventBus 事件：服务端广告总开关变化（enabled 为 true 时广告打开）。
 */
data class AdStatusEvent(val enabled: Boolean)
