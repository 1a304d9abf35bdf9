/*
 * Wraps one DeviceUserInfo as a mutable message payload; Keep stops code shrinking from removing
 * or renaming it.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import com.brimelor.base.bean.DeviceUserInfo

@Keep
data class DevicesLoginMessage(var deviceInfo: DeviceUserInfo)
