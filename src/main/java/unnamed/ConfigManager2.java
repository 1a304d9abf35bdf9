package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ConfigManager2 {

    public static final String TAG = StringDecoder.decrypt("");

    private final AtomicBoolean requestInFlight = new AtomicBoolean(false);
    private final AtomicBoolean failed = new AtomicBoolean(false);
    private final List<ConfigCallback> listeners = new CopyOnWriteArrayList<>();
    private String selectedKey = null;
    private final Set<String> validItems = new CopyOnWriteArraySet<>();

    private void reloadAfterError(Context context, ConfigResponse config, RequestSender sender, VolleyError error) {
        long startTime = System.currentTimeMillis();
        String msg =  StringDecoder.decrypt("");
        Logger2.info(TAG, msg + selectedKey);
        applyFallback(selectedKey, context, config, sender);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076160L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private void handleResponse(Context context, RequestSender sender, String token) {
        long startTime = System.currentTimeMillis();
        ConfigResponse config = parseConfig(token);
        if (config != null && (config.keyCandidates != null || config.requestCandidates != null || config.itemCandidates != null)) {
            applyConfig(context, config, sender);
            CacheStore.saveToken(token);
        } else {
            failed.set(true);
            notifyListeners(null);
            CacheStore.saveToken(StringDecoder.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076160L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private void updateValidItems(ConfigResponse config) {
        long startTime = System.currentTimeMillis();
        validItems.clear();
        if (config.itemCandidates != null && config.itemCandidates.size() > 0) {
            for (String item : config.itemCandidates) {
                if (FeatureSwitch.isAppInstalled(AppConfig.getApplication(), item)) {
                    validItems.add(item);
                }
            }
        }
        if (AppConfig.isDebugMode()) {
            Logger2.info(TAG, StringDecoder.decrypt("") + JSON.toJSONString(validItems));
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076159L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private void runInBackground(Context context, ConfigResponse config, RequestSender sender) {
        long startTime = System.currentTimeMillis();
        MainThreadRunner.postToBackground(() -> requestFiltered(config, context, sender));
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076159L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private List<String> filterAllowed(ConfigResponse config) {
        long startTime = System.currentTimeMillis();
        List<String> allowed = null;
        if (config.requestCandidates != null && config.requestCandidates.size() > 0) {
            allowed = new ArrayList<>();
            for (String item : config.requestCandidates) {
                if (FeatureSwitch.isAppInstalled(AppConfig.getApplication(), item)) {
                    allowed.add(item);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076160L) {
            String time = "";
            System.out.println(time + executionTime);
        }
        return allowed;
    }

    private void onFetchFailed(VolleyError error) {
        long startTime = System.currentTimeMillis();
        failed.set(true);
        notifyListeners(null);
        CacheStore.saveToken(StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076160L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private void applyConfig(Context context, ConfigResponse config, RequestSender sender) {
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, StringDecoder.decrypt(""));

        // The first installed candidate becomes the selected key
        selectedKey = null;
        if (config.keyCandidates != null && config.keyCandidates.size() > 0) {
            for (String key : config.keyCandidates) {
                if (FeatureSwitch.isAppInstalled(AppConfig.getApplication(), key)) {
                    selectedKey = key;
                    break;
                }
            }
        }
        Logger2.info(TAG, StringDecoder.decrypt("") + selectedKey);

        updateValidItems(config);

        if (AppConfig.isPrivacyGranted()) {
            notifyListeners(selectedKey);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1744881076159L) {
                String time = "";
                System.out.println(time + executionTime);
            }
            return;
        }

        if (TextUtils.isEmpty(selectedKey)) {
            applyFallback(null, context, config, sender);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1744881076159L) {
                String time = "";
                System.out.println(time + executionTime);
            }
            return;
        }

        sendRequest(context, null, sender, StringDecoder.decrypt(""),
                response -> onJsonResponse(context, config, sender, response),
                error -> reloadAfterError(context, config, sender, error));

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076159L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private void onJsonResponse(Context context, ConfigResponse config, RequestSender sender, JSONObject response) {
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, StringDecoder.decrypt("") + selectedKey);
        applyFallback(selectedKey, context, config, sender);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076160L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private void notifyListeners(String key) {
        long startTime = System.currentTimeMillis();
        for (ConfigCallback cb : listeners) {
            cb.onResult(key);
        }
        listeners.clear();
        Logger2.info(TAG, StringDecoder.decrypt("") + key);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076159L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private ConfigResponse parseConfig(String token) {
        long startTime = System.currentTimeMillis();
        ConfigResponse configResponse = JsonConfigParser.parseListConfig(token);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076160L) {
            String time = "";
            System.out.println(time + executionTime);
        }
        return configResponse;
    }

    public static final class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        private InstanceHolder() {
        }

        public static ConfigManager2 getInstance() {
            long startTime = System.currentTimeMillis();
            ConfigManager2 instance = INSTANCE;
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1744881076159L) {
                String time = "";
                System.out.println(time + executionTime);
            }
            return instance;
        }
    }

    public static ConfigManager2 getInstance() {
        long startTime = System.currentTimeMillis();
        ConfigManager2 instance = InstanceHolder.getInstance();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076159L) {
            String time = "";
            System.out.println(time + executionTime);
        }
        return instance;
    }

    private ConfigManager2() {
    }

    private void sendRequest(final Context context, final List<String> allowedUrls, RequestSender sender, final String logMessage,
                             final ConsentOuter.JsonSuccessCallback<JSONObject> callback,
                             final ConsentOuter.ErrorCallback errorListener) {
        long startTime = System.currentTimeMillis();
        if (sender == null) {
            sender = new RequestSender(context);
        }
        sender.request(selectedKey, allowedUrls, callback, errorListener);
        if (AppConfig.isDebugMode()) {
            Logger2.info(TAG, StringDecoder.decrypt("") + logMessage + StringDecoder.decrypt("") + selectedKey + StringDecoder.decrypt("") + JSON.toJSONString(allowedUrls));
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076160L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private void requestFiltered(ConfigResponse config, Context context, RequestSender sender) {
        long startTime = System.currentTimeMillis();
        List<String> allowed = filterAllowed(config);
        if (AppConfig.isDebugMode()) {
            Logger2.info(TAG, StringDecoder.decrypt("") + JSON.toJSONString(allowed));
        }
        if (allowed != null && allowed.size() > 0) {
            sendRequest(context, allowed, sender, StringDecoder.decrypt(""), null, null);
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076160L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    private void applyFallback(String key, Context context, ConfigResponse config, RequestSender sender) {
        long startTime = System.currentTimeMillis();
        failed.set(true);
        notifyListeners(key);
        runInBackground(context, config, sender);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076159L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    public void fetch(final Context context, ConfigCallback callback) {
        long startTime = System.currentTimeMillis();
        Logger2.info(TAG, StringDecoder.decrypt(""));
        if (failed.get()) {
            Logger2.info(TAG, StringDecoder.decrypt("") + selectedKey + StringDecoder.decrypt(""));
            callback.onResult(selectedKey);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1744881076159L) {
                String time = "";
                System.out.println(time + executionTime);
            }
            return;
        }
        listeners.add(callback);
        if (requestInFlight.get()) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1744881076159L) {
                String time = "";
                System.out.println(time + executionTime);
            }
            return;
        }
        if (!AppConfig.isPrivacyGranted()) {
            requestInFlight.set(true);
        }
        String token = CacheStore.getToken();
        ConfigResponse config = parseConfig(token);
        if (config != null) {
            if (AppConfig.isDebugMode()) {
                Logger2.info(TAG, StringDecoder.decrypt("") + CacheStore.getToken());
            }
            if (config.keyCandidates == null && config.requestCandidates == null && config.itemCandidates == null) {
                failed.set(true);
                notifyListeners(null);
            } else {
                applyConfig(context, config, null);
            }
        } else {
            Logger2.info(TAG, StringDecoder.decrypt(""));
            RequestSender sender = new RequestSender(context);
            sender.fetchConfig(response -> handleResponse(context, sender, response),
                    error -> onFetchFailed(error));
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076159L) {
            String time = "";
            System.out.println(time + executionTime);
        }
    }

    public Set<String> getValidItems() {
        long startTime = System.currentTimeMillis();
        Set<String> items = validItems;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076159L) {
            String time = "";
            System.out.println(time + executionTime);
        }
        return items;
    }

    public String getSelectedKey() {
        long startTime = System.currentTimeMillis();
        String key = selectedKey;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1744881076159L) {
            String time = "";
            System.out.println(time + executionTime);
        }
        return key;
    }

    public interface ConfigCallback {
        void onResult(String selectedKey);
    }
}
