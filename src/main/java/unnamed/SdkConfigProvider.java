/*
 * Answers AnalyticsConfig queries by reading state held in AppConfig, AdConfigCache,
 * PrivacyController and AppInfoProvider. It forwards initialization to SdkInitializer, and events
 * and config payloads to AdReporter2. The class keeps no fields of its own; each method reads the
 * shared static state at call time, so its answers follow whatever that state currently holds.
 * Several getters dereference AppConfig.getConfig() or getAppInfo() without a null check, so they
 * depend on initialization having produced that state. Only getAppId, getVersionName and isSampled
 * handle a missing config. Some answers come from differently named sources, for example getRegion
 * from the app info's session id and getNetworkType from the run mode.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * AnalyticsConfig接口的默认实现类，将各项配置查询转发给AppConfig、ConfigCache等组件
 */
public class SdkConfigProvider extends AbstractApplicationHolder implements AnalyticsConfig {

    /**
     * Builds a prefix, then each item followed by a separator, then a suffix, all taken from
     * StringDecoder.decrypt. For a list [a, b] the output is prefix, a, separator, b, separator,
     * suffix, so the last item also gets a separator. A null or empty list yields only the prefix
     * and suffix. Items are appended through StringBuilder.append(Object), so a null item appears
     * as "null".
     */
    private String joinList(List<?> list) {
        long startTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decrypt(""));
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                builder.append(item);
                builder.append(StringDecoder.decrypt(""));
            }
        }
        builder.append(StringDecoder.decrypt(""));
        String result = builder.toString();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return result;
    }

    @Override
    public String getDeviceId() {
        long startTime = System.currentTimeMillis();
        // Derives the id from the application context that AppConfig holds.
        String deviceId = AppConfig.getUniqueId(AppConfig.getApplication());
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return deviceId;
    }

    @Override
    public int getSDKVersionCode() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        // Returns a constant compiled into this method, not a value read from configuration.
        return 30944;
    }

    @Override
    public boolean isDebug() {
        long startTime = System.currentTimeMillis();
        boolean debugMode = AppConfig.isDebugMode();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return debugMode;
    }

    @Override
    public void initialize(Context context, final String appId) {
        long startTime = System.currentTimeMillis();
        // Delegates entirely to SdkInitializer; this method does nothing to guard against being
        // called more than once.
        SdkInitializer.init(context, appId);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    @Override
    public boolean isInitialized() {
        long startTime = System.currentTimeMillis();
        // The initialized answer is AppConfig's cold-start flag.
        boolean coldStart = AppConfig.isColdStart();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return coldStart;
    }

    @Override
    public String getAppId() {
        long startTime = System.currentTimeMillis();
        // Returns null instead of throwing when no config has been set yet. getVersionName uses
        // the same pattern.
        String appId = AppConfig.getConfig() != null ? AppConfig.getConfig().getAppId() : null;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return appId;
    }

    @Override
    public boolean isTracking() {
        long startTime = System.currentTimeMillis();
        // Unlike getAppId, this assumes a config exists; when getConfig() returns null the call
        // throws a NullPointerException. getRetryCount, getPackageName, getActivityClass and
        // getEndpoint rely on the same assumption.
        boolean tracking = AppConfig.getConfig().isTracking();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return tracking;
    }

    @Override
    public String getChannel() {
        long startTime = System.currentTimeMillis();
        String channel = AppConfig.getPackageChannel();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return channel;
    }

    @Override
    public int getNetworkType() {
        long startTime = System.currentTimeMillis();
        int runMode = AppConfig.getRunMode();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return runMode;
    }

    @Override
    public String getUserAgent() {
        long startTime = System.currentTimeMillis();
        // The user-agent answer is AppConfig's remote secret value.
        String remoteSecret = AppConfig.getRemoteSecret();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return remoteSecret;
    }

    @Override
    public String getSessionId() {
        long startTime = System.currentTimeMillis();
        String sessionId = StringDecoder.decrypt("");
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return sessionId;
    }

    @Override
    public void applyConfig(JSONObject payload) {
        long startTime = System.currentTimeMillis();
        // Packs the payload into an ErrorResult with a fixed error type and two fields read by
        // optString, then reports it in serialized form. Under org.json, a missing key gives an
        // empty string rather than null. A null payload throws a NullPointerException before
        // anything is reported.
        ErrorResult errorResult = new ErrorResult();
        errorResult.errorType = StringDecoder.decrypt("");
        String resultInfo = payload.optString(StringDecoder.decrypt(""));
        String errorSource = payload.optString(StringDecoder.decrypt(""));
        errorResult.resultInfo = resultInfo;
        errorResult.errorSource = errorSource;
        AdReporter2.reportSerialized(errorResult);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    @Override
    public int getRetryCount() {
        long startTime = System.currentTimeMillis();
        int retryCount = AppConfig.getConfig().getRetryCount();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return retryCount;
    }

    @Override
    public String getRegion() {
        long startTime = System.currentTimeMillis();
        // The region answer is the session id from AppConfig's app info. getModel and getOsName
        // below likewise return the app info's package name and token.
        String region = AppConfig.getAppInfo().getSessionId();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return region;
    }

    @Override
    public String getToken() {
        long startTime = System.currentTimeMillis();
        String token = AppConfig.getToken();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return token;
    }

    @Override
    public List<String> getTags() {
        long startTime = System.currentTimeMillis();
        // Stays null when no ad config is cached, so callers must handle a null list. Otherwise
        // the config's own sourceIds list is returned and logged through joinList. Because it is
        // the same object, changes a caller makes to it reach the cached config.
        List<String> tags = null;
        AdConfig adConfig = AdConfigCache.getAdConfig();
        if (adConfig == null) {
            Logger2.debugChunked(null,StringDecoder.decrypt(""));
        } else {
            tags = adConfig.sourceIds;
            Logger2.debugChunked(null,StringDecoder.decrypt("") + this.joinList(tags));
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return tags;
    }

    @Override
    public String getVersionName() {
        long startTime = System.currentTimeMillis();
        String versionName = AppConfig.getConfig() != null ? AppConfig.getConfig().getVersionName() : null;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return versionName;
    }

    @Override
    public String getPackageName() {
        long startTime = System.currentTimeMillis();
        String packageName = AppConfig.getConfig().getPackageName();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return packageName;
    }

    @Override
    public Class<? extends AdActivity> getActivityClass() {
        long startTime = System.currentTimeMillis();
        Class activityClass = AppConfig.getConfig().getActivityClass();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return activityClass;
    }

    @Override
    public String getBrand() {
        long startTime = System.currentTimeMillis();
        String brand = AppConfig.getBrand();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return brand;
    }

    @Override
    public JSONObject getExtras() {
        long startTime = System.currentTimeMillis();
        JSONObject extras = AppConfig.getExtras();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return extras;
    }


    @Override
    public boolean isOptedOut() {
        long startTime = System.currentTimeMillis();
        // The opt-out answer is the paused state of the PrivacyController singleton.
        boolean paused = PrivacyController.getInstance().isPaused();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return paused;
    }


    @Override
    public boolean isLogEnabled() {
        long startTime = System.currentTimeMillis();
        // Logging is reported as enabled exactly when AppConfig says the user has agreed.
        boolean agreed = AppConfig.isAgreed();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return agreed;
    }

    @Override
    public String getEndpoint() {
        long startTime = System.currentTimeMillis();
        String endpoint = AppConfig.getConfig().getEndpoint();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return endpoint;
    }

    @Override
    public boolean isRealtime() {
        long startTime = System.currentTimeMillis();
        // The realtime answer is AppConfig's multi-process mode flag.
        boolean multiProcess = AppConfig.isMultiProcessMode();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return multiProcess;
    }

    @Override
    public boolean isCrashReportEnabled() {
        long startTime = System.currentTimeMillis();
        boolean enabled;
        // This reads getCachedAdConfig, not the getAdConfig used by getTags. The two calls may
        // return different objects.
        AdConfig config = AdConfigCache.getCachedAdConfig();
        if (config == null) {
            Logger2.debugChunked(null,StringDecoder.decrypt(""));
        } else {
            String flagText = config.crashFlag == 1 ? StringDecoder.decrypt("") : StringDecoder.decrypt("");
            Logger2.debugChunked(null,StringDecoder.decrypt("") + flagText);
        }

        // Reporting is on only when a config exists and its crashFlag is exactly 1. A missing
        // config, 0, 2 or any other value all give false, whatever the logging branch above
        // printed.
        if (config != null && config.crashFlag == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return enabled;
    }

    @Override
    public String getAdUnit() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        // Always returns an empty ad unit.
        return "";
    }

    @Override
    public String getModel() {
        long startTime = System.currentTimeMillis();
        String model = AppConfig.getAppInfo().getPackageName();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return model;
    }

    @Override
    public String getOsName() {
        long startTime = System.currentTimeMillis();
        String osName = AppConfig.getAppInfo().getToken();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return osName;
    }

    @Override
    public int getBuildNumber() {
        long startTime = System.currentTimeMillis();
        int versionCode;
        Context context = AppConfig.getApplication();
        // In debug mode, a build number from AppInfoProvider takes precedence if it parses to a
        // positive integer. For example, "42" returns 42, while null or "0" falls through to the
        // installed package's version code from FeatureSwitch. A non-numeric string makes
        // Integer.parseInt throw a NumberFormatException instead of falling back.
        if (isDebug()) {
            final String buildNumber = AppInfoProvider.getBuildNumber();

            if (buildNumber != null && Integer.parseInt(buildNumber) > 0) {
                versionCode = Integer.parseInt(buildNumber);
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1744881076219L) {
                    System.out.println((endTime - startTime)+"");
                }
                return versionCode;
            }
        }

        versionCode = FeatureSwitch.getVersionCode(context, context.getPackageName());
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return versionCode;
    }

    @Override
    public void track(String eventName, JSONObject properties) {
        long startTime = System.currentTimeMillis();
        // Events pass straight to AdReporter2 without any opt-out or sampling check here.
        AdReporter2.sendRaw(eventName, properties);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    @Override
    public boolean isSampled() {
        long startTime = System.currentTimeMillis();
        boolean sampled;
        // The sampled answer is true only while AppConfig has no config; once a config is set it
        // returns false.
        if (AppConfig.getConfig() == null) {
            sampled = true;
        } else {
            sampled = false;
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
        return sampled;
    }

    @Override
    public void setApplication(Application application) {
        long startTime = System.currentTimeMillis();
        // Keeps the base class's application handling and adds only the timing guard around it.
        super.setApplication(application);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076219L) {
            System.out.println((endTime - startTime)+"");
        }
    }
}
