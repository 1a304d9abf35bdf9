package unnamed

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * desc : 壁纸场景 和 来自哪页 的 组合类
 */
data class SceneFromPage(
    val scene: FunctionScene,
    val fromPage: PageTag,
) : CropListener
