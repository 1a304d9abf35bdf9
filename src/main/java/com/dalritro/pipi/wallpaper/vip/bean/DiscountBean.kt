/*
 * Holds a discount's optional name and its amount, both kept as text.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class DiscountBean {
    var name: String? = ""
    var amount: String = ""
}
