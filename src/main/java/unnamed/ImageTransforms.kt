package unnamed

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

/** Glide's disk cache strategies under another of the app's names (see [ImageCacheStrategy]). */
typealias CacheStrategy = ImageCacheStrategy

/** Glide's per-corner rounding (top left, top right, bottom right, bottom left, in px). */
typealias CornerRadii = GranularRoundedCorners

/** The crop a picture gets before its corners are rounded (Glide's CenterCrop). */
typealias RoundTransform = CenterCrop
