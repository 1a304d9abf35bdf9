/*
 * Immutable face rectangle with no defaults, listing height and width first.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class FaceRect(
    val Height: Int,
    val Width: Int,
    val X: Int,
    val Y: Int
)
