/*
 * Groups four string identifiers that every caller must supply, since none of them has a default
 * value.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class RequestTaskParams (
    var activityId: String,
    var materialId: String,
    var innerMaterialId: String,
    var modelCode: String
)
