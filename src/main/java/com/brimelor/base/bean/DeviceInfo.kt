package com.brimelor.base.bean

import androidx.annotation.Keep

/**
 * The data of the device login answer: the account info of the device (saved and posted as DeviceUserInfo).
 */
@Keep
class DeviceInfo {
    var accountInfo: DeviceUserInfo? = null
}
