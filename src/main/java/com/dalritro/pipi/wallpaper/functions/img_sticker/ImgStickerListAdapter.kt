/*
 * Binds each sticker to a list row by loading its thumbnail into the row's cover image. The
 * fragments use this adapter's load-more module to page in more stickers.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import unnamed.ImageLoader
import unnamed.LoadMoreAdapter

/**
 * 列表贴纸适配器
 * 支持加载更多功能
 */
class ImgStickerListAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_list_img_sticker),
    LoadMoreAdapter {

    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        val ivCover = holder.itemView.findViewById<ImageView>(R.id.ivCover)
        // A missing thumbUrl is passed as an empty string rather than null.
        ImageLoader.loadImage(ivCover, item.thumbUrl ?: "")
    }

}
