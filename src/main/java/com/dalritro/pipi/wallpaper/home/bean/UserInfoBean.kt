/*
 * Mutable age and sex holder; descriptions start null, the list empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class UserInfoBean  {
    var ageDesc :String? = null
    var sexDesc : String? = null // 性别
    var ageDescList = ArrayList<String>()
}
