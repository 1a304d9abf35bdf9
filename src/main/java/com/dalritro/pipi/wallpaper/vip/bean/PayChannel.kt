package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/** A pay channel a VIP product can be bought through: 1 WeChat, 2 Alipay ([com.brimelor.wallpaper.base.enum_class.PayType] codes). */
@Keep
class PayChannel {
    var channelCode: Int = 0
}
