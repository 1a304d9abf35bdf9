/*
 * Serializable group of landing elements with a code, name, image URL, declared total and an
 * element list that starts empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 备注 : 元素排列组合
 */
@Keep
class LandingElementGroupBean : Serializable{
    var elementTotal = 0
    var groupCode: String? = null
    var groupName: String? = null
    var imgUrl: String? = null
    var elements: ArrayList<LandingElementBean> = ArrayList()
}
