/*
 * Holds the daily recommendation text, its day string and a renewal flag.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 *  @description :每日推荐页文档数据模型
 */
@Keep
class HomeDayRecommendInfo {
    var renew = false
    var dayStr = ""
    var recommendDoc = ""
}
