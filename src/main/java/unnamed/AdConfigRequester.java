/*
 * Sends ad-related server requests: a protobuf ad-configuration query, plus JSON POSTs for events,
 * status and empty bodies. Every URL goes through encryptParam, which hands it with the Android ID
 * and getName() to DeviceInfoHelper.buildSignature. Request fields come from Settings2 and from
 * shared state in AdConfigCache, OperationCounter, SyncSets and AdPositionManager.AdFacade. The
 * SyncSets checks also record what they see, so the order in which requests are built decides
 * which one is marked as first. requestAdConfig is the public entry for configuration and defers
 * loadAdConfig to TaskRunner.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

public class AdConfigRequester extends AdRequestBase {

    private static final String TAG = StringCrypto.decrypt("");

    public AdConfigRequester(Context context) {
        super(context);
    }
    
    /**
     * 加载广告配置
     */
    private void loadAdConfig(Settings2 settings,
                                       ConsentOuter.JsonSuccessCallback<PositionConfigBean> successCallback,
                                       ConsentOuter.ErrorCallback errorCallback) {
        long _t0 = System.currentTimeMillis();
        String configUrl;
        if (AppCore.getConfig().isEncryptEnabled()) {
            configUrl = encryptParam(StringCrypto.decrypt(""));
        } else {
            configUrl = encryptParam(StringCrypto.decrypt(""));
        }

        // nullToEmpty keeps a null label, alias or channel away from the protobuf string setters,
        // which reject null; the bid type is passed through unchanged.
        AdConfigProto.AdConfigRequest.Builder requestBuilder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(TextUtils2.nullToEmpty(settings.getLabel()))
                .setSessionId(TextUtils2.nullToEmpty(settings.getAlias()))
                .setRealtimeBid(true)
                .setNetworkType(TextUtils2.nullToEmpty(ChannelUtils.getChannel(AppCore.getApplication())))
                .setOperationCount((int) OperationCounter.getInstance().getCount())
                .setRealTimeBidType(settings.getType());

        // The previous strategy id is sent only for positions the cache already knows; otherwise
        // the field stays unset and the label is logged instead.
        if (AdConfigCache.containsKnownPositionId(settings.getLabel())) {
            requestBuilder.setPreStgId(TextUtils2.nullToEmpty(AdConfigCache.getStgIdForPosition(settings.getLabel())));
        } else {
            Logger3.debugChunked(StringCrypto.decrypt("")+settings.getLabel(), StringCrypto.decrypt("")+settings.getLabel()+StringCrypto.decrypt(""));
        }

        AdVersionRegistry.AdVersionInfo versionInfo = AdVersionRegistry.lookupInfo(StringCrypto.decrypt(""));
        // Bid support is flagged only when a version entry is found and its targetCode is at least
        // 220, e.g. 219 or a missing entry leaves the field at its default.
        if (versionInfo != null && versionInfo.targetCode >= 220) {
            requestBuilder.setBidSupport(true);
        }

        // Optional fields are set only when they carry a value: a positive count, a non-null
        // score, a non-null values map; zero, negative or null inputs keep the protobuf defaults.
        if (settings.getCount() > 0) {
            requestBuilder.setStgType(settings.getCount());
        }
        if (settings.getScore() != null) {
            requestBuilder.setCachePrice(settings.getScore());
        }
        if (settings.getValues() != null) {
            requestBuilder.putAllMaxBidEcpmMap(settings.getValues());
        }

        if (AdPositionManager.AdFacade.isAdEnabled()) {
            requestBuilder.putAllCustomTagMap(AdPositionManager.AdFacade.getStatsMap());
        }

        // Levels above zero are tracked in SyncSets: the check runs before the add, so the first
        // request for a level sends 1 and later ones send 0. Example: level 3 requested twice
        // gives 1, then 0.
        if (settings.getLevel() > 0) {
            int posType = SyncSets.containsInt(settings.getLevel()) ? 0 : 1 ;
            requestBuilder.setFirstAdPositionType(posType);
            SyncSets.addInt(settings.getLevel());
        }

        requestBuilder.setFirstSessionId(TextUtils2.nullToEmpty(AdConfigCache.getSessionId()));

        // The label gets the same first-seen flag, recorded on its first request: labels "a", "a",
        // "b" in turn produce 1, 0, 1.
        int posFlag = SyncSets.containsString(settings.getLabel()) ? 0 : 1;
        if (posFlag == 1) {
            SyncSets.addString(settings.getLabel());
        }
        requestBuilder.setFirstAdPosId(posFlag);

        // A retry policy is built only when the switch for this label is on; its timeout is the
        // cached config's timeoutMillis when that is positive, else 5000 ms. With the switch off,
        // null is passed to the builder.
        int timeoutMs = 5000;
        RetryPolicy retryPolicy = null;
        if (SwitchManager.getInstance().isSwitchOn(settings.getLabel())) {
            AdConfig config = AdConfigCache.getCachedAdConfig();
            if (config != null && config.timeoutMillis > 0) {
                timeoutMs = config.timeoutMillis;
            }
            retryPolicy = new RetryPolicy(timeoutMs, 0, 1.0f);
        }

        // The response type comes from AdConfigResp's default instance; on success the response is
        // converted by AdConfigParser and delivered only if a success callback was given, while
        // errors go straight to errorCallback.
        ProtoRequest2.newBuilder(AppCore.getApplication(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setPayload(requestBuilder.build())
                .setUrl(configUrl)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(retryPolicy)
                .setSuccessListener(resp -> {
                    long _t1 = System.currentTimeMillis();
                    if (successCallback != null) {
                        successCallback.onSuccess(AdConfigParser.parse(resp));
                    }
                    long _t2 = System.currentTimeMillis() - _t1;
                    if (_t2 > 1744881075770L) {
                        System.out.println(_t2 + "");
                    }
                })
                .setErrorListener(errorCallback)
                .build()
                .dispatch();
        long _t2 = System.currentTimeMillis() - _t0;
        if (_t2 > 1744881075770L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * Posts an event for a position and source as JSON, carrying the channel, the operation count
     * and, when known, the cached strategy id and the version flag, with a RetryPolicy of 15000,
     * 3, 1.0f rather than the 0 used for the config request.
     */
    public void reportEvent(String positionId, String sourceId,
                             ConsentOuter.JsonSuccessCallback<JSONObject> successCallback,
                             ConsentOuter.ErrorCallback errorCallback) {
        long _t0 = System.currentTimeMillis();
        String reportUrl;
        if (AppCore.getConfig().isEncryptEnabled()) {
            reportUrl = encryptParam(StringCrypto.decrypt(""));
        } else {
            reportUrl = encryptParam(StringCrypto.decrypt(""));
        }

        try {
            JSONObject body = new JSONObject();
            body.put(StringCrypto.decrypt(""), positionId);
            body.put(StringCrypto.decrypt(""), sourceId);
            body.put(StringCrypto.decrypt(""), ChannelUtils.getChannel(AppCore.getApplication()));
            body.put(StringCrypto.decrypt(""), OperationCounter.getInstance().getCount());

            if (AdConfigCache.containsKnownPositionId(positionId)) {
                body.put(StringCrypto.decrypt(""), AdConfigCache.getStgIdForPosition(positionId));
            } else {
                Logger3.debugChunked(StringCrypto.decrypt("")+positionId, StringCrypto.decrypt("")+positionId+StringCrypto.decrypt(""));
            }

            AdVersionRegistry.AdVersionInfo versionInfo = AdVersionRegistry.lookupInfo(StringCrypto.decrypt(""));
            if (versionInfo != null && versionInfo.targetCode >= 220) {
                body.put(StringCrypto.decrypt(""), true);
            }

            JsonRequest2.newBuilder(AppCore.getApplication())
                    .setUrl(reportUrl)
                    .setBody(body)
                    .setSuccessListener(successCallback)
                    .setErrorListener(errorCallback)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                    .build()
                    .execute();
        } catch (Exception e) {
            // Failures while building the body or the request reach errorCallback wrapped in a
            // VolleyError, so errorCallback must not be null on this path.
            errorCallback.onError(new VolleyError(e));
        }
        long _t2 = System.currentTimeMillis() - _t0;
        if (_t2 > 1744881075770L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * 发送状态报告
     */
    public void sendStatus(ConsentOuter.JsonSuccessCallback<JSONObject> successCallback,
                                     ConsentOuter.ErrorCallback errorCallback) {
        long _t0 = System.currentTimeMillis();
        String statusUrl;
        if (AppCore.getConfig().isEncryptEnabled()) {
            statusUrl = encryptParam(StringCrypto.decrypt(""));
        } else {
            statusUrl = encryptParam(StringCrypto.decrypt(""));
        }

        JSONObject body = new JSONObject();

        // updateStats fills the body outside the try block, so an exception it throws reaches the
        // caller instead of errorCallback.
        if (AdPositionManager.AdFacade.isAdEnabled()) {
            AdPositionManager.AdFacade.updateStats(body);
        }

        try {
            // The operation count is written after any facade stats, so it replaces a stats entry
            // under the same key.
            body.put(StringCrypto.decrypt(""), OperationCounter.getInstance().getCount());

            JsonRequest2.newBuilder(AppCore.getApplication())
                    .setUrl(statusUrl)
                    .setBody(body)
                    .setSuccessListener(successCallback)
                    .setErrorListener(errorCallback)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                    .build()
                    .execute();
        } catch (Exception e) {
            errorCallback.onError(new VolleyError(e));
        }
        long _t2 = System.currentTimeMillis() - _t0;
        if (_t2 > 1744881075770L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * 发送空请求
     */
    public void postEmptyRequest(ConsentOuter.JsonSuccessCallback<JSONObject> successCallback,
                                 ConsentOuter.ErrorCallback errorCallback) {
        long _t0 = System.currentTimeMillis();
        String defaultUrl;
        if (AppCore.getConfig().isEncryptEnabled()) {
            defaultUrl = encryptParam(StringCrypto.decrypt(""));
        } else {
            defaultUrl = encryptParam(StringCrypto.decrypt(""));
        }
        JSONObject body = new JSONObject();

        // With no try block here, exceptions from building or executing this request propagate to
        // the caller rather than reaching errorCallback.
        JsonRequest2.newBuilder(AppCore.getApplication())
                .setUrl(defaultUrl)
                .setBody(body)
                .setSuccessListener(successCallback)
                .setErrorListener(errorCallback)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                .build()
                .execute();
        long _t2 = System.currentTimeMillis() - _t0;
        if (_t2 > 1744881075770L) {
            System.out.println(_t2 + "");
        }
    }

    @Override
    public String getName() {
        long _t0 = System.currentTimeMillis();
        // This name is one input to the signature in encryptParam, so changing it changes every
        // URL this class produces.
        String _r = StringCrypto.decrypt("");
        long _t2 = System.currentTimeMillis() - _t0;
        if (_t2 > 1744881075770L) {
            System.out.println(_t2 + "");
        }
        return _r;
    }

    /**
     * 请求广告配置
     */
    public void requestAdConfig(Settings2 settings,
                               ConsentOuter.JsonSuccessCallback<PositionConfigBean> successCallback,
                               ConsentOuter.ErrorCallback errorCallback) {
        long _t0 = System.currentTimeMillis();

        // The lambda captures the three arguments; loadAdConfig and its SyncSets updates run only
        // when TaskRunner runs it, so the first-seen flags follow the order in which these tasks
        // execute.
        TaskRunner.execute(() -> loadAdConfig(settings, successCallback, errorCallback));

        long _t2 = System.currentTimeMillis() - _t0;
        if (_t2 > 1744881075770L) {
            System.out.println(_t2 + "");
        }
    }

    @Override
    public String encryptParam(String configUrl) {
        long _t0 = System.currentTimeMillis();
        // The result replaces the raw URL in every request this class sends; it is built from the
        // Android ID read through getAndroidIdSafe, this class's name and the URL passed in.
        String _r = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAndroidIdSafe(), getName(), configUrl);
        long _t2 = System.currentTimeMillis() - _t0;
        if (_t2 > 1744881075770L) {
            System.out.println(_t2 + "");
        }
        return _r;
    }
    
    /**
     * Posts an empty JSON object with the same 15000, 3, 1.0f retry policy as postEmptyRequest;
     * like it, exceptions are not caught here.
     */
    public void postJsonRequest(ConsentOuter.JsonSuccessCallback<JSONObject> successCallback,
                               ConsentOuter.ErrorCallback errorCallback) {
        long _t0 = System.currentTimeMillis();
        String testUrl;
        if (AppCore.getConfig().isEncryptEnabled()) {
            testUrl = encryptParam(StringCrypto.decrypt(""));
        } else {
            testUrl = encryptParam(StringCrypto.decrypt(""));
        }
        JSONObject body = new JSONObject();
        
        JsonRequest2.newBuilder(AppCore.getApplication())
                .setUrl(testUrl)
                .setBody(body)
                .setSuccessListener(successCallback)
                .setErrorListener(errorCallback)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                .build()
                .execute();
        long _t2 = System.currentTimeMillis() - _t0;
        if (_t2 > 1744881075770L) {
            System.out.println(_t2 + "");
        }
    }
}
