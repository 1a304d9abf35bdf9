/*
 * Pairs an image string with an attribute type, which defaults to a decrypted value.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
data class TCDetectFaceAttributesRequest(val Image: String, val FaceAttributesType: String = StringCrypto.decrypt(""))
