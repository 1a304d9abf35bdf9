/*
 * Binds filter items by type. Type 0 uses its own layout and only toggles selection marks, while
 * types 1 to 4 share a second layout that also shows an image resource and info text.
 * selectedPosition is set by the activity and decides which row shows both selection marks.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterItem

class ArtFilterListAdapter : BaseMultiItemQuickAdapter<ArtFilterItem, BaseViewHolder>() {

    /**
     * Starting at 0 means the first row is highlighted before any state arrives.
     */
    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_art_filter_0)
        addItemType(1, R.layout.item_art_filter_1)
        addItemType(2, R.layout.item_art_filter_1)
        addItemType(3, R.layout.item_art_filter_1)
        addItemType(4, R.layout.item_art_filter_1)
    }

    /**
     * Both layouts must contain imgSelect and imgSelect2, because their lookups are used without
     * null checks. A new selectedPosition shows up only after the caller notifies the adapter, and
     * the activity does this with notifyDataSetChanged.
     */
    override fun convert(holder: BaseViewHolder, item: ArtFilterItem) {
        val position = holder.layoutPosition
        if (item.itemType != 0) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.imageRes)
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.info
        }
        if (position == selectedPosition) {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.imgSelect2).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.imgSelect2).visibility = View.GONE
        }
    }

}
