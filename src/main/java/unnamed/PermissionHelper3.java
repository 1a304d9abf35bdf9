/*
 * Chooses which permission strings to request from the running OS level, the app's target SDK and
 * a status code, using names decoded by StringDecoder.
 */
package unnamed;

import android.content.Context;

public class PermissionHelper3 {
    public static final String PERMISSION_PRIMARY = StringDecoder.decrypt("");
    public static final String PERMISSION_SECONDARY = StringDecoder.decrypt("");
    public static final String PERMISSION_TERTIARY = StringDecoder.decrypt("");
    public static final String PERMISSION_LEGACY = StringDecoder.decrypt("");

    public static final String PERMISSION_EXTRA = StringDecoder.decrypt("");
    /**
     * Starts empty, and nothing in this class writes to it.
     */
    public static String[] requestedPermissions = {};

    /**
     * 申请权限
     */
    public static String[] getPermissions(Context context, int statusCode) {
        // On Android 13 or above the result depends on the status code; below it, the legacy and
        // extra pair is returned whatever the code.
        if (VersionUtils.isAndroid13OrAbove()) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (statusCode == StatusConstants.getStatusTwoCode()) {
                // Apps targeting SDK 33 or higher get only the code-specific permission, while
                // lower targets also get PERMISSION_LEGACY; for example, status two with target 30
                // yields secondary plus legacy.
                if (targetSdkVersion >= 33) {
                    return new String[]{PERMISSION_SECONDARY};
                }
                return new String[]{PERMISSION_SECONDARY, PERMISSION_LEGACY};
            } else if (statusCode == StatusConstants.getStatusThreeCode()) {
                if (targetSdkVersion >= 33) {
                    return new String[]{PERMISSION_TERTIARY};
                }
                return new String[]{PERMISSION_TERTIARY, PERMISSION_LEGACY};
            } else if (statusCode == StatusConstants.getStatusOneCode()) {
                if (targetSdkVersion >= 33) {
                    return new String[]{PERMISSION_PRIMARY};
                }
                return new String[]{PERMISSION_PRIMARY, PERMISSION_LEGACY};
            } else {
                // A code matching none of the three known status codes requests both secondary and
                // tertiary, again adding legacy when the target is below 33.
                if (targetSdkVersion >= 33) {
                    return new String[]{PERMISSION_SECONDARY, PERMISSION_TERTIARY};
                }
                return new String[]{PERMISSION_SECONDARY, PERMISSION_TERTIARY, PERMISSION_LEGACY};
            }
        } else {
            return new String[]{PERMISSION_LEGACY, PERMISSION_EXTRA};
        }
    }

    /**
     * Single-entry array kept apart from getPermissions, which never returns it.
     */
    public static final String[] FALLBACK_PERMISSIONS = new String[]{StringDecoder.decrypt("")};
}
