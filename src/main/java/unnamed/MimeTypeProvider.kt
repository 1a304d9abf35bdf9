package unnamed

/**
 * 相册可选的媒体类型
 */
object MimeTypeProvider {
    const val TYPE_IMAGE = 1

    fun imageType(): Int = TYPE_IMAGE
}
