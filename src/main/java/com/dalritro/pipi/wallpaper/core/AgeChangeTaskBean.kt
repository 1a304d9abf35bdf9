/*
 * Holds one result URL string, which stays empty until something assigns it.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class AgeChangeTaskBean {
    var resultUrl: String = "";
}
