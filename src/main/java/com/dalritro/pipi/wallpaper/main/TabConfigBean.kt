/*
 * Serializable configuration for one tab, holding icon, name, redirect and remark strings that
 * default to empty and an integer type code.
 */
package com.dalritro.pipi.wallpaper.main

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TabConfigBean(
    /**
     * 换图标
     */
    var afterTabIcon: String = "",
    /**
     * 原始图标
     */
    var beforeTabIcon: String = "",
    /**
     * 名称
     */
    var name: String = "",
    /**
     * 点击跳转页面
     */
    var redirectUrl: String = "",
    var remark: String = "",
    /**
     * 类型：视频、图片、发型、我的
     */
    var type: Int = 0,
) {
    /**
     * These constants are the codes for type, so an unset type of 0 reads as TYPE_VIDEO_SHOW.
     */
    companion object {
        const val TYPE_VIDEO_SHOW = 0

        const val TYPE_PICTURE_SHOW = 1

        const val TYPE_HAIRCUT_DESIGN = 2

        const val TYPE_MINE = 3
    }
}
