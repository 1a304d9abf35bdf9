/*
 * Holds a task's status text, numeric status code and optional video details; the video details
 * stay null until set.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean {
    var jobStatus: String = ""
    var videoInfo: FaceTaskVideoInfo? = null
    var jobStatusCode: Int = 0
}
