package unnamed

/** EventTracker2 under the name the media-picking code calls it by. */
typealias EventTracker3 = EventTracker2
