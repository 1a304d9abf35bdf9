/*
 * Mutable topic tag holder with its wallpapers; every field has a default.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class TopicWallPaperBean {
    var alreadyConcern: Boolean = false
    var id: Int = 0
    /**
     * Stays null, not empty, until assigned.
     */
    var wallpaperList: ArrayList<WallPaperBean>? = null
    var concernCount = ""
    var tagName = ""
    var tagDes = ""
    var bgImgUrl = ""
}
