package com.luck.picture.lib

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.Locale
import com.bumptech.glide.Glide
import unnamed.PictureSelectorFactory

/**
 * Stand-in for the picker fork's gallery screen (device-facing): a grid (in a fragment, where the
 * preparation of a pick runs) of the sample images the caller offers, then the images in the
 * device's Pictures folder; a tap hands the chosen image to the waiting PictureSelectorFactory,
 * which prepares it for its scene and delivers it, back cancels.
 */
class PictureSelectorActivity : AppCompatActivity() {

    private val selector = PictureSelectorFactory.pending
    private var delivered = false

    /** The images on offer, newest first. */
    lateinit var images: List<File>
        private set

    /** The sample images on offer (before the images). */
    val samples: List<I2VSampleItem> = selector?.sampleList ?: emptyList()

    private val gallery get() = supportFragmentManager.findFragmentById(android.R.id.content)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        images = listImages()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, GalleryFragment()).commitNow()
        }
    }

    /** The gallery's grid: samples first, then the images. */
    class GalleryFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val host = requireActivity() as PictureSelectorActivity
            val span = host.selector?.spanCount ?: 3
            val grid = RecyclerView(requireContext())
            grid.layoutManager = GridLayoutManager(requireContext(), span)
            grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val view = ImageView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / span)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    return object : RecyclerView.ViewHolder(view) {}
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val view = holder.itemView as ImageView
                    val sample = host.samples.getOrNull(position)
                    if (sample != null) {
                        Glide.with(view).load(sample.graphUrl).into(view)
                        view.setOnClickListener { host.chooseSample(sample) }
                    } else {
                        val file = host.images[position - host.samples.size]
                        Glide.with(view).load(file).into(view)
                        view.setOnClickListener { host.choose(file) }
                    }
                }

                override fun getItemCount() = host.samples.size + host.images.size
            }
            return grid
        }
    }

    /** Hands [file] on as the chosen image: once its scene's preparation passes, the gallery closes. */
    fun choose(file: File) = pick(toLocalMedia(file))

    /** Hands a sample image on as the chosen one (its address stands for the picture). */
    fun chooseSample(sample: I2VSampleItem) = pick(LocalMedia().apply {
        path = sample.graphUrl.orEmpty()
        fileName = path.substringAfterLast('/')
        i2VSampleOriginUrl = sample.graphUrl
    })

    private fun pick(media: LocalMedia) {
        selector?.pick(gallery, listOf(media)) {
            delivered = true
            finish()
        }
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
