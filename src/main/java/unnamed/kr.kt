package unnamed

import com.google.android.exoplayer2.MediaItem

/** ExoPlayer's MediaItem under the name the app's video code gives it. */
typealias kr = MediaItem
