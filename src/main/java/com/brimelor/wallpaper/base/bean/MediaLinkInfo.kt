package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** The app's outside accounts as the server gives them (parsed from JSON): each is null when not set. */
@Keep
class MediaLinkInfo {
    var qqGroupKey: String? = null
    var douYinUserId: String? = null
    var kuaiShouUserId: String? = null
    var customerKey: String? = null
}
