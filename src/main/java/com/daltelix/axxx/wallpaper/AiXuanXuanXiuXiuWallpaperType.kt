/*
 * Lists nine wallpaper categories, each pairing a display name with an index equal to its
 * declaration order.
 */
package com.daltelix.axxx.wallpaper

import java.io.Serializable

enum class AiXuanXuanXiuXiuWallpaperType(val index: Int, val typeName: String) : Serializable {
    NEW(0, "最近上新"),
    ZEN(1, "禅意"),
    ABSTRACT(2, "抽象"),
    CARTOON(3, "动漫"),
    RETRO(4, "复古"),
    ARCHITECTURE(5, "建筑"),
    PET(6, "萌宠"),
    CAR(7, "汽车"),
    CYBERPUNK(8, "赛博朋克"),
}
