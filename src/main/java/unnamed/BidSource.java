/*
 * Sends a server-to-server bid request for one ad position and returns a protobuf Resp through a
 * BidCallback. bid reads configuration to choose a transport. requestBidding posts a protobuf Req
 * through ProtoRequest2 and passes the decoded Resp straight on. requestBiddingJson posts a
 * gzipped JSON body through JsonRequest2 and rebuilds the same Resp type from the JSON reply,
 * field by field. Both paths retry once and report request errors to onFail as a message string.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidSource extends AdRequestBase {

    /**
     * The application context from AppCore goes to AdRequestBase, so the instance does not hold on
     * to a caller's context.
     */
    public BidSource() {
        super(AppCore.getApplication());
    }


    /**
     * The JVM initializes this class on the first call to getInstance, so the holder creates its
     * BidSource lazily and only once.
     */
    public static class InstanceHolder {
        private static final BidSource INSTANCE = new BidSource();

        private InstanceHolder() {}

        public static BidSource getInstance() {
            return INSTANCE;
        }
    }

    public static BidSource getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String getAdSourceName() {
        return StringCrypto.decrypt("");
    }

    @Override
    public String getSdkVersion() {
        return DeviceInfoHelper.getAndroidIdSafe();
    }


    /**
     * appId becomes the SDK token and apk becomes the session id. posId must parse as a long:
     * Long.parseLong throws NumberFormatException before any request is sent, and that exception
     * reaches the caller of bid instead of onFail.
     */
    private void requestBidding(String appId, String posId, String apk, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        ProtoRequest2.<KuaiShouS2SBiddingBean.Resp>newBuilder(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setPayload(
                        KuaiShouS2SBiddingBean.Req.newBuilder().

                                setSdkToken(TextUtils2.nullToEmpty(appId)).
                                setSessionId(TextUtils2.nullToEmpty(apk)).
                                addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                        .setPosId(Long.parseLong(posId))
                                        .build()).build()
                )
                .setUrl(DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAndroidIdSafe(), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
                .retry(1)
                .onSuccess(resp -> {
                    // The check comes first because JsonFormat.printToString serializes the whole
                    // response, and that work is skipped when logging is off.
                    if (Logger3.isLoggingEnabled()) {
                        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                })
                .onError(volleyError -> {
                    // Only the error's message is forwarded, and that message may be null.
                    callback.onFail(volleyError.getMessage());
                })
                .build().dispatch();

    }


    /**
     * The body carries the app token, the session id, the app id and a one-element impression
     * array holding posId and a count of 1. posId is sent as a string and never parsed here. The
     * outer try turns exceptions from building or dispatching the request into onFail.
     */
    private final void requestBiddingJson(String appId, String posId, String appToken, String sessionId, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        String url = StringCrypto.decrypt("");
        try {

            JSONObject reqBody = new JSONObject();
            reqBody.put(StringCrypto.decrypt(""), appToken);
            reqBody.put(StringCrypto.decrypt(""), sessionId);
            reqBody.put(StringCrypto.decrypt(""), appId);

            JSONArray adImpInfoArray = new JSONArray();

            JSONObject adImpInfoItem = new JSONObject();
            adImpInfoItem.put(StringCrypto.decrypt(""), posId);
            adImpInfoItem.put(StringCrypto.decrypt(""), 1);
            // The request holds exactly one impression, at index 0.
            adImpInfoArray.put(0, adImpInfoItem);

            reqBody.put(StringCrypto.decrypt(""), adImpInfoArray);

            JsonRequest2 jsonRequest2 = (JsonRequest2) JsonRequest2.newBuilder(AppCore.getApplication())
                    .withGzip()
                    .withRawBody().
                            withPostBody().
                            setUrl(url).
                            retry(1).
                            setBody(reqBody).
                            onSuccess((Callbacks.SuccessListener<JSONObject>) response -> {

                                try {
                                    // Missing numeric fields default to -1 and missing strings to
                                    // empty, so a sparse reply still builds a complete message.
                                    long result = response.optLong(StringCrypto.decrypt(""), -1);
                                    String errorMsg = response.optString(StringCrypto.decrypt(""), "");
                                    long llsid = response.optLong(StringCrypto.decrypt(""), -1);

                                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksOriginBuilder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                            .setResult(result)
                                            .setErrorMsg(errorMsg)
                                            .setLlsid(llsid)
                                            .setEgid(response.optString(StringCrypto.decrypt(""), ""))
                                            .setCookie(response.optString(StringCrypto.decrypt(""), ""))
                                            .setImpAdInfo(response.optString(StringCrypto.decrypt(""), ""))
                                            .setExtra(response.optString(StringCrypto.decrypt(""), ""));


                                    // A missing or empty array leaves the response without bids.
                                    // Entries that are not objects are skipped. A bid with no
                                    // creative id gets -1, and a bid with no price gets an ecpm of
                                    // 0.
                                    JSONArray adBidsArray = response.optJSONArray(StringCrypto.decrypt(""));
                                    if (null != adBidsArray && adBidsArray.length() > 0) {
                                        for (int i = 0; i < adBidsArray.length(); i++) {
                                            JSONObject adBidsJsonObj = adBidsArray.optJSONObject(i);
                                            if (null != adBidsJsonObj) {
                                                KuaiShouS2SBiddingBean.AdBids.Builder adBidsBuilder = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                        .setCreativeId(adBidsJsonObj.optLong(StringCrypto.decrypt(""), -1))
                                                        .setEcpm(adBidsJsonObj.optLong(StringCrypto.decrypt(""), 0))
                                                        .setBidEcpm(adBidsJsonObj.optLong(StringCrypto.decrypt(""), 0))
                                                        .setWinNoticeUrl(adBidsJsonObj.optString(StringCrypto.decrypt(""), ""))
                                                        .setLossNoticeUrl(adBidsJsonObj.optString(StringCrypto.decrypt(""), ""));
                                                ksOriginBuilder.addAdBids(adBidsBuilder.build());
                                            }
                                        }
                                    }


                                    // The request id is llsid written as a decimal string. For
                                    // example, a reply without llsid yields "-1".
                                    KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                            .setRequestId(llsid + "")
                                            .setKsOriginResponse(ksOriginBuilder.build())
                                            .build();
                                    callback.onSuccess(resp);
                                } catch (Exception e) {

                                    callback.onFail(e.getMessage());
                                }
                            }).onError(volleyError ->
                                    callback.onFail(volleyError != null ? volleyError.getMessage() : StringCrypto.decrypt("")))
                    .build();
            jsonRequest2.dispatch();

        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }

    }


    /**
     * apk is used only on the protobuf path and sessionId only on the JSON path, so a caller must
     * supply the one that matches the configured transport.
     */
    public final void bid(String appId, String posId, String sessionId, String apk, final BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        // Newer app versions read a remote switch, older ones a legacy flag, to pick the JSON request over the protobuf one
        boolean condition;
        // The comparison is inclusive. For example, version code 30500 reads the remote switch,
        // while 30499 uses the default flag.
        if (AppCore.getAppVersionCode() >= 30500) {
            condition = ConfigManager.getInstance().isListed(StringCrypto.decrypt(""));
        } else {
            condition = ConfigManager.getInstance().getDefaultFlag();
        }

        if (condition) {
            // On the JSON path the app token comes from ConfigManager's source key, not from the
            // caller.
            requestBiddingJson(appId, posId, ConfigManager.getInstance().getSourceKey(), sessionId, callback);
        } else {
            requestBidding(appId, posId, apk, callback);
        }
    }

}
