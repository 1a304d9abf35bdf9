package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Picture compressor (the pickers' Luban): loads picture paths and, off the main thread, writes each
 * one that the filter accepts and that is over [setQuality]'s size (in KB) as a JPEG scaled down by
 * Luban's rule (the shorter side taken towards 1280 px by powers of two) into the target folder,
 * under the name the rename listener gives. Any other picture is handed back as it is.
 * The listener hears onStart and then onSuccess or onError on the main thread.
 */
class Compressor private constructor(private val context: Context) {

    private val paths = ArrayList<String>()
    private var ignoreSizeKb = 100
    private var targetDir: String? = null
    private var predicate: StringPredicate? = null
    private var renameListener: RenameListener? = null
    private var listener: CompressListener? = null

    fun load(list: List<String>) = apply { paths.addAll(list) }

    /** Pictures of at most [sizeKb] KB are not compressed. */
    fun setQuality(sizeKb: Int) = apply { ignoreSizeKb = sizeKb }

    fun setCompressQuality(sizeKb: Int) = setQuality(sizeKb)

    fun setTargetDir(dir: String) = apply { targetDir = dir }

    fun filter(predicate: StringPredicate) = apply { this.predicate = predicate }

    fun setRenameListener(listener: RenameListener) = apply { renameListener = listener }

    fun rename(listener: RenameListener) = setRenameListener(listener)

    fun setCompressListener(listener: CompressListener) = apply { this.listener = listener }

    fun setListener(listener: CompressListener) = setCompressListener(listener)

    /** Compresses the loaded pictures one after another; one the filter turns down is handed back as it is. */
    fun launch() {
        val all = ArrayList(paths)
        EXECUTOR.execute {
            for (path in all) {
                MAIN.post { listener?.onStart() }
                try {
                    val result = compress(File(path))
                    MAIN.post { listener?.onSuccess(result) }
                } catch (e: Throwable) {
                    MAIN.post { listener?.onError(e) }
                }
            }
        }
    }

    private fun compress(source: File): File {
        if (!source.isFile) throw java.io.FileNotFoundException(source.path)
        if (predicate?.apply(source.path) == false || source.length() <= ignoreSizeKb * 1024L) return source
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight)
        }
        val bitmap = BitmapFactory.decodeFile(source.path, options)
            ?: throw IllegalArgumentException(source.path)
        val dir = File(targetDir ?: (context.cacheDir.path + File.separator + DEFAULT_DIR)).apply { mkdirs() }
        val name = renameListener?.rename(source.path)?.takeIf { it.isNotEmpty() }
            ?: (System.currentTimeMillis().toString() + (Math.random() * 1000).toInt() + ".jpg")
        val target = File(dir, name)
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        bitmap.recycle()
        return target
    }

    companion object {
        private const val JPEG_QUALITY = 60
        private const val DEFAULT_DIR = "luban_disk_cache"
        private val EXECUTOR = Executors.newSingleThreadExecutor()
        private val MAIN = Handler(Looper.getMainLooper())

        @JvmStatic
        fun with(context: Context) = Compressor(context)

        /** Luban's sample size: the shorter side towards 1280 px, by powers of two. */
        internal fun sampleSize(width: Int, height: Int): Int {
            val shorter = minOf(width, height).let { if (it % 2 == 1) it + 1 else it }
            val longer = maxOf(width, height).let { if (it % 2 == 1) it + 1 else it }
            if (shorter <= 0) return 1
            val scale = shorter.toFloat() / longer
            return if (scale <= 1f && scale > 0.5625f) {
                when {
                    longer < 1664 -> 1
                    longer < 4990 -> 2
                    longer in 4991..10239 -> 4
                    else -> longer / 1280
                }
            } else if (scale <= 0.5625f && scale > 0.5f) {
                if (longer / 1280 == 0) 1 else longer / 1280
            } else {
                Math.ceil(longer / (1280.0 / scale)).toInt().coerceAtLeast(1)
            }
        }
    }
}

/** The name the dual-face picker gives [Compressor]. */
typealias ImageCompressor = Compressor

/** The name one picker gives [CompressListener]. */
typealias FileListener = CompressListener
