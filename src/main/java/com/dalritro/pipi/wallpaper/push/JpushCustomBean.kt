/*
 * Holds the shared fields of a push payload as a serializable bean; NotificationCustomBean extends
 * it, and Gson fills both from a push message's extra JSON.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCrypto

@Keep
open class JpushCustomBean: Serializable {
    var messageId = ""
    var backgroundImage=""
    var backgroundColor=""
    var copywritingId=""

    var imageArrList = arrayListOf<String>()
    /**
     * Only the value 1 is told apart, by getTargetPage2 in the subclass.
     */
    var targetPage = 0

    override fun toString(): String {
        // Prints each field after a label from StringCrypto and closes with a parenthesis; the
        // list prints through its own toString.
        return StringCrypto.makeStringBuilder("") + messageId + StringCrypto.makeStringBuilder("") + backgroundImage + StringCrypto.makeStringBuilder("") + backgroundColor + StringCrypto.makeStringBuilder("") + copywritingId + StringCrypto.makeStringBuilder("") + imageArrList + StringCrypto.makeStringBuilder("") + targetPage + ")"
    }

}
