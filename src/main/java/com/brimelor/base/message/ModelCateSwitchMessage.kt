/*
 * Message pairing a model code with a category id; both values are fixed at construction.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
class ModelCateSwitchMessage(val modelCode: String,val categoryId: String ) {
    /**
     * Both constants are set once by StringCrypto.decrypt when the companion initializes, and
     * JvmField exposes them to Java as static fields.
     */
    companion object {
        @JvmField
        val MODEL_VIDEO: String = StringCrypto.decrypt("")
        @JvmField
        val MODEL_IMAGE: String = StringCrypto.decrypt("")
    }
}
