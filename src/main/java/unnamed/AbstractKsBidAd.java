/*
 * Runs server-to-server bidding for an ad loader built on KsAdSDK. loadAd gets a bid token from
 * the SDK, sends it through BidSource, and on success stores the first bid as JSON in bidResponse
 * and passes its price and notice URLs to setBidInfo. Every failure goes through runAsync, which
 * on the main thread ends loading, reports the error and sends a loss notice. buildScene passes
 * bidResponse back to the SDK, and onWinBidding and onLoseBidding fill placeholders in inherited
 * URL fields and send them as HTTP requests whose outcome is only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞价广告基类
 */
public abstract class AbstractKsBidAd extends AuctionAdLoader {

    // 补充配置
    public void applyConfig(Map<String, Object> configMap) {
        // Copies one entry of configMap, as a string, into record.setConfigValue. A null map or a
        // missing entry leaves the record unchanged.
        long b = System.currentTimeMillis();
        if (configMap != null) {
            Object bias = configMap.get(StringCrypto.decrypt(""));
            if (bias != null) {
                record.setConfigValue(bias.toString());
            }
        }
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    /**
     * JSON form of the rebuilt bid response, written only by handleResponse after a successful bid
     * and read by buildScene. While it is null or empty, buildScene adds no bid response to the
     * scene.
     */
    public String bidResponse;

    public AbstractKsBidAd(Context context,
                           AdRequest2 request,
                           PositionConfigBean.PositionConfigItem config,
                           AdCallback3 callback,
                           AdConfig3 adStrategy,
                           String tag) {
        super(context, request, config, callback, adStrategy, tag);
    }

    /**
     * Static entry point for the anonymous bid callback. It defers to runAsync, so failure
     * handling always runs on the main thread whatever thread reports it.
     */
    public static void reportFailure(AbstractKsBidAd ad, String errorCode, String errorMsg) {
        long b = System.currentTimeMillis();
        ad.runAsync(errorCode, errorMsg);
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    /**
     * Hands the serialized response, the price (already divided by 100 by the caller) and both
     * notice URLs to setBidInfo.
     */
    public static void notifyBidWin(AbstractKsBidAd ad,
                                 String content, Double price, String winUrl, String lossUrl) {
    long b = System.currentTimeMillis();
    ad.setBidInfo(content, price, winUrl, lossUrl);
    long eT = System.currentTimeMillis() - b;
    if (eT > 1744881076962L){
        System.out.println(eT + "");
    }
}

    
    
    /**
     * Runs the runnable synchronously on the caller's thread only when KsAdSDK has a load manager.
     * Otherwise it ends loading and reports a failure without running it.
     */
    public void runIfSdkReady(Runnable runnable) {
        long b = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            finishLoading();
            onLoadFailed(StringCrypto.decrypt(""));
        } else {
            runnable.run();
        }
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076961L){
            System.out.println(eT + "");
        }
    }

    
    
