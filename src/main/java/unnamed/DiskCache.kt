package unnamed

import com.google.android.exoplayer2.upstream.cache.SimpleCache

/** ExoPlayer's disk cache (SimpleCache) under the name the image-to-video player (I2VPlayerMgr) gives it. */
typealias DiskCache = SimpleCache
