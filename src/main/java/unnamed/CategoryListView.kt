/*
 * Callback through which a view receives the loaded category list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 分类列表视图回调接口
 */
interface CategoryListView : ViewUtils {
    fun onCategoriesLoaded(categories: ArrayList<CategoryBean>)
}
