package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 备注 : 本地路径数据对象
 */
@Keep
class LocalPathBean (
    var path : String = "",
    var type : Int = 0
        ): Serializable {

}
