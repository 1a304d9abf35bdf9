package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public interface AnalyticsConfig extends ApplicationHolder {
  void applyConfig(JSONObject config);
  
  void initialize(Context context, String appId);
  
  boolean isRealtime();
  
  void track(String event, JSONObject properties);
  
  String getAdUnit();
  
  String getAppId();
  
  String getBrand();
  
  int getBuildNumber();
  
  String getChannel();
  
  int getNetworkType();
  
  Class<? extends AdActivity> getActivityClass();
  
  String getDeviceId();
  
  String getEndpoint();
  
  JSONObject getExtras();
  
  String getModel();
  
  String getOsName();
  
  int getSDKVersionCode();
  
  String getSessionId();
  
  int getRetryCount();
  
  String getRegion();
  
  String getToken();
  
  List<String> getTags();
  
  String getUserAgent();
  
  String getVersionName();
  
  String getPackageName();
  
  boolean isDebug();
  
  boolean isInitialized();
  
  boolean isLogEnabled();
  
  boolean isTracking();
  
  boolean isCrashReportEnabled();
  
  boolean isOptedOut();
  
  boolean isSampled();

  /**
   * Device identifiers stay out of reports until the user has agreed to the privacy agreement
   * ({@link #isLogEnabled()}: SdkConfigProvider answers it with AppConfig.isAgreed()).
   */
  default boolean isIdentifierRestricted() {
    return !isLogEnabled();
  }

  /** The privacy state device fields are reported under: 0 before the agreement, 1 after it. */
  default int getStatus() {
    return isLogEnabled() ? 1 : 0;
  }
}
