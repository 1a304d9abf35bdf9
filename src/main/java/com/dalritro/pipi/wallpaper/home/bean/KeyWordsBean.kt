/*
 * Holds one search keyword and its id, and implements java.io.Serializable.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @description :搜索关键字
 */
@Keep
class KeyWordsBean : Serializable {
    var id = 0
    var wd = ""
}
