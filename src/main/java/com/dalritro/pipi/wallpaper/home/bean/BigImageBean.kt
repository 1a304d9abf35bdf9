/*
 * Serializable record of one large image: width and height held as strings, an index, and two URL
 * strings.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class BigImageBean :Serializable{
    var width: String? = "" //宽度

    var height: String? = "" //高度

    var index:Int = 0

    var img_url :String? = ""

    var imgUrl :String = ""

}
