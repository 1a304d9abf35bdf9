/*
 * Obtains a device id from an external query library once an SDK key is configured, applies it to
 * app-wide state, and then fetches a device label. initialize reads a stored id from timed
 * preferences, configures the library and starts queryDeviceId, whose callback onQueryResult
 * checks the id, retries once, marks the manager initialized and starts the label fetch. Work
 * posted through postWhenReady before initialization, and label callbacks registered before the
 * label arrives, are held in copy-on-write lists and drained on the main thread. An id that
 * arrives before user info exists waits in pendingDeviceId until flushPendingDeviceId uploads it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile DeviceIdManager instance;
    private Context context;
    /**
     * Counts failed queries; onQueryResult allows only one retry.
     */
    private int retryCount = 0;
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile String deviceLabel = null;
    private AtomicBoolean labelFetched = new AtomicBoolean(false);
    /**
     * Copy-on-write lets other threads add tasks while runPendingTasks iterates.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    /**
     * Holds a changed id that could not be uploaded yet because no user info existed.
     */
    private String pendingDeviceId;
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * With an empty SDK key the listener gets false and the method returns before context is set,
     * so initialized is never set and queued tasks never run.
     */
    public void initialize(Application application, AdConfig4 config4est) {
        String sdkKey = config4est.getSdkKey();
        if (TextUtils.isEmpty(sdkKey)) {
            // the config's device-id listener (unnamed.ResultListener is the camera's image loader)
            AdConfig4.ResultListener closable = config4est.closable();
            if (closable != null) {
                closable.onResult(false, null);
            }
            Logger3.warn(null, StringCrypto.decrypt(""));
            return;
        }
        context = application;
        TimedSharedPrefs sharedPreferences = new TimedSharedPrefs(application, StringCrypto.decrypt(""));
        String deviceId = sharedPreferences.getString(StringCrypto.decrypt(""));
        // A stored id, if present, is selected before the query so AppCore has an id while the
        // async lookup runs.
        if (!TextUtils.isEmpty(deviceId)) {
            AppCore.selectCache(deviceId);
        }
        cn.shuzilm.core.Main.init(application, sdkKey);
        cn.shuzilm.core.Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        cn.shuzilm.core.Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        cn.shuzilm.core.Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // Asynchronous; the result comes back through onQueryResult.
        queryDeviceId();
    }

    private void queryDeviceId() {
        long start = SystemClock.elapsedRealtime();
        String channel = AppCore.getPackageChannel();
        String churl = generateDeviceId();
        cn.shuzilm.core.Main.getQueryID(context, channel, churl, 1, s -> onQueryResult(start, s));
    }

    private void onQueryResult(long start, String deviceId) {
        // an id made up only of '0' characters counts as invalid
        boolean flag = !TextUtils.isEmpty(deviceId) && deviceId.trim().chars().anyMatch(c -> c != '0');
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + deviceId);
        if (!flag) {
            String str = StringCrypto.decrypt("");
            Logger3.error(StringCrypto.decrypt(""), str);
            if (AppCore.isDebugMode() && DeviceInfo2.isNetworkConnected(context)) {
                ToastHelper.showToast(context, str, true);
            }
            // First failure: retryCount becomes 1, 1 <= 1, so the query is repeated. Second
            // failure: 2 > 1, so the code falls through and still finishes initialization with
            // flag false.
            if (++retryCount <= 1) {
                queryDeviceId();
                return;
            }
        } else {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            applyDeviceId(deviceId);
        }
        // Each retry records its own start, so this measures only the latest attempt.
        long cost = SystemClock.elapsedRealtime() - start;
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cost + StringCrypto.decrypt(""));
        // After a failed query this is whatever id AppCore already held, such as the stored one.
        EventJsonReporter.reportEvent(StringCrypto.decrypt(""), AppCore.getDeviceInfo().getDeviceId(), cost);
        // Set before the pending tasks are drained so later postWhenReady calls run directly
        // instead of queueing.
        initialized.set(true);
        AdConfig4.ResultListener listener = AppCore.getConfig().closableListener();
        if (listener != null) {
            listener.onResult(flag, AppCore.getDeviceInfo().getDeviceId());
        }
        ThreadUtils2.runOnMain(this::runPendingTasks);
        AdLogger.logEnabledState(flag);
        // The label fetch starts only after the id query ends, whether it succeeded or not.
        fetchDeviceLabel();
    }

    private void applyDeviceId(String deviceId) {
        // Only a changed id is selected and uploaded; an unchanged one is only logged.
        if (!deviceId.equals(AppCore.getDeviceInfo().getDeviceId())) {
            AppCore.selectCache(deviceId);
            UserService userService = ServiceLocator.getService(UserService.class);
            if (userService.getUserInfo() == null) {
                pendingDeviceId = deviceId;
                Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                return;
            }
            uploadDeviceId(deviceId);
        } else {
            Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
    }

    private void uploadDeviceId(String deviceId) {
        UserService userService = ServiceLocator.getService(UserService.class);
        // A failed upload is only logged; the id is not stored and is not put back into
        // pendingDeviceId.
        userService.reportDeviceId(deviceId, object -> onUploadSuccess(deviceId, object), e -> {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + e.networkResponse);
        });
    }

    private void onUploadSuccess(String deviceId, JSONObject object) {
        // The id is stored only after the server accepted it.
        TimedSharedPrefs sharedPreferences = new TimedSharedPrefs(context, StringCrypto.decrypt(""));
        sharedPreferences.putString(StringCrypto.decrypt(""), deviceId);
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
    }

    private void runPendingTasks() {
        if (pendingTasks.size() > 0) {
            for (Runnable runnable : pendingTasks) {
                runnable.run();
            }
            pendingTasks.clear();
        }
    }

    private void fetchDeviceLabel() {
        long startMs = SystemClock.elapsedRealtime();
        cn.shuzilm.core.Main.getDeviceLabel(1, devicelr -> onDeviceLabel(startMs, devicelr));
    }

    /**
     * Any exception yields null, which is then passed to the query as churl.
     */
    private String generateDeviceId() {
        try {
            String sessionId = AppCore.getSessionId();
            String uniqueId = AppCore.getUniqueId(context);
            String combined = sessionId + uniqueId;
            // formatted CRC32 of the combined ids, followed by the ids themselves
            CRC32 crc32 = new CRC32();
            crc32.update(combined.getBytes());
            long crcValue = crc32.getValue();
            // The CRC is formatted with a decrypted pattern and lowercased, then the combined ids
            // and a decrypted suffix are appended.
            return String.format(StringCrypto.decrypt(""), crcValue).toLowerCase() + combined + StringCrypto.decrypt("");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null runnables are ignored; after initialization the runnable runs on the main thread,
     * before it is queued for runPendingTasks.
     */
    public void postWhenReady(Runnable runnable) {
        if (initialized.get()) {
            if (runnable != null) {
                ThreadUtils2.runOnMain(runnable);
            }
        } else if (runnable != null) {
            pendingTasks.add(runnable);
        }
    }

    /**
     * Clearing after the upload starts means a second call does nothing.
     */
    public void flushPendingDeviceId() {
        if (!TextUtils.isEmpty(pendingDeviceId)) {
            uploadDeviceId(pendingDeviceId);
            pendingDeviceId = null;
        }
    }

    private void onDeviceLabel(long startTime, String deviceLabel) {
        // The label is stored even when invalid; isInvalidLabel only changes the logged status.
        this.deviceLabel = deviceLabel;
        // Set before the callbacks are drained so requestDeviceLabel answers directly from now on.
        labelFetched.set(true);
        long endTimeMs = SystemClock.elapsedRealtime();
        long duration = endTimeMs - startTime;
        boolean flag = this.isInvalidLabel(deviceLabel);
        String status = flag ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
        Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + status + StringCrypto.decrypt("") + deviceLabel + StringCrypto.decrypt("") + duration + StringCrypto.decrypt(""));
        EventJsonReporter.reportEvent(StringCrypto.decrypt(""), deviceLabel, duration);
        ThreadUtils2.runOnMain(() -> notifyPendingCallbacks(deviceLabel));
    }

    /**
     * Mirrors postWhenReady: an answer on the main thread once the label is known, otherwise
     * queued for notifyPendingCallbacks.
     */
    public void requestDeviceLabel(BidCallback<String> bidCallback) {
        if (labelFetched.get()) {
            if (bidCallback != null) {
                ThreadUtils2.runOnMain(() -> notifyCallback(bidCallback));
            }
        } else if (bidCallback != null) {
            pendingCallbacks.add(bidCallback);
        }
    }

    private void notifyCallback(BidCallback<String> bidCallback) {
        bidCallback.onSuccess(deviceLabel);
    }

    private void notifyPendingCallbacks(String deviceLabel) {
        if (pendingCallbacks.size() > 0) {
            for (BidCallback<String> callback : pendingCallbacks) {
                callback.onSuccess(deviceLabel);
            }
            pendingCallbacks.clear();
        }
    }

    private boolean isInvalidLabel(String string) {
        // Invalid means empty or equal to one decrypted value.
        return TextUtils.isEmpty(string) || StringCrypto.decrypt("").equals(string);
    }
}
