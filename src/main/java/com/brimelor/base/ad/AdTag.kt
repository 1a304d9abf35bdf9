package com.brimelor.base.ad

/**
 * App 用到的广告位：广告位编号（枚举名 AD_ 之后的数字）、描述与展示形式。
 * 编号首两位是形式：11 开屏，22 插屏/全屏，33 信息流，44 激励视频，55 制作页信息流，99 开屏的备用位。
 */
enum class AdTag(private val adType: AdType) {
    AD_11001(AdType.SPLASH),
    AD_11002(AdType.SPLASH),
    AD_22001(AdType.INSERT),
    AD_22002(AdType.INSERT),
    AD_22003(AdType.INSERT),
    AD_22004(AdType.INSERT),
    AD_22005(AdType.INSERT),
    AD_22007(AdType.FULL),
    AD_22008(AdType.INSERT),
    AD_22009(AdType.INSERT),
    AD_22010(AdType.INSERT),
    AD_33001(AdType.NATIVE),
    AD_33002(AdType.NATIVE),
    AD_33003(AdType.NATIVE),
    AD_33004(AdType.NATIVE),
    AD_33005(AdType.NATIVE),
    AD_44001(AdType.MOTIVATIONAL),
    AD_44002(AdType.MOTIVATIONAL),
    AD_44003(AdType.MOTIVATIONAL),
    AD_44004(AdType.MOTIVATIONAL),
    AD_44005(AdType.MOTIVATIONAL),
    AD_44009(AdType.MOTIVATIONAL),
    AD_44010(AdType.MOTIVATIONAL),
    AD_44011(AdType.MOTIVATIONAL),
    AD_44012(AdType.MOTIVATIONAL),
    AD_44015(AdType.MOTIVATIONAL),
    AD_44016(AdType.MOTIVATIONAL),
    AD_55001(AdType.NATIVE),
    AD_99991(AdType.SPLASH);

    // 广告位编号
    fun getAdCode(): String = name.removePrefix("AD_")

    // 日志里的描述
    fun getAdDes(): String = name

    fun getAdType(): AdType = adType
}
