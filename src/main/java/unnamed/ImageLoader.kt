package unnamed

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 图片加载（Glide）
 */
object ImageLoader {

    fun with(context: Context): RequestManager = Glide.with(context)

    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    /** 加载图片，带占位图和失败图 */
    fun loadImage(imageView: ImageView, url: String, placeholderRes: Int, errorRes: Int) {
        var request = Glide.with(imageView).load(url)
        if (placeholderRes != 0) request = request.placeholder(placeholderRes)
        if (errorRes != 0) request = request.error(errorRes)
        request.into(imageView)
    }

    /** 加载图片（网址、文件路径或资源），radius > 0 时裁成圆角 */
    fun loadImage(imageView: ImageView, url: Any?, radius: Number = 0) {
        val request = Glide.with(imageView).load(url)
        val px = radius.toInt()
        if (px > 0) {
            request.transform(CenterCrop(), RoundedCorners(px)).into(imageView)
        } else {
            request.into(imageView)
        }
    }

    fun load(imageView: ImageView, url: String, placeHolder: Int = 0, error: Int = 0) =
        loadImage(imageView, url, placeHolder, error)

    fun load(imageView: ImageView, url: String, radius: Int) = loadImage(imageView, url, radius)

    fun loadFile(imageView: ImageView, path: String, radius: Int) = loadImage(imageView, path, radius)

    fun loadUrl(imageView: ImageView, url: String, radius: Int) = loadImage(imageView, url, radius)

    fun loadRounded(imageView: ImageView, url: Any?, radius: Number) = loadImage(imageView, url, radius)

    fun loadRoundedImage(imageView: ImageView, url: Any?, radius: Number) = loadImage(imageView, url, radius)

    fun loadRoundRect(imageView: ImageView, url: Any?, radius: Number) = loadImage(imageView, url, radius)
}

/** `imageView.loadImage(url)`: [ImageLoader.loadImage] on this view. */
fun ImageView.loadImage(url: Any?, radius: Number = 0) = ImageLoader.loadImage(this, url, radius)

/** `imageView.loadRound(url, radius)`: loads with rounded corners of [radius] px. */
fun ImageView.loadRound(url: Any?, radius: Number) = ImageLoader.loadImage(this, url, radius)
