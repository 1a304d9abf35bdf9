/*
 * Records a failure event by running trackFailedRecord inside runInScope.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.runInScope

internal suspend fun trackFailed(materialId: Int?, msg: String?) {
    runInScope {
        trackFailedRecord(materialId, msg)
    }
}
