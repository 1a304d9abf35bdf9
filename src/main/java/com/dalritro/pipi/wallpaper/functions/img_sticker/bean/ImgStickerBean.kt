package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * A sticker of the image-sticker screen: a material (id, thumbnail) whose layers
 * ([layoutInfos]) ImgStickerLoader loads.
 */
@Keep
class ImgStickerBean : MaterialBean()
