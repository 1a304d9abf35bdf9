/*
 * Pairs an integer Type code with a Float Probability; the properties keep their capitalized
 * names.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class AttributeItem(
    val Type:Int,
    val Probability:Float,
)
