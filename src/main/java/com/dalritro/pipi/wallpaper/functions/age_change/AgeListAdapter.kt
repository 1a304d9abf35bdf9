/*
 * Binds the rows of an age-option list. Type 0 rows use one layout. Type 1 rows also get an icon
 * and a description from the bean. On every bind, the row whose layout position equals
 * selectedPosition shows imgSelect, and all other rows hide it.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCrypto

class AgeListAdapter : BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>() {

    /**
     * Layout position of the highlighted row; convert reads it on each bind, so a change shows
     * only after rows are rebound.
     */
    var selectedPosition = 0

    init {

        addItemType(0, R.layout.item_age_list_adapter_0)
        addItemType(1, R.layout.item_age_list_adapter)
    }


    override fun convert(helper: BaseViewHolder, item: AgeChangeBean) {

        val position = helper.layoutPosition

        if (item.itemType == 1) {
            helper.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
            helper.itemView.findViewById<TextView>(R.id.tvInfo).text = item.des
        }


        // Both branches set tvInfo's background and imgSelect's visibility, because a recycled
        // holder keeps the state of the row it showed before.
        if (position == selectedPosition) {
            helper.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor( StringCrypto.decrypt("")))
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor( StringCrypto.decrypt("")))
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }

    }
}
