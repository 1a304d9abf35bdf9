package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean

/** One category's sticker page (ImgStickerItemFragment) as ImgStickerListPresenter tells it. */
interface ImgStickerItemView : ViewUtils {
    fun onStickersLoaded(stickers: ArrayList<ImgStickerBean>)
}
