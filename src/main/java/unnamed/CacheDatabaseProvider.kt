package unnamed

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider

/** ExoPlayer's cache index database (StandaloneDatabaseProvider) under the name the image-to-video player (I2VPlayerMgr) gives it. */
typealias CacheDatabaseProvider = StandaloneDatabaseProvider
