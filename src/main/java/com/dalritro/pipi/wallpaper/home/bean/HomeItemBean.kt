/*
 * Wraps one home list entry, which is an integer type tag and an optional wallpaper.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringCrypto

/**
 * @description :首页
 */
@Keep
class HomeItemBean {
    var type = 0

    var data: WallPaperBean? = null

    /**
     * Builds the text from two decrypted fragments placed around type and data, and closes it with
     * ")".
     */
    override fun toString(): String {
        return StringCrypto.decrypt("UOizb/vzVvMIDb1NNAh2NBqLJ2Y+w14MKYB94Wnr6q4=") + type + StringCrypto.decrypt("gzKlD8Y1DX2h9Pkov5abT4cV/LEOCk+LYWO6/aF805s=") + data + ")"
    }
}
