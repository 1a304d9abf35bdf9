package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.drake.net.Get
import java.io.File
import unnamed.StringCrypto

/**
 * The surname avatar editor's state: the material being edited and its font, downloaded once into
 * the app's cache (a font already there is used as it is).
 */
class LastNameAvatarEditVM : ViewModel() {

    private var material: LastNameAvatarMaterial? = null
    private var fontDir: File? = null

    fun setMaterial(material: LastNameAvatarMaterial?) {
        this.material = material
    }

    fun currentMaterial(): LastNameAvatarMaterial? = material

    /** Ties the view model to its screen: the fonts go under the screen's cache folder. */
    fun bind(context: Context) {
        fontDir = File(context.cacheDir, StringCrypto.decrypt(""))
    }

    /** The material's font file, downloaded if it is not in the cache yet; null when it can't be had. */
    suspend fun loadAvatarFile(): File? {
        val url = material?.resourceUrl.orEmpty()
        val dir = fontDir ?: return null
        if (url.isEmpty()) return null
        val name = url.substringAfterLast('/').substringBefore('?').ifEmpty { url.hashCode().toString() }
        val cached = File(dir, name)
        if (cached.exists() && cached.length() > 0) return cached
        dir.mkdirs()
        return try {
            viewModelScope.Get<File>(url) {
                setDownloadDir(dir)
                setDownloadFileName(name)
            }.await()
        } catch (e: Exception) {
            null
        }
    }
}
