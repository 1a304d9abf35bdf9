/*
 * Lists each play-way choice with its display label, an option string (empty for the
 * original-image and one-step entries) and the numeric mode it belongs to.
 */
package com.daltelix.axxx.playway.bean

enum class AiXuanXiuXiuPlayWayItemType(val itemName: String, val option: String, val type: Int) {
    ORIGIN_PHOTO_RESTORATION("原图", "", 4),
    PHOTO_RESTORATION("照片修复", "", 4),

    ORIGIN_FACE_PRETTY("原图", "", 2),
    FACE_PRETTY("一键变美", "", 2),

    ORIGIN_CARTOON("原图", "", 1),
    HK_CARTOON("港漫风", "hkcartoon", 1),
    TC_CARTOON("萌漫风", "tccartoon", 1),
    JP_CARTOON("日漫风", "jpcartoon", 1),
    CLASSIC_CARTOON("复古漫画", "classic_cartoon", 1)
}
