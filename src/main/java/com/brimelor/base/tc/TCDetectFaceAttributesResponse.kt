/*
 * Wraps the face attribute detection result under a single Response field.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class TCDetectFaceAttributesResponse(
    val Response: TCDetectFaceAttributesChildResponse
)
