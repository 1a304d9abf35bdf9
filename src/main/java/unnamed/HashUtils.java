package unnamed;

import android.text.TextUtils;

/**
 * Hashes ids sent to the bidding servers (the device's IFA from its IMEI, the winner's source in a loss notice):
 * lower-case hex MD5, empty for an empty value.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return RequestSigner.md5Hex(value);
    }
}
