/*
 * Serializable, Keep-annotated record of one widget's settings: its app widget id (default -1),
 * code, name, cover and preview URLs, grid size and text color. The toString method builds one
 * string from most of these fields.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCrypto

@Keep
class WidgetBean(
    var appWidgetId: Int = -1
) : Serializable {
    var code: String? = ""
    var name: String? = ""
    var coverUrl: String? = ""
    var previewUrl: String? = ""
    /**
     * The row and column counts start at 0 until something assigns them.
     */
    var rowNum = 0
    var colNum = 0
    var textColor: String? = ""
    override fun toString(): String {
        return StringCrypto.decrypt("") + appWidgetId +
                StringCrypto.decrypt("") + code +
                StringCrypto.decrypt("") + name +
                StringCrypto.decrypt("") + coverUrl +
                StringCrypto.decrypt("") + rowNum +
                StringCrypto.decrypt("") + colNum +
                StringCrypto.decrypt("") + previewUrl +
                ")"
    }


}
