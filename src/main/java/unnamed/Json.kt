package unnamed

import kotlinx.serialization.json.JsonBuilder

/** kotlinx.serialization's Json under the name the app uses. */
typealias Json = kotlinx.serialization.json.Json

/** A Json configured by [builderAction], starting from the default one. */
fun Json(builderAction: JsonBuilder.() -> Unit): Json = kotlinx.serialization.json.Json(builderAction = builderAction)
