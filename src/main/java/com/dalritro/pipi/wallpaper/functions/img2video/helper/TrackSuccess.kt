/*
 * Records a success event by running trackSuccessRecord inside runInScope.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.runInScope

internal suspend fun trackSuccess(materialId: Int?) {
    runInScope {
        trackSuccessRecord(materialId)
    }
}
