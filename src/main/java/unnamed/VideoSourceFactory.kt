package unnamed

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

/** ExoPlayer's media source factory over a data source factory (DefaultMediaSourceFactory) under the name the image-to-video player (I2VPlayerMgr) gives it. */
typealias VideoSourceFactory = DefaultMediaSourceFactory
