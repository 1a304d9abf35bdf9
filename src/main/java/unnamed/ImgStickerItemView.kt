package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean

/** One category's sticker page (ImgStickerItemFragment) as ImgStickerListPresenter tells it. */
interface ImgStickerItemView {
    fun onStickersLoaded(stickers: ArrayList<ImgStickerBean>)
    fun onPageChanged(position: Int)
}
