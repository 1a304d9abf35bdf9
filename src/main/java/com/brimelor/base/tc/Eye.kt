/*
 * Groups four required AttributeItem values, none nullable, under eye attribute names.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class Eye(
    val Glass:AttributeItem,
    val EyeOpen:AttributeItem,
    val EyelidType:AttributeItem,
    val EyeSize:AttributeItem,
)
