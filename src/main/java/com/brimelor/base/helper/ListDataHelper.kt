package com.brimelor.base.helper

import unnamed.UserConfigManager

object ListDataHelper {
    val bannerAdFixedPos by lazy { -1 }

    val bannerAdN21Pos by lazy { -1 }

    // 未取到配置时使用默认位置
    val fixedAdPos by lazy { UserConfigManager.instance.getAppConfig()?.listFixedAd_sm ?: 3 }

    val n21AdPos by lazy { UserConfigManager.instance.getAppConfig()?.listN21Ad_sm ?: 7 }
}
