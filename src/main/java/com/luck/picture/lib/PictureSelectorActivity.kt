package com.luck.picture.lib

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.Locale
import unnamed.ImageLoader2
import unnamed.PictureSelectorFactory

/**
 * Stand-in for the picker fork's gallery screen (device-facing): a grid of the images in the
 * device's Pictures folder; a tap hands the chosen image to the waiting PictureSelectorFactory,
 * back cancels.
 */
class PictureSelectorActivity : AppCompatActivity() {

    private val selector = PictureSelectorFactory.pending
    private var delivered = false

    /** The images on offer, newest first. */
    lateinit var images: List<File>
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        images = listImages()
        val grid = RecyclerView(this)
        grid.layoutManager = GridLayoutManager(this, selector?.spanCount ?: 3)
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val size = parent.width / (selector?.spanCount ?: 3)
                val view = ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val file = images[position]
                ImageLoader2.with(holder.itemView).load(file).into(holder.itemView as ImageView)
                holder.itemView.setOnClickListener { choose(file) }
            }

            override fun getItemCount() = images.size
        }
        setContentView(grid)
    }

    /** Hands [file] back as the chosen image and closes the gallery. */
    fun choose(file: File) {
        delivered = true
        selector?.deliver(listOf(toLocalMedia(file)))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!delivered) selector?.cancel()
    }

    private fun listImages(): List<File> {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return dir.listFiles { f -> f.isFile && f.extension.lowercase(Locale.ROOT) in IMAGE_TYPES }
            ?.sortedByDescending { it.lastModified() }
            ?: emptyList()
    }

    private fun toLocalMedia(file: File): LocalMedia {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        return LocalMedia().apply {
            path = file.absolutePath
            realPath = file.absolutePath
            fileName = file.name
            size = file.length()
            width = bounds.outWidth
            height = bounds.outHeight
            mimeType = IMAGE_TYPES.getValue(file.extension.lowercase(Locale.ROOT))
        }
    }

    companion object {
        private val IMAGE_TYPES = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png",
            "webp" to "image/webp", "gif" to "image/gif", "bmp" to "image/bmp"
        )
    }
}
