/*
 * Writes messages to Android's info log, with an optional short toast, but only while
 * AccountState.isLogEnabled() is true. Every helper ends in logToast: logWithTag uses the default
 * tag, and logInfo and infoTag use the info tag. The log and d shorthands forward to those
 * helpers.
 */
package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AccountState
import unnamed.StringCrypto

object Tag {
    // The same logger under the form the widget calls it by
    val instance: Tag
        get() = this

    private val fallbackTag : String = StringCrypto.decode("")

    private val defaultTag : String = StringCrypto.decode("")

    private val infoTag : String = StringCrypto.decode("")

    private val warnTag : String = StringCrypto.decode("")

    fun logToast(s: String, tag: String = fallbackTag, shortToast : Boolean = false) {
        // When logging is off the call does nothing, so no toast appears either, even with
        // shortToast set.
        if (AccountState.isLogEnabled()) {
            Log.i(tag, s)
            if (shortToast) {
                ToastUtils.showShort(s, *emptyArray<Any>())
            }
        }
    }

    fun logWithTag(s: String, tag: String = defaultTag, shortToast : Boolean = false) {
        logToast(s, tag, shortToast)
    }

    fun logInfo(s: String, shortToast : Boolean = false) {
        logToast(s, infoTag, shortToast)
    }

    // The name the pickers, the course launcher and some screens give logInfo
    fun infoTag(s: String, shortToast : Boolean = false) = logInfo(s, shortToast)

    val DEFAULT: String
        get() = defaultTag

    fun log(s: String) = logWithTag(s)

    /**
     * The tag comes first and the message second, the reverse of logToast's order.
     */
    fun log(tag: String, s: String) = logToast(s, tag)

    fun d(s: String) = logWithTag(s)

    fun infoTag(s: String) = logInfo(s)
}
