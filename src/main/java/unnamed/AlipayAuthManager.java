package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayAuthManager extends AbstractApplicationHolder implements PrimaryAdModule {

    private static final String TAG = StringCrypto.decrypt("");

    private RemoteApiClient authClient;
    private long lastRequestTime;

    public static void saveResult(AlipayAuthManager self, String resultString, String authUserId) {
        long ts = System.currentTimeMillis();
        self.saveAuthResult(resultString, authUserId);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    public static void authorizeAndCallback(AlipayAuthManager self, String authCode, String userId, AuthCallback callback) {
        long ts = System.currentTimeMillis();
        self.requestAuth(authCode, userId, callback);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    public static void fetchAuthInfoStatic(AlipayAuthManager self, String token, String userId, AuthCallback callback) {
        long ts = System.currentTimeMillis();
        self.fetchSignInfo(token, userId, callback);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    public static void reportStatusFor(AlipayAuthManager self, int status, String message, String userId, String extraInfo) {
        long ts = System.currentTimeMillis();
        self.reportStatus(status, message, userId, extraInfo);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    @Override
    public void pay(Activity activity, String orderInfo, String userId, FailureAction failureAction) {
        long ts = System.currentTimeMillis();
        Runnable task = () -> runPay(activity, orderInfo, failureAction, userId);
        TaskRunner.execute(task);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    @Override
    public void login(Activity activity, boolean skipUserInfo, AuthCallback callback) {
        long ts = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService.isLoggedIn()) {
            reportResult(true, StringCrypto.decrypt(""), userService.getUserInfo().getAliUserId(), null);
            AuthResult authResult = new AuthResult();
            authResult.setUserId(userService.getUserInfo().getAliUserId());
            callback.onSuccess(authResult);
            long elapsed = System.currentTimeMillis() - ts;
            if (elapsed > 1744881069594L) System.out.println(elapsed + "");
        } else {
            checkAndAuth(activity, skipUserInfo, callback);
            long elapsed = System.currentTimeMillis() - ts;
            if (elapsed > 1744881069594L) System.out.println(elapsed + "");
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        long ts = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringCrypto.decrypt(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    @Override
    public void setApplication(Application application) {
        long ts = System.currentTimeMillis();
        super.setApplication(application);
        this.authClient = new RemoteApiClient(this.application);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void runPay(final Activity activity, final String orderInfo, final FailureAction failureAction,
                        final String userId) {
        long ts = System.currentTimeMillis();
        try {
            Class.forName(StringCrypto.decrypt(""));
            final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            Runnable uiTask = new Runnable() {
                @Override
                public void run() {
                    long innerTs = System.currentTimeMillis();
                    if (result == null) {
                        failureAction.onFailure(502, StringCrypto.decrypt(""));
                    } else {
                        final String resultCode = result.get(StringCrypto.decrypt(""));
                        String resultMsg = result.get(StringCrypto.decrypt(""));
                        if (StringCrypto.decrypt("").equals(resultCode)) {
                            failureAction.onCancel();
                        } else {
                            try {
                                int code = Integer.parseInt(resultCode);
                                failureAction.onFailure(code, resultMsg);
                            } catch (Exception e) {
                                failureAction.onFailure(500, StringCrypto.decrypt(""));
                            }

                            try {
                                saveResult(AlipayAuthManager.this, result.get(StringCrypto.decrypt("")), userId);
                            } catch (Exception ex) {
                                // ignore
                            }
                        }
                    }
                    long innerElapsed = System.currentTimeMillis() - innerTs;
                    if (innerElapsed > 1744881069592L) System.out.println(innerElapsed + "");
                }
            };
            ThreadUtils2.runOnMain(uiTask);
        } catch (ClassNotFoundException e) {
            failureAction.onFailure(501, StringCrypto.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void onAuthSuccess(String token, AuthCallback callback, String authCode, JSONObject response) {
        long ts = System.currentTimeMillis();
        ServiceLocator.get(UserService.class).storeAuthInfo(token);
        AuthResult result = new AuthResult();
        result.setUserId(token);
        callback.onSuccess(result);
        String trackMsg = StringCrypto.decrypt("");
        Logger3.info(TAG, trackMsg);
        reportResult(true, trackMsg, token, authCode);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void handleAuthUrlResponse(boolean skipUserInfo, Activity activity, AuthCallback callback,
                                       JSONObject response) {
        long ts = System.currentTimeMillis();
        try {
            if (response != null && response.has(StringCrypto.decrypt(""))) {
                String authUrl = response.getString(StringCrypto.decrypt(""));
                authUrl = PathUtils.normalize(authUrl);
                if (!authUrl.contains(StringCrypto.decrypt(""))) {
                    if (skipUserInfo) {
                        authUrl = authUrl + StringCrypto.decrypt("");
                    } else {
                        authUrl = authUrl + StringCrypto.decrypt("");
                    }
                }
                runAuthTask(activity, authUrl, response.optString(StringCrypto.decrypt("")), callback);
            } else {
                reportError(StringCrypto.decrypt(""), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(StringCrypto.decrypt(""), callback);
        }
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void doAliAuth(final Activity activity, String authInfo, final AuthCallback callback,
                           final String userId) {
        long ts = System.currentTimeMillis();
        try {
            Class.forName(StringCrypto.decrypt(""));
            // whether the pay app's link resolves: PackageUtils.isUriIntentResolvable
            if (PackageUtils.isUriIntentResolvable(activity.getApplicationContext())) {
                reportStatus(1, StringCrypto.decrypt(""), null, null);
            } else {
                reportStatus(1, StringCrypto.decrypt(""), null, null);
            }

            final Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
            Runnable uiTask = new Runnable() {
                @Override
                public void run() {
                    long innerTs = System.currentTimeMillis();
                    AlipayAuthResult authResult = new AlipayAuthResult(result, true);
                    String resultStatus = authResult.getResultStatus();

                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + resultStatus);

                    if (StringCrypto.decrypt("").equals(resultStatus)) {
                        String authInfo = authResult.getSign();
                        String authCode = authResult.getUserId();
                        if (!TextUtils.isEmpty(authCode)) {
                            authorizeAndCallback(AlipayAuthManager.this, authInfo, authCode, callback);
                        } else {
                            fetchAuthInfoStatic(AlipayAuthManager.this, userId, authResult.getAuthCode(), callback);
                        }
                    } else {
                        String reportText = String.format(StringCrypto.decrypt(""), resultStatus, authResult.getMemo());
                        callback.onError(StringCrypto.decrypt("") + resultStatus);
                        reportStatusFor(AlipayAuthManager.this, 3, reportText, null, null);
                    }
                    long innerElapsed = System.currentTimeMillis() - innerTs;
                    if (innerElapsed > 1744881069593L) System.out.println(innerElapsed + "");
                }
            };
            ThreadUtils2.runOnMain(uiTask);
        } catch (ClassNotFoundException e) {
            Runnable errTask = new Runnable() {
                @Override
                public void run() {
                    long innerTs = System.currentTimeMillis();
                    String errText = StringCrypto.decrypt("");
                    callback.onError(errText);
                    reportStatusFor(AlipayAuthManager.this, 3, errText, null, null);
                    long innerElapsed = System.currentTimeMillis() - innerTs;
                    if (innerElapsed > 1744881069593L) System.out.println(innerElapsed + "");
                }
            };
            ThreadUtils2.runOnMain(errTask);
        }
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void onServerError(AuthCallback callback, VolleyError error) {
        long ts = System.currentTimeMillis();
        reportError(StringCrypto.decrypt(""), callback);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void checkAndAuth(Activity activity, boolean skipUserInfo, AuthCallback callback) {
        long ts = System.currentTimeMillis();
        // Ignore repeated requests within one second
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 1000) {
            Logger3.info(TAG, StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - ts;
            if (elapsed > 1744881069594L) System.out.println(elapsed + "");
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        authClient.fetchWithCallbacks(
                response -> handleAuthUrlResponse(skipUserInfo, activity, callback, response),
                error -> onServerError(callback, error));
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void runAuthTask(final Activity activity, final String authInfo, final String userId,
                             final AuthCallback callback) {
        long ts = System.currentTimeMillis();
        Runnable task = () -> doAliAuth(activity, authInfo, callback, userId);
        TaskRunner.execute(task);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void saveAuthResult(String resultData, String userId) {
        long ts = System.currentTimeMillis();
        if (!TextUtils.isEmpty(resultData)) {
            try {
                JSONObject json = new JSONObject(resultData);
                JSONObject memo = json.getJSONObject(StringCrypto.decrypt(""));
                String status = memo.getString(StringCrypto.decrypt(""));
                if (!StringCrypto.decrypt("").equals(status)) {
                    authClient.submitPair(resultData, userId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void onFetchError(AuthCallback callback, VolleyError error) {
        long ts = System.currentTimeMillis();
        String errText = StringCrypto.decrypt("");
        callback.onError(errText);
        reportStatus(3, errText, null, null);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void handleResponse(AuthCallback callback, JSONObject response) {
        long ts = System.currentTimeMillis();
        if (response != null) {
            String token = response.optString(StringCrypto.decrypt(""));
            String userId = response.optString(StringCrypto.decrypt(""));
            requestAuth(token, userId, callback);
        } else {
            String errText = StringCrypto.decrypt("");
            callback.onError(errText);
            reportStatus(3, errText, null, null);
        }
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void fetchSignInfo(String token, String userId, AuthCallback callback) {
        long ts = System.currentTimeMillis();
        authClient.postPairWithCallbacks(token, userId,
                response -> handleResponse(callback, response),
                error -> onFetchError(callback, error));
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void requestAuth(String token, String userId, AuthCallback callback) {
        long ts = System.currentTimeMillis();
        reportStatus(2, StringCrypto.decrypt(""), userId, token);
        authClient.postPairToAltPath(token, userId,
                response -> onAuthSuccess(userId, callback, token, response),
                error -> reportAuthError(callback, userId, token, error));
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void reportAuthError(AuthCallback callback, String token, String userId, VolleyError error) {
        long ts = System.currentTimeMillis();
        String errText = StringCrypto.decrypt("") + error.toString();
        Logger3.info(TAG, errText);
        callback.onError(errText);
        reportResult(false, errText, token, userId);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void reportError(String errMsg, AuthCallback callback) {
        long ts = System.currentTimeMillis();
        callback.onError(errMsg);
        reportStatus(3, errMsg, null, null);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void reportStatus(int stage, String message, String userId, String authCode) {
        long ts = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(""), stage);
            json.put(StringCrypto.decrypt(""), message);
            json.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            if (!TextUtils.isEmpty(userId)) {
                json.put(StringCrypto.decrypt(""), userId);
            }
            if (!TextUtils.isEmpty(authCode)) {
                json.put(StringCrypto.decrypt(""), authCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppCore.reportWithExtra(StringCrypto.decrypt(""), json);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }

    private void reportResult(boolean success, String message, String field1, String field2) {
        long ts = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(""), success);
            json.put(StringCrypto.decrypt(""), message);
            if (!TextUtils.isEmpty(field1)) {
                json.put(StringCrypto.decrypt(""), field1);
            }
            if (!TextUtils.isEmpty(field2)) {
                json.put(StringCrypto.decrypt(""), field2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppCore.reportWithExtra(StringCrypto.decrypt(""), json);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744881069594L) System.out.println(elapsed + "");
    }
}
