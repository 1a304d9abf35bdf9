/*
 * Data class holding a job identifier, a process time and a process identifier, which default to
 * empty or zero.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class SubmitTaskBean(
    var jobId: String = "",
    var processTime: Long = 0L,
    var processId: String = ""
)
