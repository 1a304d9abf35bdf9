package unnamed;

import com.talratra.guang.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 初始化配置（AppCore.init/preInit 传入，AppCore.getConfig() 取回）：应用与各广告平台的 id/key、开关与间隔。
 */
public class AdConfig4 {

    public String version;

    /** 广告标识（AppCore 取得 advertisingId 后写入）。 */
    public String token;

    public boolean debug;

    public String slotId;

    public String sdkKey;

    public boolean loadOnStart;

    public int mode;

    public boolean autoLoad;

    public String appName;

    public String adListenerId;

    public String appKey;

    public String appSecret;

    public String appId;

    public String channel;

    public int cacheExpireMinutes;

    public boolean enabled;

    public boolean visible;

    public String primaryId;

    public String secondaryId;

    public String bannerId;

    public String userTag;

    public int priority;

    public int productId;

    public String secret;

    public String secretKey;

    public boolean splashEnabled;

    public boolean trackingEnabled;

    public String trackingKey;

    public String versionName;

    public String versionCode;

    public String primaryKey;

    public String secondaryKey;

    public String networkKey;

    public String bannerKey;

    public String fullscreenKey;

    public String rewardKey;

    public String rewardSecret;

    public String nativeKey;

    public String drawKey;

    public String splashKey;

    public String feedKey;

    public String interstitialKey;

    public String interstitialSecret;

    public String requestOptions;

    public String customKey;

    public String videoKey;

    public String videoSecret;

    public String[] allowedPackages;

    public boolean encryptEnabled;

    public boolean debugMode;

    public int slideInterval;

    public int refreshInterval;

    public boolean toastEnabled;

    public boolean loaderChainEnabled;

    public boolean disabled;

    public boolean delayDisabled;

    public boolean asyncEnabled;

    public String signatureSeed;

    public String userJson;

    /** 日志设置；为空时用 AppInfoProvider 的默认设置。 */
    public LogConfigE[] logConfigs;

    /** 运行中记下的日志设置值（AppCore.logout 清空）。 */
    public final Map<String, String> logSettings = new HashMap<>();

    /** 设备 id 查询结果的接收者（DeviceIdManager：无 sdkKey 时报失败，查到后报结果）。 */
    public ResultListener deviceIdListener;

    /** 应用的配置同步服务；为空时 ConfigSyncManager 直接应用本地结果。 */
    public SyncService syncService;

    /** 各广告平台下按位置名列出的应用 id。 */
    public Map<String, List<String>> placementAppIds;

    public boolean isDebug() {
        return debug;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public boolean isLoadOnStart() {
        return loadOnStart;
    }

    public int getMode() {
        return mode;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdListenerId() {
        return adListenerId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public int getCacheExpireMinutes() {
        return cacheExpireMinutes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getUserTag() {
        return userTag;
    }

    public int getPriority() {
        return priority;
    }

    public int getProductId() {
        return productId;
    }

    public String getSecret() {
        return secret;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public String getNetworkKey() {
        return networkKey;
    }

    public String getBannerKey() {
        return bannerKey;
    }

    public String getFullscreenKey() {
        return fullscreenKey;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public String getRewardSecret() {
        return rewardSecret;
    }

    public String getNativeKey() {
        return nativeKey;
    }

    public String getDrawKey() {
        return drawKey;
    }

    public String getSplashKey() {
        return splashKey;
    }

    public String getFeedKey() {
        return feedKey;
    }

    public String getInterstitialKey() {
        return interstitialKey;
    }

    public String getInterstitialSecret() {
        return interstitialSecret;
    }

    public String getRequestOptions() {
        return requestOptions;
    }

    public String getCustomKey() {
        return customKey;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public String getVideoSecret() {
        return videoSecret;
    }

    public String[] getAllowedPackages() {
        return allowedPackages;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public int getSlideInterval() {
        return slideInterval;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public boolean isToastEnabled() {
        return toastEnabled;
    }

    public boolean isLoaderChainEnabled() {
        return loaderChainEnabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isDelayDisabled() {
        return delayDisabled;
    }

    public boolean isAsyncEnabled() {
        return asyncEnabled;
    }

    public String getSignatureSeed() {
        return signatureSeed;
    }

    public String buildUserJson() {
        return userJson;
    }

    public List<String> getAppIdsForPlacement(String placement) {
        return getStringList(placement);
    }

    public List<String> getStringList(String key) {
        List<String> ids = placementAppIds == null ? null : placementAppIds.get(key);
        return ids == null ? new ArrayList<>() : ids;
    }

    public SyncService getSyncService() {
        return syncService;
    }

    /** 把服务端同步来的配置交给应用确认，确认结果告诉 listener。 */
    public interface SyncService {
        void sync(UserSession session, CallbackHolder.ApplyListener listener);
    }

    public ResultListener closable() {
        return deviceIdListener;
    }

    public ResultListener closableListener() {
        return deviceIdListener;
    }

    /** 设备 id 查询的结果：是否查到，查到的 id。 */
    public interface ResultListener {
        void onResult(boolean success, String deviceId);
    }

    public LogConfigE[] getLogConfigs() {
        return logConfigs;
    }

    public Map<String, String> getLogSettings() {
        return logSettings;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** 保存服务端下发的 token（ConfigSyncManager）。 */
    public void saveToken(String token) {
        setToken(token);
    }
}
