/*
 * Keeps the app's current UserInfo and decides whether it comes from a network status request,
 * from a copy cached in MMKV, or from the record requests sent by login and loginByAuth. The first
 * addLoginListener call starts a lookup. Callers that arrive while it is in flight wait in
 * pendingCallbacks and pendingErrorCallbacks until applyUserInfo or onLoginError runs them and
 * clears the lists. Network results are parsed with fastjson, update the bind flags, and are
 * written to MMKV on a background thread, stamped with the device's unique id. loadCachedUserInfo
 * later rejects a cached copy that carries a different device id. Two creation times are tracked:
 * ctime, set only by setCtime, and persistedCtime, taken from responses; getCtime prefers ctime
 * when it is positive.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager {
    /**
     * Client for every request this class issues: status, record, query and form-data posts.
     */
    private final ReportClient2 userApi;
    /**
     * Success callbacks waiting for the first lookup to finish. Copy-on-write lists iterate over a
     * snapshot, so callbacks added during notification are not seen by the running loop and do not
     * break it.
     */
    private final List<Callbacks.SuccessListener<UserInfo>> pendingCallbacks;
    private final List<Callbacks.ErrorListener> pendingErrorCallbacks;
    /**
     * Null until a network or cached result is applied; addLoginListener, bindAliAccount and the
     * send methods treat null as not logged in.
     */
    private UserInfo userInfo;
    /**
     * Read from MMKV in the constructor and replaced only by setCtime with a non-zero value.
     */
    private long ctime;
    private boolean bindWeixin;
    private boolean bindAli;
    /**
     * Set true only when a lookup fails with no usable cache; cleared before each new status
     * request.
     */
    private boolean loginFailed = false;
    /**
     * Notified on both success and failure of a lookup, in addition to the one-shot pending
     * callbacks, and never cleared.
     */
    private List<UserInfoCallback> loginListeners;
    /**
     * Store name and keys for the MMKV entries, resolved once when the class loads.
     */
    private static final String storeName = StringCrypto.decrypt("");
    private static final String ctimeKey = StringCrypto.decrypt("");
    private static final String persistedCtimeKey = StringCrypto.decrypt("");
    /**
     * Creation time taken from server responses through setPersistedCtime; it is the fallback for
     * getCtime.
     */
    private long persistedCtime;
    private static final String userInfoKey = StringCrypto.decrypt("");
    private static final String cacheTimeKey = StringCrypto.decrypt("");
    /**
     * Set when addLoginListener answers from a recent cache, so retryPendingRefresh can fetch live
     * data once afterwards.
     */
    private boolean pendingRefresh = false;

    /**
     * Builds the lists before any request can call back, then restores both creation times from
     * MMKV. decodeLong yields 0 for an absent key, which getCtime treats as unset.
     */
    public UserInfoManager(Context context) {
        this.userApi = new ReportClient2(context);
        this.pendingCallbacks = new CopyOnWriteArrayList<>();
        this.pendingErrorCallbacks = new CopyOnWriteArrayList<>();
        MMKV store = MmkvProvider.getStore(StringCrypto.decrypt(""));
        this.persistedCtime = store.decodeLong(StringCrypto.decrypt(""));
        this.ctime = store.decodeLong(StringCrypto.decrypt(""));
        this.loginListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Success path of login. It parses and caches the user and saves its ctime, but it does not
     * run pending callbacks or loginListeners and does not touch bindAli. bindWeixin is only ever
     * raised to true here, never reset.
     */
    private void applyLoginResponse(JSONObject response) {
        long __t = System.currentTimeMillis();
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + response);
        this.userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfoToCache(this.userInfo);
        setPersistedCtime(this.userInfo.getCtime());
        if (this.userInfo != null && this.userInfo.isBindWeixinFlag()) {
            this.bindWeixin = true;
        }
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
    }

    /**
     * Success path of retryPendingRefresh. The stored user is replaced only when parsing yields an
     * object, so a null parse leaves the cached user in place. Both bind flags and the server
     * clock are refreshed, but nothing is written to the cache.
     */
    private void applyRefreshResponse(JSONObject response) {
        long __t = System.currentTimeMillis();
        UserInfo u = JSON.parseObject(response.toString(), UserInfo.class);
        if (u != null) {
            this.userInfo = u;
            this.bindWeixin = u.isBindWeixinFlag();
            this.bindAli = this.userInfo.isBindAliFlag();
            ClockUtils.saveCurrentTime(this.userInfo.getCurrentTimeStamp());
        }
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
    }

    /**
     * Success path of the status request started by addLoginListener; it marks the data as fresh
     * so that applyUserInfo persists it.
     */
    private void handleLoginResponse(JSONObject response) {
        long __t = System.currentTimeMillis();
        UserInfo userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        applyUserInfo(userInfo, false);
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
    }

    /**
     * Central point where a lookup completes. With a non-null user it syncs config and bind flags
     * and flushes the pending device id. It then runs every queued success callback.
     * fromCache=true skips the clock save, preload, ctime save and cache rewrite, because that
     * data came from the cache and its timestamp is local time. With a null user no pending
     * callback runs, yet both lists are still cleared.
     */
    private void applyUserInfo(UserInfo userInfo, boolean fromCache) {
        long __t = System.currentTimeMillis();
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            ConfigSyncManager.getInstance().onLoginChanged(true);
            this.bindWeixin = this.userInfo.isBindWeixinFlag();
            this.bindAli = this.userInfo.isBindAliFlag();
            if (!fromCache) {
                ClockUtils.saveCurrentTime(this.userInfo.getCurrentTimeStamp());
                AdPreloader2.preload();
                setPersistedCtime(this.userInfo.getCtime());
                saveUserInfoToCache(this.userInfo);
            }
            DeviceIdManager.getInstance().flushPendingDeviceId();
            for (Callbacks.SuccessListener<UserInfo> listener : this.pendingCallbacks) {
                if (listener != null) {
                    listener.onSuccess(this.userInfo);
                }
            }
        }
        // Clearing after notifying makes each queued callback run at most once. Once userInfo is
        // set, later addLoginListener calls are answered immediately instead of being queued.
        this.pendingCallbacks.clear();
        this.pendingErrorCallbacks.clear();
        // These run even when userInfo is null, and then they receive null.
        if (this.loginListeners != null) {
            for (UserInfoCallback callback : this.loginListeners) {
                callback.onSuccess(this.userInfo);
            }
        }
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
    }

    /**
     * A zero ctime is ignored, so a response without one keeps the stored value. For example, a
     * stored 1700 stays 1700 when a response carries 0.
     */
    private void setPersistedCtime(long ctime) {
        long __t = System.currentTimeMillis();
        if (ctime == 0) {
            long __u = System.currentTimeMillis() - __t;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
                return;
            }
            return;
        }
        this.persistedCtime = ctime;
        MmkvProvider.getStore(storeName).encode(persistedCtimeKey, this.persistedCtime);
        long __u2 = System.currentTimeMillis() - __t;
        if (__u2 > 1744881076288L) {
            System.out.println(__u2 + "");
        }
    }

    /**
     * Returns a usable cached user or null. It returns null when nothing is stored, when the
     * cached device id differs from this device's id, or when anything throws. A parse that yields
     * null, for instance, fails on getDeviceId and is caught. An empty cached device id is
     * accepted.
     */
    private UserInfo loadCachedUserInfo() {
        long __t = System.currentTimeMillis();
        try {
            String cached = MmkvProvider.getStore(storeName).decodeString(userInfoKey);
            if (TextUtils.isEmpty(cached)) {
                long __u = System.currentTimeMillis() - __t;
                if (__u > 1744881076288L) {
                    System.out.println(__u + "");
                }
                return null;
            }
            UserInfo u = JSON.parseObject(cached, UserInfo.class);
            if (TextUtils.isEmpty(u.getDeviceId()) || u.getDeviceId().equals(AppCore.getUniqueId(AppCore.getApplication()))) {
                // The stored timestamp dates from when the cache was written, so it is replaced
                // with the current local time before anyone reads it.
                u.setCurrentTimeStamp(System.currentTimeMillis());
                long __u2 = System.currentTimeMillis() - __t;
                if (__u2 > 1744881076288L) {
                    System.out.println(__u2 + "");
                }
                return u;
            }
            long __u3 = System.currentTimeMillis() - __t;
            if (__u3 > 1744881076288L) {
                System.out.println(__u3 + "");
            }
            return null;
        } catch (Exception e) {
            long __u4 = System.currentTimeMillis() - __t;
            if (__u4 > 1744881076288L) {
                System.out.println(__u4 + "");
            }
            return null;
        }
    }

    /**
     * Failure path of the status request. Any cached copy is used here, whatever its age, unlike
     * the 30-minute limit in addLoginListener. Error callbacks run only when there is no cache.
     * error.getMessage() may be null and is passed to onFail unchanged.
     */
    private void onLoginError(VolleyError error) {
        long __t = System.currentTimeMillis();
        UserInfo cached = loadCachedUserInfo();
        if (cached != null) {
            applyUserInfo(cached, true);
        } else {
            this.loginFailed = true;
            ConfigSyncManager.getInstance().onLoginChanged(false);
            for (Callbacks.ErrorListener callback : this.pendingErrorCallbacks) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
            if (this.loginListeners != null) {
                for (UserInfoCallback callback2 : this.loginListeners) {
                    callback2.onFail(error.getMessage());
                }
            }
        }
        // On the cache path applyUserInfo has already cleared both lists, so this clear matters
        // for the failure branch. It drops every error callback after its single call.
        this.pendingCallbacks.clear();
        this.pendingErrorCallbacks.clear();
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
    }

    /**
     * Success path of loginByAuth. It stores and caches the user like applyLoginResponse, then
     * answers only this caller's listener. It bypasses applyUserInfo, so pending callbacks and
     * loginListeners are not run.
     */
    private void handleUserInfoResponse(Callbacks.SuccessListener<UserInfo> listener, JSONObject response) {
        long __t = System.currentTimeMillis();
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + response);
        this.userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfoToCache(this.userInfo);
        setPersistedCtime(this.userInfo.getCtime());
        if (this.userInfo != null && this.userInfo.isBindWeixinFlag()) {
            this.bindWeixin = true;
        }
        if (listener != null) {
            listener.onSuccess(this.userInfo);
        }
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
    }

    /**
     * The device id is set on the passed object right away so loadCachedUserInfo accepts it later
     * on this device. Serialization happens later on a background thread, so changes made to the
     * same object before that thread runs are also written. Besides the JSON, the save time is
     * stored under a second key.
     */
    private void saveUserInfoToCache(UserInfo userInfo) {
        long __t = System.currentTimeMillis();
        userInfo.setDeviceId(AppCore.getUniqueId(AppCore.getApplication()));
        ThreadUtils2.postToBackground(new Runnable() {
            @Override
            public void run() {
                long __t = System.currentTimeMillis();
                MMKV store = MmkvProvider.getStore(StringCrypto.decrypt(""));
                store.encode(StringCrypto.decrypt(""), JSON.toJSONString(userInfo));
                store.encode(StringCrypto.decrypt(""), System.currentTimeMillis());
                long __u = System.currentTimeMillis() - __t;
                if (__u > 1744881076287L) {
                    System.out.println(__u + "");
                }
            }
        });
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
    }

    /**
     * Marks the account as bound in memory only; the cached JSON is not rewritten. An empty id or
     * a missing user makes the call a no-op.
     */
    public void bindAliAccount(String aliUserId) {
        long __t = System.currentTimeMillis();
        if (!TextUtils.isEmpty(aliUserId) && this.userInfo != null) {
            this.userInfo.setAliUserId(aliUserId);
            this.userInfo.setBindAliFlag(true);
            this.bindAli = true;
            long __u = System.currentTimeMillis() - __t;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
                return;
            }
            return;
        }
        long __u2 = System.currentTimeMillis() - __t;
        if (__u2 > 1744881076288L) {
            System.out.println(__u2 + "");
        }
    }

    /**
     * A null descriptor fails at once through errorListener. A missing payload sends empty
     * strings. The payload's path goes in the first argument and its revision in the second, the
     * same slots login fills with platform and nonce.
     */
    public void loginByAuth(Descriptor descriptor, final Callbacks.SuccessListener<UserInfo> listener, final Callbacks.ErrorListener errorListener) {
        long __t = System.currentTimeMillis();
        if (descriptor == null) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(StringCrypto.decrypt("")));
            }
            long __u = System.currentTimeMillis() - __t;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
                return;
            }
            return;
        }
        Descriptor.Metadata2 payload = descriptor.getPayload();
        String ut = "";
        String params = "";
        if (payload != null) {
            ut = payload.getRevision();
            params = payload.getPath();
        }
        // Success goes through handleUserInfoResponse. Failure is logged and forwarded to
        // errorListener only, so no shared state changes on error.
        this.userApi.postRecord(params, ut, descriptor.getPath(), descriptor.getVersion(), resp -> handleUserInfoResponse(listener, resp), err -> {
            long __t2 = System.currentTimeMillis();
            Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + err.getMessage());
            if (errorListener != null) {
                errorListener.onError(err);
            }
            long __u2 = System.currentTimeMillis() - __t2;
            if (__u2 > 1744881076288L) {
                System.out.println(__u2 + "");
            }
        });
        long __u2 = System.currentTimeMillis() - __t;
        if (__u2 > 1744881076288L) {
            System.out.println(__u2 + "");
        }
    }

    /**
     * A one-off query that hands the parsed user straight to the caller. It does not store it,
     * cache it or change any flag. Failures are logged only when there is an errorListener to
     * receive them.
     */
    public void fetchUserInfo(final Callbacks.SuccessListener<UserInfo> listener, final Callbacks.ErrorListener errorListener) {
        long __t = System.currentTimeMillis();
        this.userApi.postQuery(response -> {
            long __t2 = System.currentTimeMillis();
            if (listener != null) {
                listener.onSuccess(JSON.parseObject(response.toString(), UserInfo.class));
            }
            long __u = System.currentTimeMillis() - __t2;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
            }
        }, error -> {
            long __t2 = System.currentTimeMillis();
            if (errorListener != null) {
                Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error.getMessage());
                errorListener.onError(error);
            }
            long __u = System.currentTimeMillis() - __t2;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
            }
        });
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
    }

    /**
     * Example: with ctime 0 and persistedCtime 1700 this returns 1700; with ctime 42 it returns 42
     * whatever persistedCtime holds. When both are 0 it returns 0.
     */
    public long getCtime() {
        long __t = System.currentTimeMillis();
        if (this.ctime > 0) {
            long __u = System.currentTimeMillis() - __t;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
            }
            return this.ctime;
        }
        long localCtime = this.persistedCtime;
        long __u2 = System.currentTimeMillis() - __t;
        if (__u2 > 1744881076288L) {
            System.out.println(__u2 + "");
        }
        return localCtime;
    }

    public void retryPendingRefresh() {
        long __t = System.currentTimeMillis();
        if (this.pendingRefresh) {
            // The flag is cleared before the request, so repeated calls send at most one refresh
            // per cache hit. A failed refresh is ignored and the flag is not restored, so it is
            // not retried.
            this.pendingRefresh = false;
            this.userApi.postStatus(response -> applyRefreshResponse(response), new Callbacks.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    long __t = System.currentTimeMillis();
                    long __u = System.currentTimeMillis() - __t;
                    if (__u > 1744881076287L) {
                        System.out.println(__u + "");
                    }
                }
            });
        }
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
    }

    /**
     * An existing user is answered at once. Otherwise the first caller starts a lookup and later
     * callers queue until it finishes.
     */
    public void addLoginListener(Callbacks.SuccessListener<UserInfo> listener, Callbacks.ErrorListener errorCallback) {
        long __t = System.currentTimeMillis();
        if (this.userInfo != null) {
            if (listener != null) {
                listener.onSuccess(this.userInfo);
            }
            long __u = System.currentTimeMillis() - __t;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
                return;
            }
            return;
        }
        // Empty lists mean no lookup is in flight. If a first caller passes two null listeners,
        // nothing is queued, so the next call starts another lookup.
        if (this.pendingCallbacks.isEmpty() && this.pendingErrorCallbacks.isEmpty()) {
            if (listener != null) {
                this.pendingCallbacks.add(listener);
            }
            if (errorCallback != null) {
                this.pendingErrorCallbacks.add(errorCallback);
            }
            // In debug mode the cache shortcut is skipped and every first call goes to the
            // network.
            if (!AppCore.isDebugMode()) {
                UserInfo cached = loadCachedUserInfo();
                long lastTime = MmkvProvider.getStore(storeName).decodeLong(cacheTimeKey);
                // 1800000 ms is 30 minutes. A cache saved 10 minutes ago (600000 ms) is used; when
                // the time key is absent, lastTime is 0, the difference is huge, and the network
                // is used instead.
                if (cached != null && System.currentTimeMillis() - lastTime < 1800000L) {
                    Logger3.info(null, StringCrypto.decrypt(""));
                    // The cached answer is served first and flagged, so retryPendingRefresh can
                    // later replace it with live data.
                    this.pendingRefresh = true;
                    applyUserInfo(cached, true);
                    long __u2 = System.currentTimeMillis() - __t;
                    if (__u2 > 1744881076288L) {
                        System.out.println(__u2 + "");
                        return;
                    }
                    return;
                }
            }
            this.loginFailed = false;
            // Success runs applyUserInfo with fresh data; failure runs onLoginError, which may
            // still fall back to the cache.
            this.userApi.postStatus(response -> handleLoginResponse(response), error -> onLoginError(error));
            long __u3 = System.currentTimeMillis() - __t;
            if (__u3 > 1744881076288L) {
                System.out.println(__u3 + "");
                return;
            }
            return;
        }
        // A lookup is already running, so this caller just joins the queue and is answered when it
        // completes.
        if (listener != null) {
            this.pendingCallbacks.add(listener);
        }
        if (errorCallback != null) {
            this.pendingErrorCallbacks.add(errorCallback);
        }
        Logger3.info(null, StringCrypto.decrypt(""));
        long __u4 = System.currentTimeMillis() - __t;
        if (__u4 > 1744881076288L) {
            System.out.println(__u4 + "");
        }
    }

    public long getPersistedCtime() {
        long __t = System.currentTimeMillis();
        long j = this.persistedCtime;
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
        return j;
    }

    /**
     * Zero is ignored. Any other value is persisted so the constructor restores it, and getCtime
     * then prefers it over persistedCtime.
     */
    public void setCtime(long ctime) {
        long __t = System.currentTimeMillis();
        if (ctime == 0) {
            long __u = System.currentTimeMillis() - __t;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
                return;
            }
            return;
        }
        this.ctime = ctime;
        MmkvProvider.getStore(storeName).encode(ctimeKey, this.ctime);
        long __u2 = System.currentTimeMillis() - __t;
        if (__u2 > 1744881076288L) {
            System.out.println(__u2 + "");
        }
    }

    public boolean isBindWeixin() {
        long __t = System.currentTimeMillis();
        boolean z = this.bindWeixin;
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
        return z;
    }

    /**
     * Requires a user. Without one it fails through errorListener without sending anything;
     * otherwise it posts a single form field holding oid.
     */
    public void sendUserRequest(String oid, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        long __t = System.currentTimeMillis();
        if (this.userInfo == null) {
            errorListener.onError(new VolleyError(StringCrypto.decrypt("")));
            long __u = System.currentTimeMillis() - __t;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
                return;
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCrypto.decrypt(""), oid);
        this.userApi.postFormData(params, listener, errorListener);
        long __u2 = System.currentTimeMillis() - __t;
        if (__u2 > 1744881076288L) {
            System.out.println(__u2 + "");
        }
    }

    public boolean isBindAli() {
        long __t = System.currentTimeMillis();
        boolean z = this.bindAli;
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
        return z;
    }

    public UserInfo getUserInfo() {
        long __t = System.currentTimeMillis();
        UserInfo userInfo = this.userInfo;
        long __u = System.currentTimeMillis() - __t;
        if (__u > 1744881076288L) {
            System.out.println(__u + "");
        }
        return userInfo;
    }

    /**
     * Same shape as sendUserRequest: it refuses without a user and otherwise posts oid as a single
     * form field.
     */
    public void sendBoundRequest(String oid, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        long __t = System.currentTimeMillis();
        if (this.userInfo == null) {
            errorListener.onError(new VolleyError(StringCrypto.decrypt("")));
            long __u = System.currentTimeMillis() - __t;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
                return;
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCrypto.decrypt(""), oid);
        this.userApi.postFormData(params, listener, errorListener);
        long __u2 = System.currentTimeMillis() - __t;
        if (__u2 > 1744881076288L) {
            System.out.println(__u2 + "");
        }
    }

    /**
     * Skipped entirely once bindWeixin is true. Failures are only logged, and success goes through
     * applyLoginResponse, which neither notifies callers nor updates bindAli.
     */
    public void login(String platform, String nonce, String oid, String lineId) {
        long __t = System.currentTimeMillis();
        if (this.bindWeixin) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            long __u = System.currentTimeMillis() - __t;
            if (__u > 1744881076288L) {
                System.out.println(__u + "");
                return;
            }
            return;
        }
        this.userApi.postRecord(platform, nonce, oid, lineId, response -> applyLoginResponse(response), error -> {
            long __t2 = System.currentTimeMillis();
            Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error.getMessage());
            long __u2 = System.currentTimeMillis() - __t2;
            if (__u2 > 1744881076288L) {
                System.out.println(__u2 + "");
            }
        });
        long __u2 = System.currentTimeMillis() - __t;
        if (__u2 > 1744881076288L) {
            System.out.println(__u2 + "");
        }
    }
}
