/*
 * Mutable, Serializable face box whose four coordinates each default to zero.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FaceInfo(
    var X:Int = 0,
    var Y:Int = 0,
    var Width:Int = 0,
    var Height:Int = 0) : Serializable
