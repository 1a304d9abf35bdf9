package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

/**
 * Loads the bitmaps of a sticker's layers ([ImgStickerBean.layoutInfos]) and hands the layers back in
 * their order, each with its [ImgStickerLayout.bitmap], once all have finished; a layer that fails to load
 * is left out. [requestTag] goes back with them so the caller can drop an outdated request.
 */
class ImgStickerLoader(
    private val context: Context,
    private val bean: ImgStickerBean,
    private val requestTag: String,
) {

    interface Callback {
        fun onLoaded(layouts: List<ImgStickerLayout>, requestTag: String)
    }

    fun load(callback: Callback) {
        val layouts = bean.layoutInfos
        if (layouts.isEmpty()) {
            callback.onLoaded(emptyList(), requestTag)
            return
        }
        val loaded = BooleanArray(layouts.size)
        var pending = layouts.size
        fun finish(index: Int, ok: Boolean) {
            loaded[index] = ok
            pending--
            if (pending == 0) {
                callback.onLoaded(layouts.filterIndexed { i, _ -> loaded[i] }, requestTag)
            }
        }
        layouts.forEachIndexed { index, layout ->
            // The application context: a load still ends when the screen has closed (its results are dropped by the tag)
            Glide.with(context.applicationContext)
                .asBitmap()
                .load(layout.url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        layout.bitmap = resource
                        finish(index, true)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        finish(index, false)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }
}
