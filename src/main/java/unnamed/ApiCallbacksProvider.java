package unnamed;

/**
 * The ApiCallbacks service ClassPairRegistrar registers: the keyed server requests are AuthManager's
 * refresh (requestData) and login (requestExtraData), its readiness is having a stored token.
 */
public class ApiCallbacksProvider implements ApiCallbacks {

    @Override
    public void requestData(String key, ResultCallback callback) {
        AuthManager.getInstance().requestRefresh(key, callback);
    }

    @Override
    public void requestExtraData(String key, String extra, ResultCallback callback) {
        AuthManager.getInstance().login(key, extra, callback);
    }

    @Override
    public boolean isReady() {
        return AuthManager.getInstance().hasToken();
    }

    @Override
    public String getServerInfo() {
        return AuthManager.getInstance().getStoredToken();
    }

    @Override
    public long getServerTime() {
        return AuthManager.getInstance().getRetryDelay();
    }
}
