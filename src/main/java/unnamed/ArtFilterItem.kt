package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * One art filter in the filter list: its label [info], preview [imageRes], server [filterId] and the category
 * it sits in ([itemType]; 0 is the untouched original). [result] holds the generated picture once made.
 */
class ArtFilterItem(
    val info: String,
    val imageRes: Int,
    val filterId: Int,
    var result: ArtFilterResultBean?,
    override val itemType: Int
) : MultiItemEntity {

    val isOriginal: Boolean get() = itemType == 0

    val hasResult: Boolean get() = result != null
}
