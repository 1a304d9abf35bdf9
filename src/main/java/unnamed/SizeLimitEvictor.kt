package unnamed

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor

/** ExoPlayer's size-capped cache evictor (LeastRecentlyUsedCacheEvictor) under the name the image-to-video player (I2VPlayerMgr) gives it. */
typealias SizeLimitEvictor = LeastRecentlyUsedCacheEvictor
