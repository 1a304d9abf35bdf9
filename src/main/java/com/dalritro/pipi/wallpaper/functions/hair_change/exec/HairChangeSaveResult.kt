/*
 * Save outcome: Success carries a result URL, Failure a message; @Keep stops code shrinking from
 * removing it.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import androidx.annotation.Keep

@Keep
sealed class HairChangeSaveResult {
    data class Success(val resultUrl: String) : HairChangeSaveResult()
    data class Failure(val failMsg: String) : HairChangeSaveResult()
}
