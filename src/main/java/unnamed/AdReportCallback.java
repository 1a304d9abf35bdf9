/*
 * Callback contract for ad reporting: errors, a status check that returns an int, and events with
 * a type and platform, each identified by position, level and error strings.
 */
package unnamed;

/**
 * 广告报告回调接口
 */
public interface AdReportCallback {
    String TAG = StringCrypto.decrypt("");

    /**
     * 报告错误
     */
    void reportError(String position, String level, String error);

    /**
     * 检查状态
     */
    int checkStatus(String position, String level, String error, boolean hasAd, boolean hasAid);

    /**
     * 记录事件
     */
    void recordEvent(String position, String level, String error, final int eventType, String platform);
}
