package unnamed

/** EventTracker2 under the name the pay code calls it by (`StatHelper.track2`, `StatHelper.buildProperties`). */
typealias StatHelper = EventTracker2
