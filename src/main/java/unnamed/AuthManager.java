/*
 * Manages a stored login value and a refresh cooldown through one shared instance. login sends a
 * batch request; on success it starts account binding with the in-app purchase module when one
 * exists, saves the username it was given under storeKey, notifies the callback and tracks a
 * success event. On failure it maps the error and tracks a failure event. requestRefresh sends a
 * single request and, on success, records an elapsed-realtime timestamp that getRetryDelay
 * compares against a 60-second window. Both flows use the same MMKV store and report errors
 * through notifyError.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证管理器
 * <p>
 * 负责管理 Token 刷新、Token 存取以及 Token 刷新间隔的限制。
 * </p>
 */
public class AuthManager {

    // 持久化 Key
    private static final String storeKey = StringCrypto.decrypt("");
    /**
     * The stored value is a SystemClock.elapsedRealtime reading, so it counts from device boot
     * rather than wall-clock time.
     */
    private static final String timestampKey = StringCrypto.decrypt("");

    /**
     * Private, so the only instance is the one created in SingletonHolder.
     */
    private AuthManager() {
    }

    /**
     * 获取单例实例
     */
    public static AuthManager getInstance() {
        // The holder class is initialised on first access, so the instance is created when this is
        // first called.
        return SingletonHolder.get();
    }

    /**
     * 获取已保存的 Token
     */
    public String getStoredToken() {
        // Returns an empty string when nothing has been saved, which hasToken treats as no token.
        return MmkvProvider.getStore(StringCrypto.decrypt("")).decodeString(storeKey, "");
    }

    /**
     * 计算剩余 retry 时间（秒）
     */
    private long getRemainingSeconds(long intervalSeconds) {
        // A zero or negative interval falls back to 60 seconds.
        if (intervalSeconds <= 0) intervalSeconds = 60L;
        long lastRefreshTime = MmkvProvider.getStore(StringCrypto.decrypt(""))
                .decodeLong(timestampKey, 0L);
        // Zero means no successful refresh has been recorded, so there is nothing to wait for.
        if (lastRefreshTime == 0) return 0;

        long elapsedMs = SystemClock.elapsedRealtime() - lastRefreshTime;
        // A negative difference happens when the saved reading predates a reboot, because the
        // clock restarts; the cooldown is then treated as over.
        if (elapsedMs <= 0) return 0;

        // For example, with a 60-second interval and 12,300 ms elapsed: (60000 - 12300) / 1000 =
        // 47.7, rounded up to 48 seconds. Once 60,000 ms or more have passed, the result is zero
        // or negative and is clamped to 0.
        long remainingSeconds = (long) Math.ceil((intervalSeconds * 1000.0 - elapsedMs) / 1000.0);
        return Math.max(0, remainingSeconds);
    }

    /**
     * 获取 Token 过期后可重试的延迟时间（秒）
     */
    public long getRetryDelay() {
        return getRemainingSeconds(60L);
    }

    /**
     * 检查是否有可用 Token
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(getStoredToken());
    }

    /**
     * 请求刷新，成功后记录刷新时间。
     */
    public void requestRefresh(String alias, ApiCallbacks.ResultCallback callback) {
        new StatReportRequest(AppCore.getApplication()).postSingle(
                alias,
                /* onSuccess */
                (success) -> {
                    // The timestamp is written only on success, so a failed refresh does not start
                    // the cooldown.
                    MmkvProvider.getStore(StringCrypto.decrypt("")).encode(timestampKey, SystemClock.elapsedRealtime());
                    if (callback != null) {
                        callback.onResult(true, StringCrypto.decrypt(""), StringCrypto.decrypt(""), success);
                    }
                },
                /* onError */
                (error) -> onSilentError(callback, error)
        );
    }

    /**
     * 登录，成功后保存 Token 并上报状态。
     */
    public void login(String username, String userId, ApiCallbacks.ResultCallback callback) {
        // userId goes only to the request, and the username is what handleLoginSuccess persists as
        // the token.
        new StatReportRequest(AppCore.getApplication()).postBatch(
                username,
                userId,
                /* onSuccess */ (success) -> handleLoginSuccess(username, callback, success),
                /* onError */ (error) -> reportFailure(callback, error)
        );
    }

    // ==================== 回调处理逻辑 ====================

    /**
     * 刷新请求失败回调（不上报状态）
     */
    private void onSilentError(ApiCallbacks.ResultCallback callback, VolleyError error) {
        notifyError(error, callback);
    }

    /**
     * 登录成功回调：处理 Token 拉取、持久化及回调通知
     */
    private void handleLoginSuccess(String token, ApiCallbacks.ResultCallback callback, JSONObject result) {
        // 1. 拉取内付 Token
        FunctionInnerBuy innerBuy = AppCore.getInnerBuy();
        // Binding runs independently; persisting and notifying below do not wait for its
        // callbacks.
        if (innerBuy != null) {
            innerBuy.bindAccount(token,
                    /* onSuccess */ new FunctionInnerBuy.SuccessCallback() {
                        @Override
                        public void onSuccess(Object payData) {
                            handleResult((String) payData);
                        }

                        public void handleResult(String result) {
                        }
                    },
                    /* onError */ new FunctionInnerBuy.ErrorCallback() {
                        @Override
                        public void onError(ApiException error) {
                        }
                    }
            );
        }

        // 2. 持久化 Token
        MmkvProvider.getStore(StringCrypto.decrypt("")).encode(storeKey, token);

        // 3. 通知主调用方
        if (callback != null) {
            callback.onResult(true, StringCrypto.decrypt(""), StringCrypto.decrypt(""), result);
        }

        // Success is tracked after the caller has been notified.
        reportStatus(true);
    }

    /**
     * 登录请求失败回调
     */
    private void reportFailure(ApiCallbacks.ResultCallback callback, VolleyError error) {
        // Failure notifies the caller first and then tracks a failure event; the refresh path uses
        // notifyError without tracking.
        notifyError(error, callback);
        reportStatus(false);
    }

    // ==================== 内部协助方法 ====================

    /**
     * 将网络异常统一映射为业务错误码/错误信息并回调通知
     */
    private void notifyError(VolleyError error, ApiCallbacks.ResultCallback callback) {
        // These defaults stay in place for any error that is not a YGServerError.
        String code = StringCrypto.decrypt("");
        String message = StringCrypto.decrypt("");

        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            code = String.valueOf(serverError.getErrorCode());
            message = serverError.getMessage();
        }

        if (callback != null) {
            // An empty JSONObject is passed so receivers never get a null payload.
            callback.onResult(false, code, message, new JSONObject());
        }
    }

    /**
     * 上报调用状态至分析引擎
     */
    private void reportStatus(boolean success) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            // The value is chosen by the success flag.
            parameters.put(StringCrypto.decrypt(""), StringCrypto.decrypt(success ? "" : ""));

            AnalyticsConfig client = ServiceLocator.getService(AnalyticsConfig.class);
            // Tracking is skipped when no analytics service is registered. A JSONException is
            // caught here, so debug logging still runs.
            if (client != null) {
                client.track(StringCrypto.decrypt(""), parameters);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppCore.isDebugMode()) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + parameters.toString());
        }
    }

    // ==================== 单例模式 ====================
    public static final class SingletonHolder {
        /**
         * Static initialisation in the holder gives thread-safe, one-time creation without
         * locking.
         */
        private static final AuthManager INSTANCE = new AuthManager();

        private SingletonHolder() {
        }

        public static AuthManager get() {
            return INSTANCE;
        }
    }
}
