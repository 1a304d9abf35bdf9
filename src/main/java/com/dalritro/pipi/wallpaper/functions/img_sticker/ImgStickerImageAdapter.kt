/*
 * Binds sticker thumbnails and highlights a single row. convert gives the row whose layout
 * position equals selectedPosition the selection background, makes the others transparent, and
 * then loads the thumbnail.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import unnamed.ImageLoader
import unnamed.LoadMoreAdapter

class ImgStickerImageAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker_detail_image), LoadMoreAdapter {

    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: ImgStickerBean) {
        if (helper.layoutPosition == selectedPosition) {
            helper.itemView.setBackgroundResource(R.drawable.bg_item_img_sticker_select)
        } else {
            helper.itemView.setBackgroundResource(R.color.transparent)
        }

        // A null thumbUrl is passed to the loader as an empty string.
        ImageLoader.loadImage(helper.itemView.findViewById(R.id.ivCover), item.thumbUrl ?: "")
    }

    fun updateSelection(position: Int) {
        selectedPosition = position
        // A full rebind is needed so that both the old and the new row redraw their backgrounds.
        notifyDataSetChanged()
    }

}
