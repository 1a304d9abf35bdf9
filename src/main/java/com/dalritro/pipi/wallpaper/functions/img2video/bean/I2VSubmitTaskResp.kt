/*
 * Carries two strings, id and requestId, as a kotlinx-serializable data class.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Both fields default to empty strings, so decoding still succeeds when either key is missing.
 */
@Serializable
data class I2VSubmitTaskResp(
    var id: String = "",
    var requestId: String = ""
){


    companion object {


        @JvmStatic
        fun reservedStatic() {

        }

        @JvmStatic
        fun reservedInit() {
            
        }

    }

}
