package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * The home list page (HomeItemFragment) as MaterialLoader and HomeViewModel feed it: a page of
 * materials (the page splices its ad cells in), the banners, the end of a refresh.
 */
interface HomeView : ViewUtils {
    fun execHomeItemList(list: List<ListItem>)
    fun onBannersLoaded(banners: List<HomeBannerBean>?)
    fun onRefreshFinished(page: Int)

    fun onMaterialsLoaded(list: ArrayList<MaterialBean>) = execHomeItemList(list)

    fun onHomeBannersLoaded(list: ArrayList<HomeBannerBean>?) = onBannersLoaded(list)

    /** A failed load still ends the refresh. */
    override fun showState() = onRefreshFinished(0)
}
