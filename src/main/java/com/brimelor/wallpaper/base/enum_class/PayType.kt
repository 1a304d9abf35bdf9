package com.brimelor.wallpaper.base.enum_class

/**
 * 支付方式. [code] is the pay channel code of the server's products (1 WeChat, 2 Alipay, as
 * BaseVipProductAdapter and PayTypeSelector read them); NONE's code and the descriptions [des]
 * (sent with tracking) can't be read off the code: plain distinct values.
 */
enum class PayType(val code: Int, val des: String) {
    NONE(0, "none"),
    WX(1, "wx"),
    ALI(2, "ali"),
}
