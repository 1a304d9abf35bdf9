package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag

/** Base of the tracking parameter holders: the page the flow came from. */
open class EventHelper {
    var fromPage: PageTag? = null
}
