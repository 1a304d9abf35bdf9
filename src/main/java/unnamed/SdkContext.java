package unnamed;

import android.app.Application;

/**
 * The SDK's context as ConfigSyncManager reads it: the application, the SDK config and the privacy
 * state, all kept by {@link AppCore}.
 */
public final class SdkContext {

    private SdkContext() {
    }

    public static Application getApplication() {
        return AppCore.getApplication();
    }

    public static AdConfig4 getConfig() {
        return AppCore.getConfig();
    }

    public static boolean isPrivacyGranted() {
        return AppCore.isPrivacyGranted();
    }
}
