/*
 * Holds two lists of feedback idea strings, both empty by default.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

@Keep
data class FeedbackConfig(
    val badIdeas: List<String> = emptyList(),
    val goodIdeas: List<String> = emptyList()
)
