package unnamed

/** Glide's request options (placeholder, caching, animation) under the name the callers use. */
typealias RequestOptions = com.bumptech.glide.request.RequestOptions
