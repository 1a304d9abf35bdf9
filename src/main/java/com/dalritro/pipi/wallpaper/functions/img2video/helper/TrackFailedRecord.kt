/*
 * Builds a JSON parameter object for a failure event and sends it through EventTracker2. The
 * object holds fixed fields, the user's gender code, the cached material name and the error
 * message.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.EventTracker2
import unnamed.StringCrypto
import unnamed.UserConfigManager

internal suspend fun trackFailedRecord(materialId: Int?, msg: String?) {
    val eventCode = StringCrypto.decrypt("")
    val paramsMap = JSONObject().apply {
        put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        put(StringCrypto.decrypt(""), UserConfigManager.gender.code)
        // A null materialId becomes the string "null" before the name lookup.
        put(StringCrypto.decrypt(""), I2VHelper.getMaterialNameByIdRow(materialId.toString()))
        put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        // JSONObject.put removes the key when msg is null, so the event then has no message field.
        put(StringCrypto.decrypt(""), msg)
    }
    EventTracker2.track2Row(eventCode, paramsMap)
}
