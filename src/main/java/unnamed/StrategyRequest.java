package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

/**
 * Strategy request implementation for fetching advertising strategies.
 * Requests strategy data either as protobuf messages or as JSON.
 */
public class StrategyRequest extends AdRequestBase {

    /**
     * Creates a new strategy request instance.
     *
     * @param context the context passed to the base request
     */
    public StrategyRequest(Context context) {
        super(context);
    }

    /**
     * Gets the strategy endpoint path.
     *
     * @param forFile selects which of the two endpoint paths is returned
     * @return the strategy URL path
     */
    private String getStrategyUrl(boolean forFile) {
        long curTime = System.currentTimeMillis();
        if (forFile) {
            String __result = StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - curTime;
            if (elapsed > 1744881075764L) {
                System.out.println(elapsed + "");
            }
            return __result;
        } else {
            String __result = StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - curTime;
            if (elapsed > 1744881075764L) {
                System.out.println(elapsed + "");
            }
            return __result;
        }
    }

    /**
     * Gets the strategy file endpoint path.
     *
     * @param isDownload true for the protobuf strategy file request, false for the JSON request
     * @return The appropriate strategy URL path
     */
    private String getFileStrategyUrl(boolean isDownload) {
        long curTime = System.currentTimeMillis();
        if (isDownload) {
            String __result = StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - curTime;
            if (elapsed > 1744881075764L) {
                System.out.println(elapsed + "");
            }
            return __result;
        } else {
            String __result = StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - curTime;
            if (elapsed > 1744881075764L) {
                System.out.println(elapsed + "");
            }
            return __result;
        }
    }

    /**
     * Posts a request for strategy configuration as JSON.
     * Fetches strategy settings and returns them in JSON format.
     *
     * @param successListener Callback for successful response with JSON data
     * @param errorListener   Callback for error handling
     */
    public void postStrategyJson(
            ConsentOuter.JsonSuccessCallback<JSONObject> successListener,
            ConsentOuter.ErrorCallback errorListener
    ) {
        long curTime = System.currentTimeMillis();
        // Build the full request URL
        String url = buildUrl(getFileStrategyUrl(false));

        // Empty JSON body
        JSONObject requestBody = new JSONObject();

        // Build and execute the request
        JsonRequest2.newBuilder(AppCore.getApplication())
                .setUrl(url)
                .setBody(requestBody)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy(30000, 3, 1.0f))
                .build()
                .execute();
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881075764L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getBaseUrl() {
        long curTime = System.currentTimeMillis();
        String __result = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881075764L) {
            System.out.println(elapsed + "");
        }
        return __result;
    }

    @Override
    public String getStrategyKey() {
        long curTime = System.currentTimeMillis();
        int netType = ServiceLocator.get(AnalyticsConfig.class).getNetworkType();
        if (netType == ConfigConstants.ErrorCodes.CODE_ZERO) {
            String __result = StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - curTime;
            if (elapsed > 1744881075764L) {
                System.out.println(elapsed + "");
            }
            return __result;
        } else {
            String __result = StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - curTime;
            if (elapsed > 1744881075764L) {
                System.out.println(elapsed + "");
            }
            return __result;
        }
    }

    @Override
    public String buildUrl(String endpoint) {
        long curTime = System.currentTimeMillis();
        String __result = DeviceInfoHelper.buildSignature(
                getStrategyKey(),
                getBaseUrl(),
                endpoint
        );
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881075764L) {
            System.out.println(elapsed + "");
        }
        return __result;
    }

    /**
     * Requests a strategy file from the server.
     *
     * @param successListener Callback for successful response with strategy file data
     * @param errorListener   Callback for error handling
     */
    public void requestStrategyFile(
            ConsentOuter.JsonSuccessCallback<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> successListener,
            ConsentOuter.ErrorCallback errorListener
    ) {
        long curTime = System.currentTimeMillis();
        // Build the full request URL
        String url = buildUrl(getFileStrategyUrl(true));

        // Create strategy file request protobuf message
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder requestBuilder =
                AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();

        // Build and execute the request
        ProtoRequest2.newBuilder(
                        AppCore.getApplication(),
                        AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance()
                )
                .setPayload(requestBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build()
                .dispatch();
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881075764L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Requests strategy configuration from the server.
     * Fetches advertising strategy settings and configurations via Protobuf API.
     *
     * @param successListener Callback for successful response with strategy data
     * @param errorListener   Callback for error handling
     */
    public void requestStrategy(
            ConsentOuter.JsonSuccessCallback<AdAutoStrategyProto.AdAutoStrategyResponse> successListener,
            ConsentOuter.ErrorCallback errorListener
    ) {
        long curTime = System.currentTimeMillis();
        // Build the full request URL
        String url = buildUrl(getStrategyUrl(true));

        // Create strategy request protobuf message
        AdAutoStrategyProto.AdAutoStrategyRequest.Builder requestBuilder =
                AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();

        // Build and execute the request
        ProtoRequest2.newBuilder(
                        AppCore.getApplication(),
                        AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance()
                )
                .setPayload(requestBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build()
                .dispatch();
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881075764L) {
            System.out.println(elapsed + "");
        }
    }
}
