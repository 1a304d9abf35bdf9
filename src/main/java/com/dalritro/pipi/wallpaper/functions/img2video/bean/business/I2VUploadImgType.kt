package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/**
 * What a template takes from the user (I2VListItem.imgType): one image, two images (combined into
 * one before submitting), or one group photo.
 */
enum class I2VUploadImgType(val type: Int) {
    ONE(0),
    TWO(1),
    GROUP(2),
}
