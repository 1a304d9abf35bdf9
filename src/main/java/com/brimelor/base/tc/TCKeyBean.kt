package com.brimelor.base.tc

import android.text.TextUtils
import androidx.annotation.Keep

/** 云端ak信息 */
@Keep
data class TCKeyBean
/**
 * @param tmpSecretId 云端下发的ak_id
 * @param tmpSecretKey 云端下发的ak_key
 * @param token ak-token
 */(
    var tmpSecretId: String, var tmpSecretKey: String, var token: String
) {
    /** ak是否可用 */
    fun isOk(): Boolean {
        return TextUtils.isEmpty(tmpSecretId).not() && TextUtils.isEmpty(tmpSecretKey)
            .not() && TextUtils.isEmpty(token).not()
    }
}
