package unnamed

import com.google.android.exoplayer2.MediaItem

/** ExoPlayer's MediaItem under the name the image-to-video player (I2VPlayerMgr) gives it. */
typealias PlayableItem = MediaItem
