package com.brimelor.base.bean

import androidx.annotation.Keep

/** The account info of the device login (saved as JSON and posted in DevicesLoginMessage); no caller reads its fields. */
@Keep
class DeviceUserInfo
