/*
 * Callbacks that give a view one category's stickers, or report that loading that category failed.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 贴纸分类视图接口
 */
interface StickerCategoryView : ViewUtils {
    fun onCategoryStickersLoaded(category: CategoryBean, stickers: ArrayList<ImgStickerBean>)
    fun onCategoryStickersFailed(category: CategoryBean)
}
