package com.dalritro.pipi.wallpaper.home.bean

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import org.junit.Assert.assertEquals
import org.junit.Test

// A multi-layer material's single image and single video are its layers of type 2 and 1.
class MaterialBeanTest {

    private fun material(vararg layers: ImgStickerLayout) = MaterialBean(layoutInfos = layers.toList())

    @Test
    fun picksTheLayerOfEachType() {
        val bean = material(ImgStickerLayout(1, "video.mp4"), ImgStickerLayout(2, "image.png"))
        assertEquals("image.png", bean.getMixImgUrl())
        assertEquals("video.mp4", bean.getMixVideoUrl())
    }

    @Test
    fun noLayersGiveNoUrl() {
        assertEquals("", material().getMixImgUrl())
        assertEquals("", material().getMixVideoUrl())
    }

    @Test(expected = NoSuchElementException::class)
    fun layersWithoutTheTypeAreAnError() {
        material(ImgStickerLayout(1, "video.mp4")).getMixImgUrl()
    }
}
