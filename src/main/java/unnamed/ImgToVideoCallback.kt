package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 图生视频选图结果：选中的图片，或取消
 */
interface ImgToVideoCallback {
    fun onMediaSelected(result: List<LocalMedia>)

    fun cancel()
}
