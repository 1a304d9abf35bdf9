package com.brimelor.base.ad

/**
 * 广告位的展示形式
 */
enum class AdType {
    // 开屏
    SPLASH,

    // 插屏
    INSERT,

    // 全屏视频
    FULL,

    // 激励视频
    MOTIVATIONAL,

    // 信息流（原生）
    NATIVE
}
