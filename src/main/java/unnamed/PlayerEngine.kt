package unnamed

import com.google.android.exoplayer2.ExoPlayer

/** ExoPlayer's player under the name the image-to-video player (I2VPlayerMgr) gives it. */
typealias PlayerEngine = ExoPlayer
