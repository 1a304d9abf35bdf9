/*
 * Immutable holder of one face's attributes: integer age, beauty and smile values alongside nested
 * objects for features, pose and accessories.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class FaceDetailAttributesInfo(
    val Age: Int,
    val Beauty: Int,
    val Emotion: AttributeItem,
    val Eye: Eye,
    val Eyebrow: Eyebrow,
    val Gender: AttributeItem,
    val Hair: HairAttributes,
    val Hat: Hat,
    val HeadPose: HeadPose,
    val Mask: AttributeItem,
    val Mouth: Mouth,
    val Moustache: AttributeItem,
    val Nose: AttributeItem,
    val Shape: AttributeItem,
    val Skin: AttributeItem,
    val Smile: Int
)
