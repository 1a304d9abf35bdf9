package unnamed

import android.webkit.URLUtil

/** Whether [url] is a network address (http or https), e.g. a sample image's original address. */
fun isValidUrl(url: String?): Boolean = !url.isNullOrEmpty() && URLUtil.isNetworkUrl(url)
