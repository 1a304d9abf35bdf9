/*
 * Fetches the global ad configuration and uploads device-related fields through a lazily created
 * singleton. request hands off to fetchGlobalConfigAsync, which runs fetchGlobalConfig on
 * AsyncExecutor. That method builds a protobuf request, and its success listener parses the
 * response with AdConfigParser before calling back. Both endpoints get their URL from decrypt,
 * which combines the Android ID, getTag() and a decoded path through
 * DeviceInfoHelper.buildSignature.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfigRequest extends BaseApiClient {

    private static final String CONFIG_PATH = StringDecoder.decrypt("");

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GlobalConfigRequest instance;

    public GlobalConfigRequest(Context context) {
        super(context);
    }

    /**
     * Stores the application context rather than the one passed in. Once the instance exists, the
     * context given on later calls is ignored.
     */
    public static GlobalConfigRequest getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalConfigRequest.class) {
                if (instance == null) {
                    instance = new GlobalConfigRequest(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 异步拉取全局广告配置，结果交给 BidCallback（失败时带错误信息）。
     */
    public void request(BidCallback<AdConfig> callback) {
        // With a null callback both outcomes are dropped. A null error reaches onFail as a null
        // message instead of throwing.
        fetchGlobalConfigAsync(config -> {
            if (callback != null) {
                callback.onSuccess(config);
            }
        }, error -> {
            if (callback != null) {
                callback.onFail(error == null ? null : error.getMessage());
            }
        });
    }

    private void fetchGlobalConfig(ConsentOuter.JsonSuccessCallback successCallback, ConsentOuter.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        String url = decrypt(StringDecoder.decrypt(""));

        // The operation count is narrowed to int by the cast, and custom tags are added only while
        // ads are enabled.
        GlobalConfigBeanPb.Req.Builder builder = GlobalConfigBeanPb.Req.newBuilder()
                .setOperationCount((int) AlgStrategyManager.getInstance().getOperationCount())
                .setSupportGroupPackages(AppConfig.getConfig().getSupportGroupPackages());
        if (AdPositionManager.AdFacade.isAdEnabled()) {
            builder.putAllCustomTagMap(AdPositionManager.AdFacade.getStatsMap());
        }

        ProtoRequest2 request =
                (ProtoRequest2)
                        ProtoRequest2.newBuilder(AppConfig.getApplication(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                                .setPayload(builder.build())
                                .setUrl(url)
                                .setMethod(1)
                                .setSuccessListener(response -> {
                                    // The response is parsed only when a success callback exists,
                                    // so a null callback skips AdConfigParser entirely.
                                    long callbackStart = System.currentTimeMillis();
                                    if (successCallback != null) {
                                        AdConfig config = AdConfigParser.parse(response);
                                        successCallback.onSuccess(config);
                                    }
                                    long callbackCost = System.currentTimeMillis() - callbackStart;
                                    if (callbackCost > 1744881075767L) {
                                        System.out.println(callbackCost + "");
                                    }
                                })
                                .setErrorListener(errorCallback)
                                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0f))
                                .build();

        // The response arrives later through the listeners set above, not as a return value here.
        request.dispatch();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075767L) {
            System.out.println(cost + "");
        }
    }

    public void fetchGlobalConfigAsync(ConsentOuter.JsonSuccessCallback<AdConfig> callback, ConsentOuter.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // Returns right after queuing fetchGlobalConfig, before any network result exists.
        AsyncExecutor.execute(() -> fetchGlobalConfig(callback, errorCallback));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075767L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public String getTag() {
        long startTime = System.currentTimeMillis();
        String tag = StringDecoder.decrypt("");
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075767L) {
            System.out.println(cost + "");
        }
        return tag;
    }

    /**
     * Both request methods use this as the request URL. It is DeviceInfoHelper.buildSignature
     * applied to the Android ID, getTag() and the given path.
     */
    @Override
    public String decrypt(String path) {
        long startTime = System.currentTimeMillis();
        String result = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAndroidIdSafe(), getTag(), path);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075767L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public void uploadDeviceInfo(ConsentOuter.JsonSuccessCallback<JSONObject> successCallback, ConsentOuter.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        String url = decrypt(StringDecoder.decrypt(""));
        // A JSONException is swallowed, so params may be sent holding only the fields put before
        // the failure.
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put(StringDecoder.decrypt(""), AppConfig.getConfig().getSupportGroupPackages());
            params.put(StringDecoder.decrypt(""), AlgStrategyManager.getInstance().getOperationCount());
            if (AdPositionManager.AdFacade.isAdEnabled()) {
                AdPositionManager.AdFacade.updateStats(params);
            }
        } catch (JSONException e) {
        }

        // Uses the same method code and retry settings as the protobuf fetch, but nothing here
        // hands it to AsyncExecutor.
        JsonRequest2 request = (JsonRequest2) JsonRequest2.newBuilder(AppConfig.getApplication())
                .setUrl(url)
                .setParams(params)
                .setSuccessListener(successCallback)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0f))
                .build();
        request.execute();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075767L) {
            System.out.println(cost + "");
        }
    }
}
