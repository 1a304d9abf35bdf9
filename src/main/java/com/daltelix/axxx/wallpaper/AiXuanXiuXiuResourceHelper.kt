package com.daltelix.axxx.wallpaper

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Saves the wallpapers of the nature mode into the user's album.
 */
object AiXuanXiuXiuResourceHelper {

    /**
     * Fetches the image at [url] (through Glide's cache) and stores it as a new picture in the album
     * [albumName] (Pictures/albumName). Returns whether it was saved.
     */
    suspend fun saveToAlbum(url: String, albumName: String): Boolean =
        withContext(Dispatchers.IO) {
            runCatching {
                val context = Utils.getApp()
                val source = Glide.with(context).asFile().load(url).submit().get()
                val name = System.currentTimeMillis().toString() + ".jpg"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, name)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + albumName)
                    }
                    val resolver = context.contentResolver
                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                    resolver.openOutputStream(uri)!!.use { out -> source.inputStream().use { it.copyTo(out) } }
                } else {
                    val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName)
                    dir.mkdirs()
                    source.copyTo(File(dir, name))
                }
            }.isSuccess
        }
}
