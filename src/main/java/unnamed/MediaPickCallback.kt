package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 选图结果：选中的一张图片，或取消
 */
interface MediaPickCallback {
    fun onMediaPicked(media: LocalMedia)

    fun cancel() {}
}
