package unnamed

import android.net.Uri
import java.io.File

/** Uris of picked media: an address with a scheme as it is, a plain path as a file uri. */
object UriHelper {

    fun parseUri(path: String?): Uri? {
        if (path.isNullOrEmpty()) return null
        return if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path))
    }
}
