package com.brimelor.base.ad.bean

/**
 * 服务端的广告总开关配置：adOpenState 为 0 关闭广告，1 打开。
 */
data class AdBean(
    var adOpenState: Int = 1
)
