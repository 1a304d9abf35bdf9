/*
 * Keep-annotated holder that pairs a category code and name with a MaterialBean list, which stays
 * null until assigned.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

@Keep
class MaterialWidgetBean {
    var categoryCode: String = ""
    var categoryName: String = ""
    var materialList: MutableList<MaterialBean>? = null
}
