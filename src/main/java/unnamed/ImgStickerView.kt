package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** The sticker home (ImgStickerFragment) as ImgStickerListPresenter tells it: the categories, or that the load ended. */
interface ImgStickerView {
    fun onRefreshFinished(refreshCompleteType: Int)
    fun showCategories(data: List<CategoryBean>)
}
