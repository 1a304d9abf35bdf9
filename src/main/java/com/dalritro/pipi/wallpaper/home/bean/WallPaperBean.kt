/*
 * Holds one wallpaper item's data as mutable fields and serves it to list code through the
 * ListItem overrides. itemType passes type through unchanged. coverUrl and bgUrl read the first
 * and second entries of imageGroup. toString joins most fields into one line of text.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import java.util.ArrayList

import unnamed.ListItem
import unnamed.StringCrypto

/**
 * androidx Keep stops R8/ProGuard shrinking from removing or renaming this class and its members.
 */
@Keep
open class WallPaperBean(type: Int = 0) : BaseBean(), ListItem {
    var type = type//壁纸类型
    var rowDoc: String? = ""
    var videoUrl: String? = ""
    var downloadUrl: String? = ""
    var collectNum = 0//收藏数量
    /**
     * Nothing in this class updates this display text when collectNum changes; the same holds for
     * likeNumStr and likeNum.
     */
    var collectNumStr = ""//收藏数量展示
    var designer = ""//设计师昵称
    var likeNum = 0
    var likeNumStr = ""
    var tags: String? = ""
    var downloadNum = 0//下载数量
    var wallpaperImg = ""//壁纸图片地址
    var likeStatus = false//是否点赞
    var id = 0//壁纸ID
    var wallpaperName = ""//壁纸名称
    var categoryId = 0
    var collectStatus = false//是否收藏
    /**
     * Order matters: entry 0 supplies coverUrl and entry 1 supplies bgUrl.
     */
    var imageGroup: ArrayList<BigImageBean>? = arrayListOf()//当前壁纸组的图片地址
    var videoSize: String = ""//视频大小
    var reSizeImg: String = ""
    var videoImg: String? = ""
    var imgUrls: ArrayList<String>? = arrayListOf()
    var isSelect: Boolean = false// true 已选中，false 未选中
    var isClick: Boolean = false
    var isOccupy: Boolean = false
    var author: AuthorBean? = null//作者信息
    var vipFeatures = 0
    var tagDes: String? = ""
    var localPathBean: LocalPathBean? = null
    var tagName: String? = "" //分类的名字
    var tagDayStr: String? = ""
    var week: String? = ""
    var wds: ArrayList<KeyWordsBean> = arrayListOf()
    var make = false
    var startPlayTime = 0L
    var userMakeWallpaper = false
    var userMakeWallpaperId: String? = null
    var previewImage: String? = ""
    var pageNo = 0
    var wallpaperExposure = 0
    var wallpaperIntentionPercent = 0f

    /**
     * Reads type on every access, so setting type after construction also changes the reported
     * item type.
     */
    override val itemType: Int get() {
        return type
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    override fun getExecId(): String {
        return id.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return author
    }

    /**
     * Returns "" when imageGroup is null, empty, or its first entry or that entry's imgUrl is
     * null; for example, an empty list gives "".
     */
    val coverUrl: String
        get() {
            return imageGroup?.let {
                if (it.size >= 1) it[0]?.imgUrl ?: "" else ""
            } ?: ""
        }
    /**
     * Needs at least two entries, so a one-entry group yields a cover but an empty bgUrl.
     */
    val bgUrl: String
        get() {
            return imageGroup?.let {
                if (it.size >= 2) it[1]?.imgUrl ?: "" else ""
            } ?: ""
        }

    /**
     * Each value follows a piece returned by StringCrypto.decode. Nullable fields print as "null"
     * through string concatenation. itemType repeats type at the end.
     */
    override fun toString(): String {
        return StringCrypto.decode("") + type +
                StringCrypto.decode("") + pageNo +
                StringCrypto.decode("") + videoUrl +
                StringCrypto.decode("") + downloadUrl +
                StringCrypto.decode("") + collectNum +
                StringCrypto.decode("") + collectNumStr +
                StringCrypto.decode("") + designer +
                StringCrypto.decode("") + likeNum +
                StringCrypto.decode("") + likeNumStr +
                StringCrypto.decode("") + tags +
                StringCrypto.decode("") + downloadNum +
                StringCrypto.decode("") + wallpaperImg +
                StringCrypto.decode("") + likeStatus +
                StringCrypto.decode("") + id +
                StringCrypto.decode("") + wallpaperName +
                StringCrypto.decode("") + categoryId +
                StringCrypto.decode("") + collectStatus +
                StringCrypto.decode("") + imageGroup +
                StringCrypto.decode("") + videoSize +
                StringCrypto.decode("") + reSizeImg +
                StringCrypto.decode("") + vipFeatures +
                StringCrypto.decode("") + author +
                StringCrypto.decode("") + wallpaperExposure +
                StringCrypto.decode("") + wallpaperIntentionPercent +
                StringCrypto.decode("") + imgUrls +
                StringCrypto.decode("") + tagDes +
                StringCrypto.decode("") + tagName +
                StringCrypto.decode("") + tagDayStr +
                StringCrypto.decode("") + rowDoc +
                StringCrypto.decode("") + week +
                StringCrypto.decode("") + itemType + ")"
    }

}
