package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * One layer of a multi-layer material (MaterialBean.layoutInfos): [type] 1 = background (or single
 * video), 2 = element (or single image), at [url]. ImgStickerLoader fills [bitmap] once loaded.
 */
@Keep
class ImgStickerLayout(
    val type: Int = 0,
    val url: String = "",
) : java.io.Serializable {
    @Transient
    lateinit var bitmap: Bitmap
}
