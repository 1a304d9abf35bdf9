/*
 * Carries an image-to-video task's status and video results; empty defaults let decoding tolerate
 * missing fields.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so it can be used with Java serialization too.
 */
@Serializable
data class I2VTaskResult(
    var id: String = "",
    var model: String = "",
    var requestId: String = "",
    var taskStatus: String = "",
    var taskStatusMsg: String = "",
    var videoResult: List<I2VTaskResultVideo> = emptyList(),
) : java.io.Serializable
