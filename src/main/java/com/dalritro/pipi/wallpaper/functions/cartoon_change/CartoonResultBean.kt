/*
 * Holds the converted image URL that Gson fills from the request's response.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

@Keep
data class CartoonResultBean(var resultUrl: String = "")
