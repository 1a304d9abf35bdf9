/*
 * Holds an error code and message; @Keep stops the shrinker from removing or renaming the class or
 * its properties.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
data class TCVisualError(val Code: String, val Message: String) {
    /**
     * Equality and the hash use both properties, as data class defaults would, and toString joins
     * runtime-decoded labels with them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TCVisualError) return false
        if (Code != other.Code) return false
        if (Message != other.Message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = Code.hashCode()
        result = 31 * result + Message.hashCode()
        return result
    }

    override fun toString(): String {
        return StringCrypto.decode("") + Code + StringCrypto.decode("") + Message + ")"
    }
}
