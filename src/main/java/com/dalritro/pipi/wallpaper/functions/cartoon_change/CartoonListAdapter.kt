/*
 * Binds cartoon options to one of two row layouts chosen by item type, and marks the row at
 * selectedPosition. Changing selectedPosition does not redraw rows by itself; the mark moves only
 * when rows are bound again.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter : BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>() {

    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    override fun convert(helper: BaseViewHolder, item: CartoonChangeBean) {
        val position = helper.layoutPosition
        // Type 0 rows keep whatever image their own layout provides.
        if (item.itemType == 1) {
            helper.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
        }
        // Each bind sets the mark explicitly, so recycled rows never keep a stale mark.
        if (position != selectedPosition) {
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        }
    }

}
