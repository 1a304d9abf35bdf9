package unnamed

import com.google.android.exoplayer2.ExoPlayer

/** ExoPlayer's player under the name the app's video code gives it. */
typealias zq = ExoPlayer
