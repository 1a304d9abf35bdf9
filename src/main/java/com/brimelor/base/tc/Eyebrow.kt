package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * Eyebrow attributes of a detected face, as the face-attributes API returns them: density, curve
 * and length, each a type with its probability.
 */
@Keep
data class Eyebrow(
    val EyebrowDensity: AttributeItem,
    val EyebrowCurve: AttributeItem,
    val EyebrowLength: AttributeItem,
)
