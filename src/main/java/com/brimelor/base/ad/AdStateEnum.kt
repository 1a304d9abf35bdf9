package com.brimelor.base.ad

/**
 * 一次广告请求所处的状态
 */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    TIMEOUT,
    SHOWED,
    SHOW_FAILED,
    FINISH,
    CLOSE
}