    @Override
    public int randomBidPrice() {
        long b = System.currentTimeMillis();
        // Math.random() is in [0,1), so 1 + it * 5 lies in [1,6) and the floor yields a whole
        // number from 1 to 5.
        double randomPrice = Math.floor((1 + Math.random() * 5));
        // Subtracts that many hundredths from the ecpm and scales by 100. intValue truncates
        // toward zero and the result is clamped at 0. For example, an ecpm of 0.03 with
        // randomPrice 5 gives -0.02, which becomes -2 and is then clamped to 0.
        int result = Math.max(0, BigDecimal.valueOf(
                        getEcpm() - randomPrice * 0.01D)
                .multiply(BigDecimal.valueOf(100L))
                .intValue());
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076961L){
            System.out.println(eT + "");
        }
        return result;
    }

    @Override
    public void fillAdInfo() {
        long b = System.currentTimeMillis();
        AdInfo ad = null;
        try {
            // If the ad object is not an AdInfo, the cast throws. The error is caught and logged,
            // ad stays null, and nothing is written to the record.
            ad = (AdInfo) getAdObject();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger3.error(null, StringCrypto.decrypt(""));
        }
        if (ad != null) {
            final AdInfo.AdBaseInfo adInfo = ad.adBaseInfo;
            if (adInfo != null) {
                // With an appName, the app name, corporation name and package name are recorded.
                // Without one, productName fills the app name and the other two fields are left as
                // they were. The description is set in both cases.
                if (!TextUtils.isEmpty(adInfo.appName)) {
                    record.setAppName(ad.adBaseInfo.appName);
                    record.setCorporationName(ad.adBaseInfo.corporationName);
                    record.setPackageName(ad.adBaseInfo.appPackageName);
                } else {
                    record.setAppName(ad.adBaseInfo.productName);
                }
                record.setDescription(ad.adBaseInfo.adDescription);
            }
        }
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    @Override
    public void loadAd() {
        long b = System.currentTimeMillis();
        // Loaders that do not use server-to-server bidding skip the token request and go straight
        // to onBidFinished.
        if (isS2SBidding()) {
            final String bidToken = requestBidToken();
            // A null token, which requestBidToken returns when the SDK has no load manager, counts
            // as empty here. It is reported as code 504 and the method returns before any bid is
            // sent.
            if (TextUtils.isEmpty(bidToken)) {
                runAsync(String.valueOf(504), StringCrypto.decrypt(""));
                long eT = System.currentTimeMillis() - b;
                if (eT > 1744881076961L){
                    System.out.println(eT + "");
                }
                return;
            }
            // Sends the token together with the position id, source id and session id. The result
            // comes back through the callback below rather than as a return value.
            BidSource.getInstance().bid(
                    bidToken,
                    positionId,
                    sourceId,
                    getSessionId(),
                    new BidCallback() {
                        @Override
                        public void onFail(String msg) {
                            long b = System.currentTimeMillis();
                            // Transport or server failures from BidSource are reported with code
                            // 510 and the message BidSource supplied.
                            reportFailure(AbstractKsBidAd.this, String.valueOf(510), msg);
                            long eT = System.currentTimeMillis() - b;
                            if (eT > 1744881076961L){
                                System.out.println(eT + "");
                            }
                        }

                        @Override
                        public void onSuccess(Object resp) {
                            long b = System.currentTimeMillis();
                            // The handler expects BidSource to deliver a
                            // KuaiShouS2SBiddingBean.Resp.
                            handleResponse((KuaiShouS2SBiddingBean.Resp) resp);
                            long eT = System.currentTimeMillis() - b;
                            if (eT > 1744881076961L){
                                System.out.println(eT + "");
                            }
                        }

                        public void handleResponse(KuaiShouS2SBiddingBean.Resp resp) {
                            long b = System.currentTimeMillis();
                            KuaiShouS2SBiddingBean.KsOriginResponse ksResponse = resp.getKsOriginResponse();
                            String errorCode = String.valueOf(ksResponse.getResult());
                            String errorMsg = ksResponse.getErrorMsg();
                            List<KuaiShouS2SBiddingBean.AdBids> bidList = ksResponse.getAdBidsList();
                            // A bid counts only when the response result is 1 and the bid list is
                            // non-empty. Only the first bid is used, even if more are present.
                            if (ksResponse.getResult() == 1L && !bidList.isEmpty()) {
                                KuaiShouS2SBiddingBean.AdBids firstBid = bidList.get(0);
                                if (!TextUtils.isEmpty(String.valueOf(firstBid.getBidEcpm()))) {
                                    String winNoticeUrl = firstBid.getWinNoticeUrl();
                                    // The price comes from getEcpm, and the rebuilt response below
                                    // copies it into the bidEcpm field.
                                    long ecpm = firstBid.getEcpm();
                                    if (!TextUtils.isEmpty(winNoticeUrl)) {
                                        // Replaces a placeholder in the win notice URL with the
                                        // ecpm as a whole number, so the notice carries the price
                                        // that was actually won.
                                        winNoticeUrl = winNoticeUrl.replace(
                                                StringCrypto.decrypt(""),
                                                String.valueOf(ecpm)
                                        );
                                    }

                                    try {
                                        // Protobuf messages are immutable, so the response is
                                        // rebuilt through builders. Only bid 0 changes, getting
                                        // the new bidEcpm and the patched win URL. All other
                                        // fields and bids are kept.
                                        KuaiShouS2SBiddingBean.KsOriginResponse updatedResponse = ksResponse.toBuilder()
                                                .setAdBids(
                                                        0,
                                                        ksResponse.getAdBids(0).toBuilder()
                                                                .setBidEcpm(ecpm)
                                                                .setWinNoticeUrl(winNoticeUrl)
                                                                .build()
                                                )
                                                .build();

                                        // This JSON is what buildScene later passes to
                                        // KsScene.Builder.setBidResponse.
                                        bidResponse = JsonFormat.printToString(updatedResponse);
                                        // Converts the integer ecpm to a decimal price by dividing
                                        // by 100. For example, 1250 becomes 12.5.
                                        Double ecpmValue = firstBid.getEcpm() / 100.0D;
                                        notifyBidWin(AbstractKsBidAd.this, bidResponse, ecpmValue,
                                                winNoticeUrl, firstBid.getLossNoticeUrl());
                                        long eT = System.currentTimeMillis() - b;
                                        if (eT > 1744881076961L){
                                            System.out.println(eT + "");
                                        }
                                        // Returning here skips the failure reporting below, which
                                        // every other path through handleResponse reaches.
                                        return;
                                    } catch (Exception e) {
                                        // Any exception while rebuilding, serializing or notifying
                                        // turns the bid into a failure with code 512 and a fixed
                                        // message.
                                        errorCode = String.valueOf(512);
                                        errorMsg = StringCrypto.decrypt("");
                                    }
                                }
                            }

                            if (TextUtils.isEmpty(errorCode)) {
                                errorCode = String.valueOf(512);
                            }
                            // An empty error message from the response is replaced with a default
                            // text, so the failure report always carries some message.
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = StringCrypto.decrypt("");
                            }

                            // Reached when the result is not 1, when the bid list is empty, or
                            // after the exception above. In each case the SDK result code is kept
                            // unless it was replaced by 512.
                            reportFailure(AbstractKsBidAd.this, errorCode, errorMsg);
                            long eT = System.currentTimeMillis() - b;
                            if (eT > 1744881076961L){
                                System.out.println(eT + "");
                            }
                        }
                    }
            );
        } else {
            onBidFinished();
        }
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076961L){
            System.out.println(eT + "");
        }
    }

    private String requestBidToken() {
        long b = System.currentTimeMillis();
        if (KsAdSDK.getLoadManager() == null) {
            long eT = System.currentTimeMillis() - b;
            if (eT > 1744881076962L){
                System.out.println(eT + "");
            }
            return null;
        }
        // The scene comes from buildScene, so a bidResponse stored by an earlier bid is also
        // included in the token request.
        String result = KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
        return result;
    }

    /**
     * Marks every loader of this kind as taking part in bidding, whatever its configuration.
     */
    @Override
    public boolean isBidLoader() {
        long b = System.currentTimeMillis();
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
        return true;
    }

    @Override
    public boolean isReady() {
        long b = System.currentTimeMillis();
        boolean result = isS2SBidding();
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
        return result;
    }

    @Override
    public void onLoseBidding() {
        long b = System.currentTimeMillis();
        // bidToken is used as the loss notice URL template. When it is null, no notice is sent.
        if (bidToken != null) {
            // The winner's source id, or an empty string when no topLoader is set. It decides both
            // the status code and the message sent below.
            String errorMessage = topLoader != null
                    ? topLoader.getAdSource().getSourceId()
                    : "";
            int status = parseStatus(errorMessage);

            String encryptedErrorMessage = StringCrypto.decrypt("");
            // Only status 2 gets a message from resolveValue. Status 1 keeps the default message.
            if (status == 2) {
                encryptedErrorMessage = resolveValue(errorMessage);
            }

            // Fills three placeholders, in order, with the winning price, the status code and the
            // message. A placeholder missing from the template is simply left out.
            String replacedUrl = bidToken
                    .replace(StringCrypto.decrypt(""), String.valueOf(winPrice))
                    .replace(StringCrypto.decrypt(""), String.valueOf(status))
                    .replace(StringCrypto.decrypt(""), encryptedErrorMessage);

            Logger3.debugChunked(
                    logTag + StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + bidToken
            );

            Logger3.debugChunked(
                    logTag + StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + winPrice
                            + StringCrypto.decrypt("") + status
                            + StringCrypto.decrypt("") + encryptedErrorMessage
            );

            Logger3.debugChunked(
                    logTag + StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + replacedUrl
            );

            // The request is sent once and not awaited. Its success and error listeners only write
            // log lines, so a failed notice is not retried.
            ApiRequest apiRequest = (ApiRequest) RequestFactory
                    .getInstance(AppCore.getApplication())
                    .url(replacedUrl)
                    .successListener(s -> onLossNoticeSuccess(s))
                    .errorListener(e -> onLossNoticeError(e))
                    .build();
            apiRequest.execute();
        }
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    @Override
    public void onWinBidding() {
        long b = System.currentTimeMillis();
        // A null reportUrl means there is nowhere to send a win notice, so nothing is sent.
        if (reportUrl != null) {
            double app期望价格 = getEcpm();
            // Fills one placeholder with this loader's ecpm and another with bidPrice, then sends
            // the URL once, the same way as the loss notice.
            String replacedUrl = reportUrl
                    .replace(StringCrypto.decrypt(""), String.valueOf(app期望价格))
                    .replace(StringCrypto.decrypt(""), String.valueOf(bidPrice));

            Logger3.debugChunked(
                    logTag + StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + app期望价格
                            + StringCrypto.decrypt("") + bidPrice
                            + replacedUrl
            );

            ApiRequest apiRequest = (ApiRequest) RequestFactory
                    .getInstance(AppCore.getApplication())
                    .url(replacedUrl)
                    .successListener(body -> onWinNoticeSuccess(body))
                    .errorListener(e -> onWinNoticeError(e))
                    .build();
            apiRequest.execute();
        }
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    public KsScene.Builder buildScene() {
        long b = System.currentTimeMillis();
        // positionId must parse as a long. Otherwise Long.parseLong throws NumberFormatException
        // and no scene is built.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extraData = new HashMap<>();
        // Attaches the user id and media extra as reward-callback extra data for the SDK.
        extraData.put(StringCrypto.decrypt(""), getUserId());
        extraData.put(StringCrypto.decrypt(""), getMediaExtra());
        builder.rewardCallbackExtraData(extraData);
        // Before a bid succeeds, bidResponse is null and the builder has no bid response.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
        return builder;
    }

    

    private void runAsync(final String errorCode, final String errorMsg) {
        long b = System.currentTimeMillis();
        // Posts the work to the main thread, so onLoadFailed and the loss notice run there even
        // when the bid callback arrives on another thread.
        ThreadUtils2.runOnMain(() -> loadBidAd(errorCode, errorMsg));
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    /**
     * Gets the error code in its first parameter and the message in its second, both passed on
     * from runAsync.
     */
    private void loadBidAd(String adObject, String extra) {
        long b = System.currentTimeMillis();
        // A loader destroyed before the posted task runs reports nothing and sends no loss notice.
        if (destroyed) {
            long eT = System.currentTimeMillis() - b;
            if (eT > 1744881076962L){
                System.out.println(eT + "");
            }
            return;
        }
        // Loading ends first, then the failure is reported with the code and message joined by a
        // separator, and finally the loss notice is sent.
        finishLoading();
        onLoadFailed(adObject + StringCrypto.decrypt("") + extra);
        onLoseBidding();
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    /**
     * Maps each of three specific source ids to its own fixed string. Any other value, including
     * an empty id, gets a fallback string.
     */
    private String resolveValue(String value) {
        long b = System.currentTimeMillis();
        if (StringCrypto.decrypt("").equals(value)) {
            String result = StringCrypto.decrypt("");
            long eT = System.currentTimeMillis() - b;
            if (eT > 1744881076962L){
                System.out.println(eT + "");
            }
            return result;
        } else if (StringCrypto.decrypt("").equals(value)) {
            String result = StringCrypto.decrypt("");
            long eT = System.currentTimeMillis() - b;
            if (eT > 1744881076962L){
                System.out.println(eT + "");
            }
            return result;
        } else if (StringCrypto.decrypt("").equals(value)) {
            String result = StringCrypto.decrypt("");
            long eT = System.currentTimeMillis() - b;
            if (eT > 1744881076962L){
                System.out.println(eT + "");
            }
            return result;
        } else {
            String result = StringCrypto.decrypt("");
            long eT = System.currentTimeMillis() - b;
            if (eT > 1744881076962L){
                System.out.println(eT + "");
            }
            return result;
        }
    }

    
    /**
     * Returns 1 only when the input equals one specific source id, and 2 for every other input.
     * onLoseBidding uses this value as its status placeholder.
     */
    private int parseStatus(String input) {
        long b = System.currentTimeMillis();
        if (StringCrypto.decrypt("").equals(input)) {
            long eT = System.currentTimeMillis() - b;
            if (eT > 1744881076962L){
                System.out.println(eT + "");
            }
            return 1;
        }
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
        return 2;
    }

    
    
    /**
     * The loss notice response body is ignored. Only a fixed log line records that the request
     * succeeded.
     */
    private void onLossNoticeSuccess(String data) {
        long b = System.currentTimeMillis();
        Logger3.debugChunked(logTag + StringCrypto.decrypt(""),
                StringCrypto.decrypt(""));
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    
    
    /**
     * The VolleyError is not inspected or rethrown. A failed win notice leaves only a fixed log
     * line.
     */
    private void onWinNoticeError(VolleyError error) {
        long b = System.currentTimeMillis();
        Logger3.debugChunked(logTag + StringCrypto.decrypt(""),
                StringCrypto.decrypt(""));
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    
    /**
     * The win notice response body is ignored. Only a fixed log line records that the request
     * succeeded.
     */
    private void onWinNoticeSuccess(String data) {
        long b = System.currentTimeMillis();
        Logger3.debugChunked(logTag + StringCrypto.decrypt(""),
                StringCrypto.decrypt(""));
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }

    
    
    /**
     * The VolleyError is dropped after logging, so a failed loss notice does not affect the
     * loader's state.
     */
    private void onLossNoticeError(VolleyError error) {
        long b = System.currentTimeMillis();
        Logger3.debugChunked(logTag + StringCrypto.decrypt(""),
                StringCrypto.decrypt(""));
        long eT = System.currentTimeMillis() - b;
        if (eT > 1744881076962L){
            System.out.println(eT + "");
        }
    }
}
