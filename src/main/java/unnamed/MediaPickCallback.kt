package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 选图结果：选中的一张图片，或取消
 */
interface MediaPickCallback {
    fun onMediaPicked(media: LocalMedia) = onPicked(media)

    /*
     * The screens name the picked picture's arrival in five ways; each goes on to the next, so a
     * screen that overrides any one of them hears it.
     */
    fun onPicked(media: LocalMedia) = onMediaSelected(media)

    fun onMediaSelected(media: LocalMedia) = onResult(media)

    fun onResult(media: LocalMedia) = onSelected(media)

    fun onSelected(media: LocalMedia) {}

    fun cancel() {}
}
