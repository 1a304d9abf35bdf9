package unnamed;

/**
 * The app config record (AppConfig.getConfig()): what the app handed over at start through
 * AppConfig.setConfigItem1 … 20, as the SDK reads it.
 */
public class AdConfig2 {

    String activityClassName;
    String appId;
    int versionCode;
    String versionName;
    String packageName;
    String endpoint;
    String userJson;
    String[] blockedChannels;
    String configValue;
    String splashId;
    String supportGroupPackages;
    // The app hands none of these over, so they keep their defaults: no retries, the privacy agreement shown,
    // no tracking, the agreement waiting for the remote config, nobody told of a revoke.
    int retryCount;
    int displayMode;
    boolean tracking;
    boolean syncEnabled;
    RevokeCallback callback;

    /** The app's main activity, null when its class can't be found. */
    public Class getActivityClass() {
        try {
            return Class.forName(activityClassName);
        } catch (ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /** The user json the app handed over. */
    public String buildUserJson() {
        return userJson;
    }

    /** Channels that are never shown the privacy agreement; null when there are none. */
    public String[] getBlockedChannels() {
        return blockedChannels;
    }

    public String getConfigValue() {
        return configValue;
    }

    /** The device-id certificate. */
    public String getSplashId() {
        return splashId;
    }

    public String getSupportGroupPackages() {
        return supportGroupPackages;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** 0: the privacy agreement is shown. */
    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isTracking() {
        return tracking;
    }

    /** Whether the agreement is shown at once, without waiting for the remote config. */
    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    /** Told when the user revokes the privacy agreement; null when nobody listens. */
    public RevokeCallback getCallback() {
        return callback;
    }

    public interface RevokeCallback {
        void onTriggered();
    }
}
