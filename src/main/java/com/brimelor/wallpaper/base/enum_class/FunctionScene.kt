package com.brimelor.wallpaper.base.enum_class

/**
 * 功能场景: the feature a making flow runs in (passed between pages as a Serializable extra).
 * [code] keys the per-scene making counts; [des] goes into logs. The code numbers and descriptions
 * can't be read off the code: these are plain distinct values.
 */
enum class FunctionScene(val code: Int, val des: String) {
    UNKNOWN(0, "unknown"),
    VIDEO_FACE_CHANGE(1, "video face change"),
    VIDEO_FACE_CHANGE_FIRST_MAKE(2, "video face change, first make"),
    IMG_FACE_CHANGE(3, "image face change"),
    DUAL_FACE_IMG(4, "dual face image"),
    HAIR_CHANGE(5, "hair change"),
    AGE_CHANGE_YOUNG(6, "age change, younger"),
    AGE_CHANGE_OLD(7, "age change, older"),
    PORTRAIT_DRIVER(8, "portrait driver"),
    IMG_TO_VIDEO(9, "image to video"),
    MIX_VIDEO_IMG(10, "mixed video and image"),
    IMG_STICKER(11, "image sticker"),
    LAST_NAME_AVATAR(12, "last name avatar"),
    SUBJECT_LIST(13, "subject list"),
    VIP_MAKE_FREE_TRIAL(14, "vip free trial making"),
}
