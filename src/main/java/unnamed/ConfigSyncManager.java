package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSyncManager {
    private static volatile ConfigSyncManager instance;
    private boolean fetchingUser;
    private boolean fetchingDevice;
    private boolean enabled;
    public int userType;
    public boolean loggedIn;
    private int refreshCount=0;
    private int attemptCount=0;
    private boolean cacheLoaded=false;
    private boolean syncing = false;
    private boolean clearPending = false;
    private ConfigResponse2 cachedConfig;
    private List<ConfigCallback> callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String token;
    private List<ResultCallback> listeners;
    private boolean autoSave = false;
    private long lastSyncTime = 0;
    private boolean resetScheduled = false;
    private int scheduleMinute;
    private boolean ready = false;
    private boolean loginFailed = false;
    // 标记是否需要在设备配置获取后再次同步
    private boolean refreshPending = false;
    private boolean hasPermission = false;
    private boolean userLoggedIn = false;
    private boolean requestPending;
    private ConfigRequester requester;
    public Boolean cachedFlag;
    private TimedSharedPrefs prefStore;
    private ConfigSyncManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(SdkContext.getApplication(),  StringDecoder.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        prefStore = new TimedSharedPrefs(SdkContext.getApplication(), StringDecoder.decrypt(""));
        callbacks = new CopyOnWriteArrayList<>();
        listeners = new CopyOnWriteArrayList<>();
        loadFromPrefs();
    }

    private void saveConfig(String token, boolean enabled, int userType,
                            boolean debugMode, boolean persist, Boolean cachedFlag) {
        long logStartTime = System.currentTimeMillis();
        this.token = token;
        this.enabled = enabled;
        this.userType = userType;
        if (debugMode && (!this.loggedIn || clearPending)) {
            if (!SdkContext.isPrivacyGranted()) {
                CacheManager.getInstance().clearCache();
                clearPending = false;
            } else clearPending = true;
        }
        this.loggedIn = debugMode;
        this.cachedFlag = cachedFlag;
        if (!TextUtils.isEmpty(token) && SdkContext.getConfig() != null) SdkContext.getConfig().saveToken(token);
        if (persist) {
            if (!TextUtils.isEmpty(token)) prefStore.putString( StringDecoder.decrypt(""), token);
            prefStore.putBoolean( StringDecoder.decrypt(""), enabled);
            prefStore.putInt( StringDecoder.decrypt(""), userType);
            prefStore.putBoolean( StringDecoder.decrypt(""), debugMode);
            if (cachedFlag != null) prefStore.putBoolean( StringDecoder.decrypt(""), cachedFlag);
        }
        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    private void onStateChanged(int minute) {
        long logStartTime = System.currentTimeMillis();
        if (minute == 1 ||
                minute == 2) {
            if (!hasPermission) {
                hasPermission = true;
                checkAndSync();
            }
        } else if (minute == 3 ||
                minute == 4) {
            if (!userLoggedIn) {
                userLoggedIn = true;
                if (requestPending && ready) syncIfReady();
                checkAndSync();
            }
        }
        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    public static boolean setSyncing(ConfigSyncManager ht, boolean Boolean) {
        long logStartTime = System.currentTimeMillis();
        ht.syncing = Boolean;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return Boolean;
    }

    private void requestSync(UserSession mt) {
        long logStartTime = System.currentTimeMillis();
        if (SdkContext.getConfig().getSyncService() != null) {
            SdkContext.getConfig().getSyncService().sync(mt, new SyncApplyCallback(this, mt));
        } else {
            applyLocalPayload(mt, null);
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    private void dispatchResult(ConfigResponse2 gt) {
        long logStartTime = System.currentTimeMillis();
        if (listeners != null) {
            for (ResultCallback callback : listeners) {
                callback.onResult(gt);
            }
            listeners.clear();
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    private void applyConfig(ConfigResponse2 cfg, Boolean cachedFlag) {
        long logStartTime = System.currentTimeMillis();
        ConfigSyncManager.getInstance().markStarted();

        AdManager2.getInstance().handleResponse(cfg);

        saveConfig(cfg.token, cfg.enabled, cfg.userType, cfg.loggedIn, true, cachedFlag);
        markLoaded();


        UserService svc =  ServiceLocator.get(UserService.class);
        if (svc != null && cfg.session != null) {

            svc.updateTimestamp(cfg.session.timestamp);
        }
        dispatchResult(cfg);
        syncing = false;
        refreshDeviceStats();
        uploadConfig(cfg);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static void storeStringPref(ConfigSyncManager ht, String String, String String2) {
        long logStartTime = System.currentTimeMillis();
        ht.reportString(String, String2);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    public static int getRetryCount(ConfigSyncManager ht) {
        long logStartTime = System.currentTimeMillis();
        int count = ht.refreshCount;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return count;
    }

    private void fetchUserConfigInternal() {
        long logStartTime = System.currentTimeMillis();
        if (fetchingUser) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        fetchingUser = true;
        new ReportClient(SdkContext.getApplication().getApplicationContext())
                .fetchUserConfig(new Callbacks.SuccessListener<JSONObject>() {
                    private void applyUserConfig(UserSession session, String s) {
                        long logStartTime = System.currentTimeMillis();
                        if (!TextUtils.isEmpty(s)) {
                            session.enabled = true;
                        }
                        syncWith(ConfigSyncManager.this, session);

                        long logEndTime = System.currentTimeMillis();
                        long logTime = logEndTime - logStartTime;
                        if (logTime > 1744881076164L) {
                            System.out.println(logTime + "");
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        long logStartTime = System.currentTimeMillis();
                        Logger3.debugChunked( StringDecoder.decrypt(""),  StringDecoder.decrypt("") + response);
                        final UserSession session = JsonConfigParser.parseBaseConfig(response);
                        session.code = 200;
                        final String token = session.token;
                        final boolean enabled = session.enabled;
                        ConfigSyncManager.saveSettings(ConfigSyncManager.this,  StringDecoder.decrypt(""), token, enabled,
                                session.userType, session.loggedIn);

                        if (StatusChecker.TokenChecks.checkLiteral()) {
                            syncWith(ConfigSyncManager.this, session);
                        } else {
                            ConfigManager2.getInstance().fetch(SdkContext.getApplication().getApplicationContext(),
                                    s -> applyUserConfig(session, s));
                        }

                        long logEndTime = System.currentTimeMillis();
                        long logTime = logEndTime - logStartTime;
                        if (logTime > 1744881076164L) {
                            System.out.println(logTime + "");
                        }
                    }
                }, new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        long logStartTime = System.currentTimeMillis();
                        Logger3.error( StringDecoder.decrypt(""),  StringDecoder.decrypt("") + error.getMessage());
                        storeStringPref(ConfigSyncManager.this,  StringDecoder.decrypt(""), error.getMessage());
                        if (getRetryCount(ConfigSyncManager.this) == 0) {
                            getAndIncrementRetry(ConfigSyncManager.this);
                            Logger3.error( StringDecoder.decrypt(""),
                                    StringDecoder.decrypt(""));
                            setFetching(ConfigSyncManager.this, false);
                            fetchUserConfigStatic(ConfigSyncManager.this);
                        } else {
                            UserSession session = new UserSession();
                            session.code = 500;
                            dispatchToListeners(ConfigSyncManager.this, session);
                            setFetching(ConfigSyncManager.this, false);
                        }

                        long logEndTime = System.currentTimeMillis();
                        long logTime = logEndTime - logStartTime;
                        if (logTime > 1744881076164L) {
                            System.out.println(logTime + "");
                        }
                    }
                });

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    private void fetchDeviceConfig() {
        long logStartTime = System.currentTimeMillis();
        if (fetchingDevice) {

            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        fetchingDevice = true;
        new DeviceReporter(SdkContext.getApplication().getApplicationContext())
                .reportAsync(false, new ConfigFetchListener(this), new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        long logStartTime = System.currentTimeMillis();
                        Logger3.error( StringDecoder.decrypt(""),  StringDecoder.decrypt("") + error.getMessage());
                        storeStringPref(ConfigSyncManager.this,  StringDecoder.decrypt(""), error.getMessage());
                        UserSession cfg = new UserSession();
                        cfg.code = 500;
                        dispatchToListeners(ConfigSyncManager.this, cfg);
                        setFetchingDevice(ConfigSyncManager.this, false);
                        if (isPendingRefresh(ConfigSyncManager.this)) checkAndSync();

                        long logEndTime = System.currentTimeMillis();
                        long logTime = logEndTime - logStartTime;
                        if (logTime > 1744881076166L) {
                            System.out.println(logTime + "");
                        }
                    }
                });

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static boolean setFetching(ConfigSyncManager ht, boolean Boolean) {
        long logStartTime = System.currentTimeMillis();
        ht.fetchingUser = Boolean;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return Boolean;
    }

    public static void syncWith(ConfigSyncManager ht, UserSession mt) {
        long logStartTime = System.currentTimeMillis();
        ht.requestSync(mt);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    public static void saveSettings(ConfigSyncManager ht, String String, String String2, boolean Boolean, int type, boolean Boolean2) {
        long logStartTime = System.currentTimeMillis();
        ht.reportSettings(String, String2, Boolean, type, Boolean2);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    public static void applyPayload(ConfigSyncManager ht, UserSession mt, Boolean Boolean) {
        long logStartTime = System.currentTimeMillis();
        ht.applyLocalPayload(mt, Boolean);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    private void addListener(ResultCallback callback) {
        long logStartTime = System.currentTimeMillis();
        if (callback == null) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(callback);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static void dispatchToListeners(ConfigSyncManager ht, UserSession mt) {
        long logStartTime = System.currentTimeMillis();
        ht.notifyCallbacks(mt);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    public static int getAndIncrementRetry(ConfigSyncManager ht) {
        long logStartTime = System.currentTimeMillis();
        int count = ht.refreshCount++;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return count;
    }

    private void uploadConfig(ConfigResponse2 cfg) {
        long logStartTime = System.currentTimeMillis();
        ThreadUtils2.postToBackground(new Runnable() {
            @Override
            public void run() {
                long logStartTime = System.currentTimeMillis();
                prefStore.putString( StringDecoder.decrypt(""), JSON.toJSONString(cfg));

                long logEndTime = System.currentTimeMillis();
                long logTime = logEndTime - logStartTime;
                if (logTime > 1744881076163L) {
                    System.out.println(logTime + "");
                }
            }
        });

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static void fetchUserConfigStatic(ConfigSyncManager ht) {
        long logStartTime = System.currentTimeMillis();
        ht.fetchUserConfigInternal();

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    private ConfigResponse2 loadCachedConfig() {
        long logStartTime = System.currentTimeMillis();
        try {
            String json = prefStore.getString( StringDecoder.decrypt(""));
            if (!TextUtils.isEmpty(json)) {
                ConfigResponse2 obj = JSON.parseObject(json, ConfigResponse2.class);
                long logEndTime = System.currentTimeMillis();
                long logTime = logEndTime - logStartTime;
                if (logTime > 1744881076167L) {
                    System.out.println(logTime + "");
                }
                return obj;
            }
        } catch (Exception e) {
            // an unreadable cached config counts as no cached config
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
        return null;
    }

    public static boolean setFetchingDevice(ConfigSyncManager ht, boolean Boolean) {
        long logStartTime = System.currentTimeMillis();
        ht.fetchingDevice = Boolean;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return Boolean;
    }

    private boolean isSameDay(long long1, long long2) {
        long logStartTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat( StringDecoder.decrypt(""));
        boolean Boolean = format.format(long1).equals(format.format(long2));

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
        return Boolean;
    }

    public static void applyConfigStatic(ConfigSyncManager ht, ConfigResponse2 gt, Boolean Boolean) {
        long logStartTime = System.currentTimeMillis();
        ht.applyConfig(gt, Boolean);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    private void applyLocalPayload(UserSession mt, Boolean Boolean) {
        long logStartTime = System.currentTimeMillis();
        saveConfig(mt.token, mt.enabled, mt.userType, mt.loggedIn, false, Boolean);
        CacheStore.saveLastLaunchTime(mt.startTime);
        notifyCallbacks(mt);
        fetchingUser = false;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static ConfigResponse2 getCachedConfig(ConfigSyncManager ht) {
        long logStartTime = System.currentTimeMillis();
        ConfigResponse2 gt = ht.cachedConfig;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return gt;
    }

    private void markLoaded() {
        long logStartTime = System.currentTimeMillis();
        prefStore.putBoolean( StringDecoder.decrypt(""), true);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    private void reportSettings(String String, String String2, boolean Boolean, int type, boolean Boolean2) {
        long logStartTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put( StringDecoder.decrypt(""), String);
            json.put( StringDecoder.decrypt(""),  StringDecoder.decrypt(""));
            json.put( StringDecoder.decrypt(""), String2);
            json.put( StringDecoder.decrypt(""), Boolean);
            json.put( StringDecoder.decrypt(""), type);
            json.put( StringDecoder.decrypt(""), Boolean2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger3.info( StringDecoder.decrypt(""),  StringDecoder.decrypt("") + json.toString());
        EventTracker.getInstance(SdkContext.getApplication())
                .dispatchEvent( StringDecoder.decrypt(""), json);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static TimedSharedPrefs getPrefStore(ConfigSyncManager ht) {
        long logStartTime = System.currentTimeMillis();
        TimedSharedPrefs store = ht.prefStore;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return store;
    }

    private void reportString(String String, String String2) {
        long logStartTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put( StringDecoder.decrypt(""), String);
            if (String2 == null) String2 =  StringDecoder.decrypt("");
            json.put( StringDecoder.decrypt(""), String2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger3.info( StringDecoder.decrypt(""),  StringDecoder.decrypt("") + json.toString());
        EventTracker.getInstance(SdkContext.getApplication())
                .dispatchEvent( StringDecoder.decrypt(""), json);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static void applyGtResult(ConfigSyncManager ht, ConfigResponse2 gt) {
        long logStartTime = System.currentTimeMillis();
        ht.dispatchResult(gt);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    public static ConfigSyncManager getInstance() {long logStartTime = System.currentTimeMillis();

        if (instance == null) {
            synchronized (ConfigSyncManager.class) {
                if (instance == null) {
                    instance = new ConfigSyncManager();
                }
            }
        }
        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
        return instance;
    }

    public static void applyGtStatic(ConfigSyncManager ht, ConfigResponse2 gt, Boolean Boolean) {
        long logStartTime = System.currentTimeMillis();
        ht.applyGtRemote(gt, Boolean);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
    }

    private void notifyCallbacks(UserSession mt) {
        long logStartTime = System.currentTimeMillis();
        requestPending = false;
        if (callbacks != null) {
            for (ConfigCallback callback : callbacks) {
                callback.onResult(mt);
            }
            callbacks.clear();
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    private void resetPending() {
        long logStartTime = System.currentTimeMillis();
        resetScheduled = false;
        checkAndSync();

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static boolean isPendingRefresh(ConfigSyncManager ht) {
        long logStartTime = System.currentTimeMillis();
        boolean pending = ht.refreshPending;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return pending;
    }

    private void addCallback(ConfigCallback callback) {
        long logStartTime = System.currentTimeMillis();
        if (callback == null) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static int nextAttempt(ConfigSyncManager ht) {
        long logStartTime = System.currentTimeMillis();
        int count = ht.attemptCount++;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return count;
    }

    public static int getAttemptCount(ConfigSyncManager ht) {
        long logStartTime = System.currentTimeMillis();
        int count = ht.attemptCount;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return count;
    }

    private void applyGtRemote(ConfigResponse2 cfg, Boolean cachedFlag) {
        long logStartTime = System.currentTimeMillis();

        AdManager2.getInstance().handleResponse(cfg);
        markLoaded();
        saveConfig(cfg.token, cfg.enabled, cfg.userType, cfg.loggedIn, !cfg.enabled, cachedFlag);
        UserService svc =  ServiceLocator.get(UserService.class);
        if (svc != null && cfg.session != null) {

            svc.updateTimestamp(cfg.session.timestamp);
        }

        notifyCallbacks(cfg);
        fetchingDevice = false;
        if (refreshPending) {
            Logger3.debugChunked( StringDecoder.decrypt(""),  StringDecoder.decrypt(""));
            checkAndSync();
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    private void refreshDeviceStats() {
        long logStartTime = System.currentTimeMillis();
        if (isEnabled()) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        if (SdkContext.getConfig() != null) {
            AdapterManager.initialize(SdkContext.getConfig()).startAll();
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public static ConfigResponse2 setCachedConfig(ConfigSyncManager ht, ConfigResponse2 gt) {
        long logStartTime = System.currentTimeMillis();
        ht.cachedConfig = gt;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076168L) {
            System.out.println(logTime + "");
        }
        return gt;
    }


    public void onLoginChanged(boolean Boolean) {
        long logStartTime = System.currentTimeMillis();
        if (Boolean) {
            ready = true;
            if (requestPending && userLoggedIn) {
                syncIfReady();
            }
            checkAndSync();
        } else {
            loginFailed = true;
            UserSession cfg = new UserSession();
            cfg.code = -2;
            notifyCallbacks(cfg);
            ConfigResponse2 gt = new ConfigResponse2();
            gt.code = -2;
            dispatchResult(gt);
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public void requestConfig(int seconds, ResultCallback callback) {
        long logStartTime = System.currentTimeMillis();

        if (autoSave) {
            callback.onResult(cachedConfig);
        }else if (!NetUtils.isNetworkConnected(SdkContext.getApplication().getApplicationContext())) {
            ConfigResponse2 gt = loadCachedConfig();
            if (gt == null) {
                gt = new ConfigResponse2();
                gt.code = -1;
            }
            callback.onResult(gt);

            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        } else if (loginFailed) {
            ConfigResponse2 gt = new ConfigResponse2();
            gt.code = -2;
            callback.onResult(gt);
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        } else {
            addListener(callback);
            scheduleDelayed(seconds);
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public void loadConfig(ConfigCallback callback) {
        long logStartTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(token)) {
            UserSession session = new UserSession();
            session.code = 200;
            session.token = token;
            session.enabled = enabled;
            session.userType = userType;
            session.loggedIn = loggedIn;
            callback.onResult(session);

            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        if (!NetUtils.isNetworkConnected(SdkContext.getApplication().getApplicationContext())) {
            UserSession session = new UserSession();
            session.code = -1;
            callback.onResult(session);

            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        addCallback(callback);
        fetchUserConfigInternal();

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public boolean isSyncEnabled() {
        long logStartTime = System.currentTimeMillis();
        boolean Boolean = prefStore.getBoolean( StringDecoder.decrypt(""), false);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
        return Boolean;
    }

    public void reportVersion(int version) {
        long logStartTime = System.currentTimeMillis();
        Application context = SdkContext.getApplication();
        if (context == null) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        new ReportClient(context).reportVersion(version);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public void reportEvent(int eventType, String extra) {
        long logStartTime = System.currentTimeMillis();
        Application context = SdkContext.getApplication();
        if (context == null) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        if (cachedConfig != null && cachedConfig.placements != null &&
                !cachedConfig.placements.isEmpty() &&
                !cachedConfig.placements.contains(String.valueOf(eventType))) {
            Logger3.error( StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + eventType + StringDecoder.decrypt(""));
            AdLogger.logCodeMessage(eventType, extra, true, false);

            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        new ReportClient(context).reportEvent(eventType, extra);

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public void checkAndSync() {
        long logStartTime = System.currentTimeMillis();
        if (syncing) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        if (autoSave) {
            long now = System.currentTimeMillis();
            if (isSameDay(now, lastSyncTime)) {
                long logEndTime = System.currentTimeMillis();
                long logTime = logEndTime - logStartTime;
                if (logTime > 1744881076167L) {
                    System.out.println(logTime + "");
                }
                return;
            } else {
                autoSave = false;
            }
        }
        if (!ready || !hasPermission || !userLoggedIn) {
            // condition requirements not met
        } else if (fetchingDevice) {
            // device fetch ongoing, mark for later
            refreshPending = true;
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        } else {
            Logger3.debugChunked( StringDecoder.decrypt(""),  StringDecoder.decrypt(""));
            syncing = true;
            new DeviceReporter(SdkContext.getApplication().getApplicationContext()).
                    reportAsync(true,
                            new Callbacks.SuccessListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    long logStartTime = System.currentTimeMillis();
                                    Logger3.debugChunked( StringDecoder.decrypt(""),  StringDecoder.decrypt("") + response);
                                    setCachedConfig(ConfigSyncManager.this, JsonConfigParser.parseDetailConfig(response));
                                    getCachedConfig(ConfigSyncManager.this).code = 200;
                                    saveSettings(ConfigSyncManager.this,  StringDecoder.decrypt(""),
                                            getCachedConfig(ConfigSyncManager.this).token,
                                            getCachedConfig(ConfigSyncManager.this).enabled,
                                            getCachedConfig(ConfigSyncManager.this).userType,
                                            getCachedConfig(ConfigSyncManager.this).loggedIn
                                    );
                                    ConfigManager2.getInstance().fetch(SdkContext.getApplication().getApplicationContext(),
                                            new ConfigManager2.ConfigCallback() {
                                                @Override
                                                public void onResult(String String) {
                                                    long logStartTime = System.currentTimeMillis();
                                                    if (!TextUtils.isEmpty(String)) {
                                                        getCachedConfig(ConfigSyncManager.this).enabled = true;
                                                    }

                                                    if (SdkContext.getConfig().getSyncService() != null) {
                                                        SdkContext.getConfig().getSyncService().sync(getCachedConfig(ConfigSyncManager.this),
                                                                new CallbackHolder.ApplyListener() {
                                                                    @Override
                                                                    public void onApplied(boolean Boolean) {
                                                                        long logStartTime = System.currentTimeMillis();
                                                                        getCachedConfig(ConfigSyncManager.this).cachedEnabled = Boolean;

                                                                        ThreadUtils2.runOnMain(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                long logStartTime = System.currentTimeMillis();

                                                                                applyConfigStatic(ConfigSyncManager.this, getCachedConfig(ConfigSyncManager.this), Boolean);
                                                                                long logEndTime = System.currentTimeMillis();
                                                                                long logTime = logEndTime - logStartTime;
                                                                                if (logTime > 1744881076161L) {
                                                                                    System.out.println(logTime + "");
                                                                                }
                                                                            }
                                                                        });

                                                                        long logEndTime = System.currentTimeMillis();
                                                                        long logTime = logEndTime - logStartTime;
                                                                        if (logTime > 1744881076161L) {
                                                                            System.out.println(logTime + "");
                                                                        }
                                                                    }
                                                                });
                                                    } else applyConfigStatic(ConfigSyncManager.this, getCachedConfig(ConfigSyncManager.this), null);
                                                    AdLogger.logEntry(getCachedConfig(ConfigSyncManager.this), String);

                                                    long logEndTime = System.currentTimeMillis();
                                                    long logTime = logEndTime - logStartTime;
                                                    if (logTime > 1744881076161L) {
                                                        System.out.println(logTime + "");
                                                    }
                                                }
                                            });

                                    long logEndTime = System.currentTimeMillis();
                                    long logTime = logEndTime - logStartTime;
                                    if (logTime > 1744881076161L) {
                                        System.out.println(logTime + "");
                                    }
                                }
                            }, new Callbacks.ErrorListener() {
                                @Override
                                public void onError(VolleyError error) {
                                    long logStartTime = System.currentTimeMillis();
                                    Logger3.error( StringDecoder.decrypt(""),  StringDecoder.decrypt("") + error.getMessage());
                                    storeStringPref(ConfigSyncManager.this,  StringDecoder.decrypt(""), error.getMessage());
                                    setSyncing(ConfigSyncManager.this, false);
                                    if (getAttemptCount(ConfigSyncManager.this) == 0) {
                                        nextAttempt(ConfigSyncManager.this);
                                        Logger3.error( StringDecoder.decrypt(""),
                                                StringDecoder.decrypt(""));
                                        checkAndSync();
                                    } else {
                                        ConfigResponse2 gt = new ConfigResponse2();
                                        gt.code = 500;
                                        applyGtResult(ConfigSyncManager.this, gt);
                                    }

                                    long logEndTime = System.currentTimeMillis();
                                    long logTime = logEndTime - logStartTime;
                                    if (logTime > 1744881076163L) {
                                        System.out.println(logTime + "");
                                    }
                                }
                            });
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public void scheduleDelayed(int seconds) {
        long logStartTime = System.currentTimeMillis();
        ThreadUtils2.runOnMain(() -> onStateChanged(seconds));

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public void fetchWithCallback(String key, ResultCallback3 callback) {
        long logStartTime = System.currentTimeMillis();
        Application context = SdkContext.getApplication();
        if (context == null) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        if (requester == null) {
            requester = new ConfigRequester(context);
        }
        requester.request(key,
                new Callbacks.SuccessListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        long logStartTime = System.currentTimeMillis();
                        AdLogger.logLevelled(key, true);
                        if (callback != null) callback.onResult(true, "");

                        long logEndTime = System.currentTimeMillis();
                        long logTime = logEndTime - logStartTime;
                        if (logTime > 1744881076162L) {
                            System.out.println(logTime + "");
                        }
                    }
                },
                new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        long logStartTime = System.currentTimeMillis();
                        AdLogger.logLevelled(key, false);
                        if (callback != null) callback.onResult(false, error.getMessage());

                        long logEndTime = System.currentTimeMillis();
                        long logTime = logEndTime - logStartTime;
                        if (logTime > 1744881076162L) {
                            System.out.println(logTime + "");
                        }
                    }
                });

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public String getToken() {
        long logStartTime = System.currentTimeMillis();
        String String = token;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
        return String;
    }

    public void loadFromPrefs() {
        long logStartTime = System.currentTimeMillis();
        if (!cacheLoaded) {
            String savedToken = prefStore.getString( StringDecoder.decrypt(""));
            boolean savedEnabled = prefStore.getBoolean( StringDecoder.decrypt(""), true);
            token = savedToken;
            enabled = savedEnabled;
            userType = prefStore.getInt( StringDecoder.decrypt(""));
            loggedIn = prefStore.getBooleanOrFalse( StringDecoder.decrypt(""));
            if (prefStore.contains( StringDecoder.decrypt(""))) {
                cachedFlag = prefStore.getBooleanOrFalse( StringDecoder.decrypt(""));
            }
            cacheLoaded = true;
        }
        if (!TextUtils.isEmpty(token) && SdkContext.getConfig() != null) {
            SdkContext.getConfig().saveToken(token);
        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public boolean isEnabled() {
        long logStartTime = System.currentTimeMillis();
        if (cachedFlag != null) {

            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return cachedFlag;
        }
        boolean Boolean = enabled;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
        return Boolean;
    }

    public void scheduleReset() {
        long logStartTime = System.currentTimeMillis();
        if (autoSave && isSameDay(System.currentTimeMillis(), lastSyncTime)) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (minute <= 10) {
                if (resetScheduled) {
                    Logger3.error( StringDecoder.decrypt(""),
                            StringDecoder.decrypt(""));

                    long logEndTime = System.currentTimeMillis();
                    long logTime = logEndTime - logStartTime;
                    if (logTime > 1744881076167L) {
                        System.out.println(logTime + "");
                    }
                    return;
                }
                if (scheduleMinute == 0) {
                    scheduleMinute = Math.abs(NetUtils.getDeviceId(SdkContext.getApplication()).hashCode() % 10);
                }
                int currentMin = minute;
                int currentSec = Calendar.getInstance().get(Calendar.SECOND);
                long delay = scheduleMinute >= currentMin ? (scheduleMinute - currentMin) * 60L * 1000L : 0L;
                if (delay < 0) delay = 0;
                Logger3.error( StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + currentMin + StringDecoder.decrypt("") + currentSec);
                Logger3.error( StringDecoder.decrypt(""),  StringDecoder.decrypt("") + delay);
                handler.postDelayed(() -> resetPending(), delay);
                resetScheduled = true;

                long logEndTime = System.currentTimeMillis();
                long logTime = logEndTime - logStartTime;
                if (logTime > 1744881076167L) {
                    System.out.println(logTime + "");
                }
                return;
            }
        }
        checkAndSync();

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public void markStarted() {
        long logStartTime = System.currentTimeMillis();
        autoSave = true;
        lastSyncTime = System.currentTimeMillis();

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public void syncIfReady() {
        long logStartTime = System.currentTimeMillis();
        if (hasPermission || syncing) {
            long logEndTime = System.currentTimeMillis();
            long logTime = logEndTime - logStartTime;
            if (logTime > 1744881076167L) {
                System.out.println(logTime + "");
            }
            return;
        }
        if (ready && userLoggedIn) {
            fetchDeviceConfig();
        } else {
            requestPending = true;

            if (!ready)
                ServiceLocator.get(UserService.class).loadUserInfo(new Callbacks.SuccessListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        long logStartTime = System.currentTimeMillis();
                        long logEndTime = System.currentTimeMillis();
                        long logTime = logEndTime - logStartTime;
                        if (logTime > 1744881076163L) {
                            System.out.println(logTime + "");
                        }
                    }
                }, new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        long logStartTime = System.currentTimeMillis();
                        long logEndTime = System.currentTimeMillis();
                        long logTime = logEndTime - logStartTime;
                        if (logTime > 1744881076164L) {
                            System.out.println(logTime + "");
                        }
                    }
                });

        }

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
    }

    public ConfigResponse2 getConfigResult() {
        long logStartTime = System.currentTimeMillis();
        ConfigResponse2 gt = cachedConfig;

        long logEndTime = System.currentTimeMillis();
        long logTime = logEndTime - logStartTime;
        if (logTime > 1744881076167L) {
            System.out.println(logTime + "");
        }
        return gt;
    }
}
