/*
 * Holds one wallpaper decoration entry and exposes it through ListItem. The constructor's type
 * becomes the item type, the numeric id becomes the string exec id, and vipFeatures passes through
 * unchanged. No author photo is ever supplied.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ListItem
import unnamed.StringCrypto

/**
 * 备注 : 装修数据
 */
@Keep
class LandingBean(
    var type : Int = 0
) :BaseBean(),ListItem {
    public var auhor: String? = null
    public var downloadCount = 0
    public var elementGroup = ArrayList<LandingElementGroupBean>()
    var id = 0
    var likeCount = 0
    var previewImage: String? = null
    var sourceImage: String? = null
    var size = 0
    var vipFeatures =0
    var wallpaperName: String? = null
    var userMake = false
    var make = false
        private set
    /**
     * Computed on each read, so reassigning type after construction changes the reported item
     * type.
     */
    override val itemType: Int get() {
        return type
    }

    /**
     * For example, id 42 yields "42", and an unset id yields "0".
     */
    override fun getExecId(): String {
        return id.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override fun getExecVipFeatures(): Int {
       return vipFeatures
    }

    override fun toString(): String {
        // Joins decrypted labels with every field, prints elementGroup through its own toString,
        // and closes with ")".
        return StringCrypto.decrypt("") + type + StringCrypto.decrypt("") + auhor + StringCrypto.decrypt("")+ downloadCount + StringCrypto.decrypt("") + elementGroup +
                StringCrypto.decrypt("") + id + StringCrypto.decrypt("") + likeCount + StringCrypto.decrypt("") + previewImage + StringCrypto.decrypt("") + sourceImage +
                StringCrypto.decrypt("") + size + StringCrypto.decrypt("") + vipFeatures + StringCrypto.decrypt("") + wallpaperName + StringCrypto.decrypt("") + userMake + StringCrypto.decrypt("") + make+
                ")"
    }


}
