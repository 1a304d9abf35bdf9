/*
 * Sends a server-to-server bid request for one ad slot and reports the outcome through a
 * BidCallback, using one of two request formats. requestBid reads the app version code and
 * ConfigManager to pick a path. One path builds a custom BidRequest on a TaskRunner thread
 * (requestBidTimed, then sendBidRequest) and converts the BidResponse into a Resp. The other sends
 * the simpler Req through sendTokenRequest and gets a Resp back directly, so callers receive the
 * same result type either way. A single instance, created through the nested holder class and
 * bound to the application, serves every request.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

import java.util.Iterator;

public final class CsjS2SBiddingRequest extends AdRequestBase {

    /**
     * Lazy holder: the JVM creates INSTANCE only when this class is first initialized, and class
     * initialization runs once, so concurrent first calls all get the same object.
     */
    public static class SingletonHolder {

        private static final CsjS2SBiddingRequest INSTANCE = new CsjS2SBiddingRequest();

        private SingletonHolder() {
        }

        public static CsjS2SBiddingRequest getInstance() {
            long startTs = System.currentTimeMillis();
            CsjS2SBiddingRequest returnSingleton = INSTANCE;
            long endTs = System.currentTimeMillis();
            if (endTs - startTs > 1744881063694L) System.out.println(endTs - startTs + "");
            return returnSingleton;
        }
    }

    /**
     * Private, so the holder is the only place an instance is made; the base class receives the
     * application object rather than a shorter-lived context.
     */
    private CsjS2SBiddingRequest() {
        super(AppCore.getApplication());
    }

    /** 带监控的竞价请求 */
    private void requestBidTimed(
        String sdkAuthToken,
        String slotId,
        String creativeToken,
        String clientIp,
        long minimumCpmFen,
        BidCallback<CSJS2SBiddingBean.Resp> callback
    ) {
        // Adds nothing but the elapsed-time check around sendBidRequest; requestBid calls it from
        // a TaskRunner task, so the request is built off the caller's thread.
        long startTs = System.currentTimeMillis();
        sendBidRequest(
            sdkAuthToken,
            slotId,
            creativeToken,
            clientIp,
            minimumCpmFen,
            callback
        );
        long endTs = System.currentTimeMillis();
        if (endTs - startTs > 1744881063695L) System.out.println(endTs - startTs + "");
    }

    /** 构建并发起竞价请求 */
    private void sendBidRequest(
        String sdkAuthToken,
        String slotId,
        String creativeToken,
        String clientIp,
        long minimumCpmFen,
        BidCallback<CSJS2SBiddingBean.Resp> callback
    ) {
        long startTs = System.currentTimeMillis();
        // The default BidResponse instance tells the builder which message type to parse the reply
        // into.
        ProtoRequest2.Builder<CSJS2SBiddingCustomBean.BidResponse>
        httpBuilder = ProtoRequest2.newBuilder(context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
            .setNoHeaders();

        CSJS2SBiddingCustomBean.BidRequest.Builder protoBuilder = CSJS2SBiddingCustomBean.BidRequest.newBuilder();
        // The current session id doubles as the request id; nullToEmpty matters because
        // protobuf-java setters throw on null.
        protoBuilder.setRequestId(
            TextUtils2.nullToEmpty(EventReporter2.getSessionId())
        );
        protoBuilder.setAdxName(StringCrypto.decrypt(""));
        protoBuilder.setIp(TextUtils2.nullToEmpty(clientIp));

        // A positive floor is sent as minimum CPM, while zero or negative leaves the field unset,
        // so the proto default applies. Both branches build the same slot id: app id, slot id and
        // creative token, each preceded by a decrypted piece.
        if (minimumCpmFen > 0) {
            protoBuilder.addAdslots(
                CSJS2SBiddingCustomBean
                    .BidRequest
                    .AdSlot
                    .newBuilder()
                    .setId(
                        StringCrypto.decrypt("") +
                            AppCore.getAppId() +
                            StringCrypto.decrypt("") +
                            slotId +
                            StringCrypto.decrypt("") +
                            creativeToken
                    )
                    .setMinimumCpm(minimumCpmFen)
                    .build()
            );
        } else {
            protoBuilder.addAdslots(
                CSJS2SBiddingCustomBean
                    .BidRequest
                    .AdSlot
                    .newBuilder()
                    .setId(
                        StringCrypto.decrypt("") +
                            AppCore.getAppId() +
                            StringCrypto.decrypt("") +
                            slotId +
                            StringCrypto.decrypt("") +
                            creativeToken
                    )
                    .build()
            );
        }

        // A null SDK token is also sent as an empty string rather than failing the build.
        protoBuilder.setSdkToken(TextUtils2.nullToEmpty(sdkAuthToken));
        httpBuilder.setPayload(protoBuilder.build());
        httpBuilder.setUrl(StringCrypto.decrypt(""));
        httpBuilder.setMethod(1);
        // The reply is processed on a TaskRunner thread, and only the final callback is posted to
        // the main thread, so on this path onSuccess always runs on the main thread.
        httpBuilder.setSuccessListener(response -> {
            long startTs1 = System.currentTimeMillis();
            TaskRunner.execute(() -> {
                long startTs3 = System.currentTimeMillis();
                if (Logger3.isLoggingEnabled()) Logger3.info(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + JsonFormat.printToString(response)
                );
                // Status code, reason and description are copied even when no ad came back, so the
                // caller can see why a bid was empty.
                CSJS2SBiddingBean.Resp.Builder respb = CSJS2SBiddingBean.Resp.newBuilder();
                    respb.setStatusCode(response.getStatusCode());
                    respb.setReason(response.getReason());
                    respb.setDesc(response.getDesc());
                // Only the first ad is read. Its price is divided by 100.0, so a returned price of
                // 250 becomes 2.5 in the Resp.
                if (response.getAdsCount() > 0) {
                    respb.setPrice(response.getAds(0).getPrice() / 100.0d);
                    CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = response.getAds(0).getCreative();
                    // Markup and notice URLs are copied only when the creative has at least one
                    // win or loss URL; otherwise the Resp carries a price but no adm.
                    if (
                        creative.getWinNoticeUrlCount() > 0 ||
                            creative.getLossNoticeUrlCount() > 0
                    ) {
                        respb.setAdm(creative.getAdm());
                        // Win URLs, and loss URLs below, keep the order they have in the response.
                        Iterator<String> it1 = creative.getWinNoticeUrlList().iterator();
                        while (it1.hasNext()) {
                            respb.addWinNoticeUrl(it1.next());
                        }
                        Iterator<String> it2 = creative.getLossNoticeUrlList().iterator();
                        while (it2.hasNext()) {
                            respb.addLossNoticeUrl(it2.next());
                        }
                    }
                }
                // respb is fully filled before this task is queued, and build() runs on the main
                // thread just before the callback.
                ThreadUtils2.runOnMain(() -> {
                    long startTs4 = System.currentTimeMillis();
                    callback.onSuccess(respb.build());
                    long endTs4 = System.currentTimeMillis();
                    if (endTs4 - startTs4 > 1744881063695L) System.out.println(endTs4 - startTs4 + "");
                });
                long endTs3 = System.currentTimeMillis();
                if (endTs3 - startTs3 > 1744881063695L) System.out.println(endTs3 - startTs3 + "");
            });
            long endTs2 = System.currentTimeMillis();
            if (endTs2 - startTs1 > 1744881063695L) System.out.println(endTs2 - startTs1 + "");
        });

        // Failures pass only the error message and call onFail directly, without the main-thread
        // hop used on success.
        httpBuilder.setErrorListener(error -> {
            long startTs2 = System.currentTimeMillis();
            callback.onFail(error.getMessage());
            long endTs2 = System.currentTimeMillis();
            if (endTs2 - startTs2 > 1744881063695L) System.out.println(endTs2 - startTs2 + "");
        });
        // Nothing is sent until dispatch; every field and both listeners must be set before this
        // call.
        httpBuilder.build().dispatch();
        long endTs = System.currentTimeMillis();
        if (endTs - startTs > 1744881063694L) System.out.println(endTs - startTs + "");
    }

    /** 使用默认协议发起竞价请求 */
    private void sendTokenRequest(
        String sdkAuthToken,
        String slotId,
        String creativeToken,
        String clientIp,
        BidCallback<CSJS2SBiddingBean.Resp> callback
    ) {
        long startTs = System.currentTimeMillis();
        // Fallback format: the reply is parsed straight into Resp with no conversion. The payload
        // has the token, the session id (requestBid supplies its sessionToken here), and one slot
        // string built like the custom path's slot id. The URL comes from
        // DeviceInfoHelper.buildSignature over the device's Android id and two decrypted values.
        ProtoRequest2
            .newBuilder(
                context,
                CSJS2SBiddingBean.Resp.getDefaultInstance()
            )
            .setPayload(
                CSJS2SBiddingBean.Req
                    .newBuilder()
                    .setToken(TextUtils2.nullToEmpty(sdkAuthToken))
                    .setSessionId(TextUtils2.nullToEmpty(clientIp))
                        .addAdsLots(StringCrypto.decrypt("") +
                                AppCore.getAppId() +
                                StringCrypto
                                    .decrypt("") +
                                slotId +
                                StringCrypto
                                        .decrypt(
                                                ""
                                        ) +
                                creativeToken)
                    .build())
            .setUrl(
                DeviceInfoHelper.buildSignature(
                    DeviceInfoHelper.getAndroidIdSafe(),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            .setMethod(1)
            .setSuccessListener(resp -> {
                long startTs1 = System.currentTimeMillis();
                // The logging call is guarded, so JsonFormat serialization of the reply is skipped
                // when logging is off.
                if (Logger3.isLoggingEnabled()) Logger3.info(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + JsonFormat.printToString(resp)
                );
                // The parsed Resp is forwarded unchanged, on whatever thread invoked the listener.
                callback.onSuccess(resp);
                long endTs1 = System.currentTimeMillis();
                if (endTs1 - startTs1 > 1744881063695L) System.out.println(endTs1 - startTs1 + "");
            })
            .setErrorListener(error -> {
                long startTs1 = System.currentTimeMillis();
                callback.onFail(error.getMessage());
                long endTs1 = System.currentTimeMillis();
                if (endTs1 - startTs1 > 1744881063695L) System.out.println(endTs1 - startTs1 + "");
            })
            .build()
            .dispatch();
        long endTs = System.currentTimeMillis();
        if (endTs - startTs > 1744881063694L) System.out.println(endTs - startTs + "");
    }

    /**
     * Public entry point; it only delegates to the holder, so the first call here triggers
     * instance creation.
     */
    public static CsjS2SBiddingRequest getInstance() {
        long startTs = System.currentTimeMillis();
        CsjS2SBiddingRequest instance = SingletonHolder.getInstance();
        long endTs = System.currentTimeMillis();
        if (endTs - startTs > 1744881063694L) System.out.println(endTs - startTs + "");
        return instance;
    }

    @Override
    public String getPlatformName() {
        long startTs = System.currentTimeMillis();
        long endTs = System.currentTimeMillis();
        if (endTs - startTs > 1744881063695L) System.out.println(endTs - startTs + "");
        return null;
    }

    /**
     * Not every argument is used on both paths: clientIp and minimumCpmFen go only to the custom
     * request, and sessionToken only to the fallback request.
     */
    public void requestBid(
        String sdkAuthToken,
        String slotId,
        String creativeToken,
        String clientIp,
        String sessionToken,
        long minimumCpmFen,
        BidCallback<CSJS2SBiddingBean.Resp> callback
    ) {
        long startTs = System.currentTimeMillis();
        boolean supported = false;
        // From version code 30500 on, the choice depends on whether a decrypted key is listed in
        // ConfigManager; below that, for example at 30499, the config's default flag decides.
        if (AppCore.getAppVersionCode() >= 30500) {
            supported =
                ConfigManager
                    .getInstance()
                    .isListed(StringCrypto.decrypt(""));
        } else {
            supported = ConfigManager.getInstance().getDefaultFlag();
        }
        // The custom path is built and dispatched from a background task, while the fallback is
        // built and dispatched on the caller's thread before requestBid returns.
        if (supported) {
            TaskRunner.execute(() -> {
                requestBidTimed(
                    sdkAuthToken,
                    slotId,
                    creativeToken,
                    clientIp,
                    minimumCpmFen,
                    callback
                );
            });
        } else {
            sendTokenRequest(
                sdkAuthToken,
                slotId,
                creativeToken,
                sessionToken,
                callback
            );
        }
        long endTs = System.currentTimeMillis();
        if (endTs - startTs > 1744881063694L) System.out.println(endTs - startTs + "");
    }
}
