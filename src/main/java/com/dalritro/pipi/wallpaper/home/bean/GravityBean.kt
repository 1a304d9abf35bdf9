/*
 * Wallpaper entry that extends BaseBean and implements ListItem, so list code can read it through
 * the getExec methods and itemType. The constructor's type becomes itemType, and the remaining
 * fields are mutable metadata such as counts, preview image, size and image groups.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import java.util.ArrayList
import unnamed.ListItem
import unnamed.StringCrypto

@Keep
class GravityBean(var type :Int = 0): BaseBean(),ListItem {
     /**
      * Exposes the numeric id as a string; with the default 0 it returns "0".
      */
     override fun getExecId(): String {
         return id.toString()
     }

     var wallpaperName: String? = null

     /**
      * Set to 0 in code; getExecVipFeatures returns this value.
      */
     val vipFeatures :Int = 0

     var xlist: ArrayList<Float>? = null

     var id :Int = 0

     var depth :Int = 0

     var downloadCount :Int = 0

     var likeCount :Int = 0

     var previewImage :String? = null

     var size: Long = 0

     var sourceType :Int = 0

     var imageGroup: ArrayList<GravityGroup>? = null

     var maskAble  :Boolean = false

     var mb: Boolean = false

     var fm: Boolean = true

     override fun getExecVipFeatures(): Int {
         return vipFeatures
     }

     /**
      * No author photo is supplied, so callers receive null.
      */
     override fun getExecAuthorPhoto(): AuthorBean? {
         return null
     }

     override val itemType: Int get() {
         return type
    }

    /**
     * Lists every field after decrypted labels and closes with ")".
     */
    override fun toString(): String {
        return  StringCrypto.decrypt("") + type + StringCrypto.decrypt("") + id + StringCrypto.decrypt("") + depth + StringCrypto.decrypt("") + downloadCount + StringCrypto.decrypt("") + likeCount + StringCrypto.decrypt("") + previewImage + StringCrypto.decrypt("") + size + StringCrypto.decrypt("") + wallpaperName + StringCrypto.decrypt("") + imageGroup + StringCrypto.decrypt("") + maskAble + StringCrypto.decrypt("") + sourceType + StringCrypto.decrypt("") + xlist + StringCrypto.decrypt("") + fm + StringCrypto.decrypt("") + mb + StringCrypto.decrypt("") + vipFeatures + ")"
    }
}
