package com.brimelor.base.bean

import androidx.annotation.Keep

/**
 * The account info of the device login (saved as JSON and posted in DevicesLoginMessage): whether the
 * account is VIP (1) as the server reports it, and the VIP date it shows.
 */
@Keep
class DeviceUserInfo {
    var vip: Int = 0
    var vipDate: String? = null
}
