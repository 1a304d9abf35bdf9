/*
 * Describes one entry of a product's discount list: its id, actual amount and goods id, and
 * discount text.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean {
    var discountId: Int = 0
    var actualAmount: String = ""
    var actualGoodsId: String = ""
    var discountAmount: String = ""
    var discountDoc: String = ""
}
