package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia

/**
 * 图生视频详情页ViewModel: the template shown, each image cropped for a slot of the two-image
 * dialog ([mediaPairs]: the image and its slot) and the images submitted for making ([submittedMedia]).
 */
class I2VDetailVM : ViewModel() {

    var listItem: I2VListItem? = null

    private val _mediaPairs = MutableLiveData<Pair<LocalMedia, Int>>()
    val mediaPairs: LiveData<Pair<LocalMedia, Int>> get() = _mediaPairs

    private val _submittedMedia = MutableLiveData<List<LocalMedia>>()
    val submittedMedia: LiveData<List<LocalMedia>> get() = _submittedMedia

    fun onMediaCropped(media: LocalMedia, position: Int) {
        _mediaPairs.value = Pair(media, position)
    }

    fun submitMedia(media: List<LocalMedia>) {
        _submittedMedia.value = media
    }

    /** What the picker offers for [item]: face check, group photo, and the samples of its combine type. */
    fun buildSelectParams(item: I2VListItem): I2VImgSelectParams {
        val combinType = if (item.imgType == 0) 0 else 1
        return I2VImgSelectParams(
            item.checkFace == 1,
            item.imgType == I2VUploadImgType.GROUP.type,
            item.phToVodGraphDtos
                .filter { it.combinType == combinType }
                .map { I2VSampleItem(it.graphUrl, it.id, it.combinType) }
        )
    }
}
