package unnamed

/**
 * The scene tag the home page asks the server's categories by (MaterialLoader.getActivityList).
 * The tags can't be read off the code: plain distinct values the server side knows.
 */
object SceneTags {
    object PresetStrategyItemList {
        fun tagVideoFace(): String = "video_face"
        fun tagImgFace(): String = "img_face"
        fun tagMixVideoImg(): String = "mix_video_img"
        fun tagPortraitDriver(): String = "portrait_driver"
    }
}
