package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/** The home list page's loads, through MaterialLoader; results go to [view]. */
class HomeViewModel(private val view: HomeView) {

    private val loader = MaterialLoader(view)

    fun loadHomeBanners(sceneTag: String) {
        loader.getActivityListByType(sceneTag)
    }

    /** One material by id (cached after the first load). */
    fun loadMaterial(materialId: String, callback: (MaterialBean) -> Unit) {
        loader.getCacheMaterialItem(materialId, callback)
    }

    /** A subject's materials, a page at a time. */
    fun loadMaterials(subjectId: String, page: Int, pageSize: Int) {
        loader.getAlbumListByType(subjectId, page, pageSize)
    }

    /** A category's materials, a page at a time; [faceChange] for the face-change scenes. */
    fun loadCategoryStickers(category: CategoryBean, page: Int, pageSize: Int, faceChange: Boolean) {
        loader.getImgStickerListByCategory(category, page, pageSize, faceChange)
    }
}
