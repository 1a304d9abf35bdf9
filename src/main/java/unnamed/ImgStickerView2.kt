package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** The sticker editor (ImgStickerDetailAct) as ImgStickerDetailPresenter tells it. */
interface ImgStickerView2 : ViewUtils {
    fun onCategoriesLoaded(categories: List<CategoryBean>)

    fun onStickerSelected(category: CategoryBean, bean: ImgStickerBean)

    /** The categories did not load; a screen that shows nothing for it keeps this. */
    fun showErrorState() {}
}
