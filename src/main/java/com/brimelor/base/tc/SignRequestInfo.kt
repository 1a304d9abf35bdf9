/*
 * Holds mutable query and header pair lists and a body string, all starting empty.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class SignRequestInfo(
    var queryList:ArrayList<Pair<String, String>> = ArrayList(),
    var signedHeadersList:ArrayList<Pair<String, String>> = ArrayList(),
    var requestBodyStr:String = "",
)
