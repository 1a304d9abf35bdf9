package unnamed;

import android.content.ContentResolver;
import android.text.TextUtils;

import java.net.URI;

/**
 * Path and URI helpers of the SDK's own (blankj's PathUtils has neither member).
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The URI with its "." and ".." path segments resolved; a string that is no URI comes back as it is. */
    public static String normalize(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        try {
            return new URI(uri.trim()).normalize().toString();
        } catch (Exception e) {
            return uri;
        }
    }

    public static boolean isContentUri(String uri) {
        return uri != null && uri.startsWith(ContentResolver.SCHEME_CONTENT + "://");
    }
}
