package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/**
 * The art-filter screen as its presenter sees it. The screen names what it shows onStateChanged,
 * onFiltersLoaded and showItems; the presenter names the same events onFilterResult, showCategories
 * and showFilters, which go on to the screen's.
 */
interface ArtFilterView {
    fun onStateChanged(state: ArtFilterPresenter.State)

    fun onFiltersLoaded(filters: List<ArtFilterCategory>)

    fun showItems(items: List<ArtFilterItem>)

    fun onFilterResult(result: ArtFilterPresenter.PresetStrategyItemList) =
        onStateChanged(ArtFilterPresenter.State(result))

    fun showCategories(categories: List<ArtFilterCategory>) = onFiltersLoaded(categories)

    fun showFilters(filters: List<ArtFilterItem>) = showItems(filters)
}
