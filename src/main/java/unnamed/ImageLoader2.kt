package unnamed

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * The app's name for Glide's entry point (Glide.with).
 */
object ImageLoader2 {
    fun with(context: Context): RequestManager = Glide.with(context)

    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    fun with(view: View): RequestManager = Glide.with(view)
}

/** Glide's RequestOptions under the app's name. */
typealias ImageRequestOptions = RequestOptions

/** Glide's disk cache strategies under the app's name. */
object ImageCacheStrategy {
    @JvmField
    val ALL: DiskCacheStrategy = DiskCacheStrategy.ALL
}
