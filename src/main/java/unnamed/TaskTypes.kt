package unnamed

/**
 * The model code a make task is submitted with (RequestTaskParams.modelCode), by function. The
 * codes can't be read off the code: plain distinct values that the server side knows.
 */
object TaskTypes {
    fun videoFaceChange(): String = "video_face_change"
    fun imgFaceChange(): String = "img_face_change"
    fun portraitDriver(): String = "portrait_driver"
}
