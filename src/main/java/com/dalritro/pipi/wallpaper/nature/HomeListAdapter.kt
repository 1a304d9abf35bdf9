/*
 * Fills each list cell from a NatureItem: Glide loads the item's image resource into the cover
 * view, and the item's title goes into the title text.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.bumptech.glide.Glide
import unnamed.NatureItem

class HomeListAdapter :
    BaseQuickAdapter<NatureItem, BaseViewHolder>(R.layout.item_nature_home_list_1) {
    override fun convert(holder: BaseViewHolder, item: NatureItem) {
        // If either view is missing from the holder, binding returns early and leaves the cell
        // unchanged.
        val ivCover = holder.getViewOrNull<ImageView>(com.love.show.R.id.ivCover) ?: return
        val tvTitle = holder.getViewOrNull<TextView>(com.love.show.R.id.tvTitle) ?: return

        Glide.with(context).load(item.imageRes).into(ivCover)
        tvTitle.text = item.title
    }
}
