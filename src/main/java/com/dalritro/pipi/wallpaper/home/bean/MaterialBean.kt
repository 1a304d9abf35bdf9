/*
 * Describes one template material for list display. ListItem reads videoNo, vipStatus and name,
 * and a null id or name becomes an empty string. layoutInfos is scanned by type to pick a single
 * image or video URL, and faceType marks dual-face mode.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.tc.TCFaceTemplateInfoItem
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import java.util.NoSuchElementException
import unnamed.ListItem
import unnamed.StringCrypto

@Keep
open class MaterialBean(
    val modelCode: String? = "",
    val gender: Int = -1,
    val activityId: String? = "",
    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? = "",
    val videoNo: String? = "",
    val videoUrl: String? = "",
    val vipStatus: Int = 0,
    var isClick: Boolean = false,
    val layoutInfos: List<ImgStickerLayout> = emptyList(),      // 多组图字段
    val faceType: Int = 0,  // 人脸类型
    @Deprecated("原中台大数据换脸字段, 已废弃")
    val photoFaceResp: PhotoFaceResp? = null, // 多人换脸, 默认值传空.
    var redirectInfo: List<RedirectInfo>? = null,
    val extraJsonUrl: String? = StringCrypto.decrypt(""),
    var parsedTemplateInfoList: MutableList<TCFaceTemplateInfoItem> = ArrayList() // 腾讯多人换脸数据 templateInfoList
) : BaseBean(), ListItem {
    override val itemType: Int get() = 0

    override fun getExecId(): String {
        return videoNo ?: ""
    }

    override fun getExecVipFeatures(): Int {
        return vipStatus
    }

    override fun getExtName(): String {
        return name ?: ""
    }

    /**
     * 获取单张图的图片链接
     */
    fun getMixImgUrl(): String {
        // An empty layout list gives "", but a non-empty list with no type 2 entry throws below,
        // so callers must check first or catch the exception.
        if (layoutInfos.isNullOrEmpty()) return ""
        // The first match wins: layouts of types [1, 2, 2] return the url of the second entry.
        for (layout in layoutInfos) {
            if (layout.type == 2) {  // type == 1 单视频  type == 2 单图
                return layout.url
            }
        }
        throw NoSuchElementException(StringCrypto.decrypt(""))
    }

    /**
     * 获取单视频链接
     */
    fun getMixVideoUrl(): String {
        // Same contract as getMixImgUrl, but for type 1: an empty list gives "", and a list with
        // no type 1 entry throws NoSuchElementException.
        if (layoutInfos.isNullOrEmpty()) return ""
        for (layout in layoutInfos) {
            if (layout.type == 1) {  // type == 1 单视频  type == 2 单图
                return layout.url
            }
        }
        throw NoSuchElementException(StringCrypto.decrypt(""))
    }

    // 是否双人换脸模式
    fun isDualFaceType() : Boolean {
        // Any other faceType, including the default 0, means the material is not in dual-face
        // mode.
        return faceType == 1
    }
}
