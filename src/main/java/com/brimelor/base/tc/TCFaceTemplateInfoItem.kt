/*
 * Serializable pairing of a face ID with its face information.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TCFaceTemplateInfoItem(
    val FaceId: String, val FaceInfo: FaceInfo
) : Serializable
