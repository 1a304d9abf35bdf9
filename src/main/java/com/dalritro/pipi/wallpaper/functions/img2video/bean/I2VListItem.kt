package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * An image-to-video template of the list: its id (submitted with the task), name, cover, whether
 * VIP ([vipStatus] 1), the prompt, the expected wait in seconds, how many user images it takes
 * ([imgType], I2VUploadImgType), whether faces are checked ([checkFace] 1), its sample images and
 * its preview video ([videoUrl]).
 */
@Serializable
data class I2VListItem(
    var id: Int = 0,
    var materialName: String = "",
    var thumbUrl: String = "",
    var vipStatus: Int = 0,
    var prompt: String = "",
    var waitTime: Int = 0,
    var imgType: Int = 0,
    var checkFace: Int = 0,
    var phToVodGraphDtos: List<I2VSampleGraph> = emptyList(),
    var videoUrl: String = "",
) : java.io.Serializable

/** A sample image of a template: [combinType] 0 = single image, 1 = combined. */
@Serializable
data class I2VSampleGraph(
    var id: Int = 0,
    var graphUrl: String = "",
    var combinType: Int = 0,
) : java.io.Serializable
