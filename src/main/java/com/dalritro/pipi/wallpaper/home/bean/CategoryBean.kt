/*
 * Serializable record of one category: a code, a name, a model code and a sort number, each
 * defaulting to empty or zero.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCrypto

/**
 * 单个分类bean
 */
@Keep
class CategoryBean : Serializable {
    var categoryCode: String? = ""

    var categoryName: String? = ""

    var modelCode: String? = ""

    var sort: Int? = 0

    /**
     * Joins the fields after decrypted labels; a null field prints as "null".
     */
    override fun toString(): String {
        return StringCrypto.decrypt("") + categoryCode  + StringCrypto.decrypt("") + categoryName + StringCrypto.decrypt("") + modelCode  + StringCrypto.decrypt("") + sort + ")"
    }

}
