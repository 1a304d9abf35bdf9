package unnamed;

import org.json.JSONObject;

/**
 * The SDK's server API service (registered by ClassPairRegistrar, looked up through ServiceLocator by AppCore):
 * keyed data requests, its readiness, the server's info and time. Results come back through {@link ResultCallback}
 * (AuthManager answers its login and refresh through it too).
 */
public interface ApiCallbacks {

    void requestData(String key, ResultCallback callback);

    void requestExtraData(String key, String extra, ResultCallback callback);

    boolean isReady();

    String getServerInfo();

    long getServerTime();

    interface ResultCallback {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
