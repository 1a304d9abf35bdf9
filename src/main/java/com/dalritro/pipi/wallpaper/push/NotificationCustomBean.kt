/*
 * Adds layout, text and class-name fields to the base push bean and maps targetPage to a PageTag.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {

    var layoutType = 0
    var copywritingContent = ""
    var className = ""
    var extra = ""
    fun getTargetPage2(): PageTag {
        // 1 takes the first branch; every other value, including the default 0, takes the second.
        if (targetPage==1)
        {
            return PageTag("")
        }
        return PageTag("")
    }

}
