/*
 * Loads GDT reward-video ads inside an auction, either through a server-to-server bid or by
 * reporting itself out of the bid. loadAd picks the path: in S2S bidding with MODE_BIDDING it
 * sends the buyer id, app id, position ids and token to GdtBiddingRequest on a background thread.
 * BidCallback then moves to the main thread and either stores the first bid's price, divided by
 * 100, through setBidInfo, or reports a failure code. After the auction, onWinBidding and
 * onLoseBidding fill placeholders in the stored notice URLs and send them. fillAdInfo copies bid
 * response fields into the shared record.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract: subclasses implement onBidSuccess and onBidFailed, which onLoadStart and onLoadFail
 * call only when bidding is enabled in ConfigManager and this loader is not in MODE_BIDDING.
 */
public abstract class GdtRewardVideoBidLoader extends AuctionAdLoader {

    /**
     * Held weakly so the loader does not keep an Activity alive; getActivity refills it whenever
     * it is unset or its referent has been cleared.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Read once at construction, so later config changes do not affect this instance; it is
     * compared with BidCodes.MODE_BIDDING in loadAd, onBidResult and both notice reports.
     */
    public final int bidMode = ConfigManager.getInstance().getBidType();

    /**
     * Marker substring that onWinBidding replaces with the price in reportUrl and that
     * reportPriceAndLoss replaces with the price in bidToken.
     */
    private static final String pricePlaceholder = StringCrypto.decrypt("");

    /**
     * Marker in reportUrl that onWinBidding replaces with index, or removes when index is 0.
     */
    private static final String indexPlaceholder = StringCrypto.decrypt("");

    /**
     * Marker in bidToken that reportPriceAndLoss replaces with posIdHash, the hashed SDK name of
     * the winner.
     */
    private static final String adIdPlaceholder = StringCrypto.decrypt("");

    /**
     * Marker in bidToken that reportPriceAndLoss replaces with winStatus.
     */
    private static final String bidIndexPlaceholder = StringCrypto.decrypt("");

    // sound of the video ads: 0 the SDK's default, 1 muted, else with sound
    public int muteMode;

    public GdtRewardVideoBidLoader(Context context,
                                   AdRequest2 request,
                                   PositionConfigBean.PositionConfigItem positionConfig,
                                   AdCallback3 callback,
                                   AdConfig3 parentConfig,
                                   String configId) {
        super(context, request, positionConfig, callback, parentConfig, configId);
        // Resolves and caches the Activity up front so hasActivity can answer without a later
        // lookup.
        getActivity();
    }

    /**
     * Tries the Activity behind context, then the top Activity; if both are null the cached
     * reference holds null, so the next call tries again.
     */
    public Activity getActivity() {
        if (activityRef == null || activityRef.get() == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            activityRef = new WeakReference<>(activity);
        }
        return activityRef.get();
    }

    // the GDT app id (a name of its own: getToken() is the request token of AdLoader)
    public String getSdkAppId() {
        // The cast requires getAdSource to return a GdtSdkInitializer; any other source throws
        // ClassCastException.
        return ((GdtSdkInitializer) getAdSource()).logAndGetAppId();
    }

    /**
     * Static helper through which BidCallback reports a failure message via onLoadFailed.
     */
    public static void dispatchNotice(GdtRewardVideoBidLoader loader, String noticeMessage) {
        loader.onLoadFailed(noticeMessage);
    }

    public RewardVideoAD createRewardVideo(Context ctx,
                                           String posId,
                                           RewardVideoADListener listener,
                                           String custom) {
        // Maps muteMode onto the Boolean passed to the SDK: 0 gives null (no Boolean argument), 1
        // gives false, and any other value gives true.
        Boolean mute = null;
        if (muteMode != 0) {
            mute = (muteMode != 1);
        }

        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(custom)) {
            if (mute == null) {
                rewardVideoAD = new RewardVideoAD(ctx, posId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(ctx, posId, listener, mute);
            }
        } else if (mute != null) {
            rewardVideoAD = new RewardVideoAD(ctx, posId, listener, mute, custom);
        } else {
            // With a non-empty custom string and muteMode 0, true is still passed, the same value
            // muteMode 2 gives.
            rewardVideoAD = new RewardVideoAD(ctx, posId, listener, true, custom);
        }

        // Every ad created here carries the user id and media extra for the SDK's server-side
        // reward verification.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getMediaExtra())
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);

        return rewardVideoAD;
    }

    /**
     * An AdCallback2 receives the code and message inside an AdError3; any other callback only
     * gets onFailed without details, and a null callback is ignored.
     */
    public void notifyFailure(int code, String message) {
        if (callback != null) {
            if (callback instanceof AdCallback2) {
                ((AdCallback2) callback).onError(new AdError3(code, message));
            } else {
                callback.onFailed();
            }
        }
    }

    public static void runPendingLoad(GdtRewardVideoBidLoader loader) {
        loader.finishLoading();
    }

    /**
     * Stores the winning token, price and notice URLs on the loader through setBidInfo.
     */
    public static void notifyBidWin(GdtRewardVideoBidLoader loader,
                                    String token,
                                    Double price,
                                    String nurl,
                                    String lurl) {
        loader.setBidInfo(token, price, nurl, lurl);
    }

    /**
     * Handles the bid response; the success and failure paths both move to the main thread through
     * ThreadUtils2.runOnMain before touching loader state.
     */
    private class BidCallback extends unnamed.BidCallback {
        @Override
        public void onSuccess(Object o) {
            // Assumes the bidding request always delivers a GDTS2SBiddingBean.Resp; another type
            // throws ClassCastException here.
            postResponse((GDTS2SBiddingBean.Resp) o);
        }

        public void postResponse(GDTS2SBiddingBean.Resp resp) {
            ThreadUtils2.runOnMain(() -> handleBidResponse(resp));
        }

        private void handleBidResponse(GDTS2SBiddingBean.Resp resp) {
            String token = resp.getToken();
            List<GDTS2SBiddingBean.SeatBid> seatbids = resp.getSeatbidList();
            if (!seatbids.isEmpty()) {
                // Only the first bid of the first seat is considered; an empty seat or bid list
                // falls through to the failure report.
                List<GDTS2SBiddingBean.Bid> bidList = seatbids.get(0).getBidList();
                if (!bidList.isEmpty()) {
                    GDTS2SBiddingBean.Bid bid = bidList.get(0);
                    if (String.valueOf(bid.getPrice()) != null) {
                        try {
                            // The bid price is divided by 100, so 1250 becomes 12.5; onWinBidding
                            // multiplies by 100 again when filling the win URL.
                            double price = (double) bid.getPrice() / 100.0;
                            notifyBidWin(GdtRewardVideoBidLoader.this, token, price, bid.getNurl(), bid.getLurl());
                            // Returning here keeps a successful bid from also reaching the failure
                            // report below.
                            return;
                        } catch (Exception e) {
                            // a failed bid falls through to the failure report below
                        }
                    }
                }
            }
            // 512 is the code sent when the response carries no nbr; a non-empty nbr replaces it,
            // whether or not it matches one of the known values below.
            String nbr = String.valueOf(512);
            String errorMsg = StringCrypto.decrypt("");

            // A known nbr appends its fixed text to the message; an unknown one leaves the base
            // message but still forwards the code.
            if (!TextUtils.isEmpty(resp.getNbr())) {
                nbr = resp.getNbr();
                if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equals(nbr)) {
                    errorMsg += StringCrypto.decrypt("");
                }
            }
            dispatchFailure(nbr, errorMsg);
        }

        private void dispatchFailure(String code, String message) {
            ThreadUtils2.runOnMain(() -> applyFailure(code, message));
        }

        /**
         * Finishes loading first, then reports the joined code and message, then sends a loss
         * notice with an empty position hash, price 0 (an empty price string) and STATUS_LOADING
         * as winStatus.
         */
        private void applyFailure(String code, String message) {
            runPendingLoad(GdtRewardVideoBidLoader.this);
            dispatchNotice(GdtRewardVideoBidLoader.this, code + StringCrypto.decrypt("") + message);
            reportPriceAndLoss("", 0, BidCodes.STATUS_LOADING);
        }

        @Override
        public void onFail(String msg) {
            // A request that fails before any response arrives is reported with code 510 and the
            // callback's message.
            dispatchFailure(String.valueOf(510), msg);
        }
    }

    /**
     * Runs on the AsyncExecutor thread started by loadAd; with an empty buyer id no request is
     * made and fallbackLoad runs on the main thread.
     */
    private void requestBid() {
        String buyerParams = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
        if (!TextUtils.isEmpty(buyerParams)) {
            GdtBiddingRequest.getInstance()
                    .requestBid(getSdkAppId(), positionId, buyerParams, adPositionId, getToken(), new BidCallback());
        } else {
            ThreadUtils2.runOnMain(() -> fallbackLoad());
        }
    }

    /**
     * Reports the failure before finishing loading, the reverse of the order used in applyFailure.
     */
    private void fallbackLoad() {
        onLoadFailed(StringCrypto.decrypt(""));
        finishLoading();
    }

    @Override
    public void onLoadStart(AdLoader adLoader) {
        super.onLoadStart(adLoader);
        // A non-bidding loader counts as a successful bid as soon as loading starts.
        if (ConfigManager.getInstance().isBidEnabled() && !isBidLoader()) {
            onBidSuccess();
        }
    }

    @Override
    public void onLoadFail(AdLoader adLoader) {
        super.onLoadFail(adLoader);
        if (ConfigManager.getInstance().isBidEnabled() && !isBidLoader()) {
            String tempPosId = adLoader.getAdSource().getSdkName();
            // The label passed on depends only on whether the SDK name equals one fixed string; it
            // goes to onBidFailed together with winPrice.
            tempPosId = tempPosId.equals(StringCrypto.decrypt("")) ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
            onBidFailed(tempPosId, winPrice);
        }
    }

    @Override
    public void loadAd() {
        // Only S2S bidding in MODE_BIDDING requests a bid; every other case clears requestId and
        // price and calls notifyLoss straight away on the calling thread.
        if (isS2SBidding()) {
            if (bidMode == BidCodes.MODE_BIDDING) {
                AsyncExecutor.submit(() -> requestBid());
            } else {
                requestId = null;
                price = null;
                notifyLoss();
            }
        } else {
            requestId = null;
            price = null;
            notifyLoss();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceResolver2.resolveAdSourceType(this);
    }

    @Override
    public boolean isAvailable() {
        // Always reports availability; activity checks are left to hasActivity.
        return true;
    }

    @Override
    public boolean hasActivity() {
        // Depends on getActivity, which may resolve a new Activity on each call while none is
        // cached.
        return getActivity() != null;
    }

    /**
     * Success handler of the loss notice request in reportPriceAndLoss; it only writes a debug
     * log.
     */
    private void reportFailure(String body) {
        Logger3.debugChunked(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
    }

    /**
     * Error handler of the loss notice request; it only writes a debug log.
     */
    private void onBidRequestError(VolleyError error) {
        Logger3.debugChunked(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
    }

    @Override
    public boolean isBidLoader() {
        return bidMode == BidCodes.MODE_BIDDING;
    }

    /**
     * In S2S bidding the stored price, already divided by 100, is used; in S2S waterfall bidPrice
     * is divided by 100 (800 gives 8.0) unless it is NO_CODE; otherwise errorMsg is parsed as a
     * number and a parse error is swallowed.
     */
    public void onBidResult(int bidPrice, String errorMsg) {
        if (isS2SBidding()) {
            if (bidMode == BidCodes.MODE_BIDDING) {
                if (price != null) {
                    applyBidPrice(price);
                }
            } else if (bidPrice != BidCodes.NO_CODE) {
                applyBidPrice((double) bidPrice / 100.0);
            }
        } else {
            try {
                applyBidPrice(Double.valueOf(errorMsg));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public NativeAdLayout bindAdView(NativeAdLayout layout) {
        // Wraps the layout in BaseViewWrapper before it is used for display.
        return new BaseViewWrapper(layout);
    }

    @Override
    public AuthView wrapCallback(AuthView authView) {
        return new TextViewWrapper(authView);
    }

    /**
     * Success handler of the win notice request; it only logs.
     */
    private void logMessage(String body) {
        Logger3.debugChunked(logTag, StringCrypto.decrypt(""));
    }

    private void logVolleyError(VolleyError error) {
        Logger3.debugChunked(logTag, StringCrypto.decrypt(""));
    }

    @Override
    public void onWinBidding() {
        // Sends the win notice only when a reportUrl exists and the loader is in S2S MODE_BIDDING.
        if (reportUrl != null && isS2SBidding() && bidMode == BidCodes.MODE_BIDDING) {
            // BigDecimal keeps the scaling exact: an eCPM of 12.5 becomes "1250.0".
            String btnPrice = BigDecimal.valueOf(getEcpm()).multiply(BigDecimal.valueOf(100)).toString();
            // reportUrl is rewritten in place, so after the first call its placeholders are gone
            // and a repeat call sends the already-filled URL.
            reportUrl = reportUrl.replace(pricePlaceholder, btnPrice);
            reportUrl = reportUrl.replace(indexPlaceholder, index == 0 ? "" : String.valueOf(index));
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + index + StringCrypto.decrypt("") + reportUrl);
            ((ApiRequest) RequestFactory.create(AppCore.getApplication()).setUrl(reportUrl).onSuccess(body -> logMessage(body)).onError(error -> logVolleyError(error)).build()).execute();
        }
    }

    /**
     * Only a String value under one fixed key is stored in record; a null map or a value of any
     * other type is ignored.
     */
    public void setExtras(Map<String, Object> extraMap) {
        if (extraMap != null) {
            Object extraValue = extraMap.get(StringCrypto.decrypt(""));
            if (extraValue instanceof String) {
                record.setExtra((String) extraValue);
            }
        }
    }

    @Override
    public void onLoseBidding() {
        // Reports a loss with the hashed SDK name of topLoader, the winning price winPrice, and
        // winStatus 1.
        reportPriceAndLoss(HashUtils.hash(topLoader.getAdSource().getSdkName()), winPrice, 1);
    }

    public void reportPriceAndLoss(String posIdHash, int price, int winStatus) {
        // Sends nothing unless a bidToken was stored and the loader is in S2S MODE_BIDDING.
        if (bidToken != null && isS2SBidding() && bidMode == BidCodes.MODE_BIDDING) {
            // A price of 0 empties the price field instead of writing "0".
            String priceStr = price == 0 ? "" : String.valueOf(price);
            Logger3.debugChunked(
                    logTag + StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") +
                            bidToken +
                            StringCrypto.decrypt("") +
                            pricePlaceholder +
                            StringCrypto.decrypt("") +
                            priceStr +
                            StringCrypto.decrypt("") +
                            adIdPlaceholder +
                            StringCrypto.decrypt("") +
                            posIdHash +
                            StringCrypto.decrypt("") +
                            bidIndexPlaceholder +
                            StringCrypto.decrypt("") +
                            winStatus
            );
            // bidToken is overwritten with the filled URL, so later calls find no placeholders
            // left and reuse the values of the first report.
            bidToken = bidToken.replace(pricePlaceholder, priceStr).replace(adIdPlaceholder, posIdHash).replace(bidIndexPlaceholder, String.valueOf(winStatus));
            Logger3.debugChunked(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + price + StringCrypto.decrypt("") + bidToken);
            ((ApiRequest) RequestFactory.create(AppCore.getApplication()).setUrl(bidToken).onSuccess(body -> reportFailure(body)).onError(error -> onBidRequestError(error)).build()).execute();
        }
    }

    @Override
    public void fillAdInfo() {
        // Built inside the try and copied to record in finally, so fields put before an exception
        // are still recorded.
        JSONObject xAdRequestId = null;
        try {
            // A non-JSONObject extra throws ClassCastException, which the Throwable handler below
            // catches.
            JSONObject bidResponse = (JSONObject) getExtraData();
            if (bidResponse != null) {
                xAdRequestId = new JSONObject();
                String dspName = bidResponse.optString(StringCrypto.decrypt(""), null);
                xAdRequestId.put(StringCrypto.decrypt(""), bidResponse.optString(StringCrypto.decrypt(""), null));
                xAdRequestId.put(StringCrypto.decrypt(""), bidResponse.optString(StringCrypto.decrypt(""), null));
                // A nested JSON string is parsed with a fixed default when absent; malformed text
                // throws and skips the rest of the try block.
                JSONObject xHeader = new JSONObject(bidResponse.optString(StringCrypto.decrypt(""), StringCrypto.decrypt("")));
                xAdRequestId.put(StringCrypto.decrypt(""), xHeader.optString(StringCrypto.decrypt(""), null));
                xAdRequestId.put(StringCrypto.decrypt(""), xHeader.optString(StringCrypto.decrypt(""), null));

                // When the top-level bidder name is empty, it is taken from an object nested in
                // the parsed header.
                if (TextUtils.isEmpty(dspName)) {
                    JSONObject extra = xHeader.optJSONObject(StringCrypto.decrypt(""));
                    if (extra != null) {
                        dspName = extra.optString(StringCrypto.decrypt(""));
                    }
                }
                xAdRequestId.put(StringCrypto.decrypt(""), dspName);
            }
            if (AppCore.isDebugMode()) {
                Logger3.info(logTag, StringCrypto.decrypt("") + (xAdRequestId != null ? xAdRequestId.toString() : StringCrypto.decrypt("")));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger3.error(null, StringCrypto.decrypt(""));
        } finally {
            if (xAdRequestId != null) {
                record.setRequestId(xAdRequestId.optString(StringCrypto.decrypt(""), null));
                record.setBidderName(xAdRequestId.optString(StringCrypto.decrypt(""), null));
                record.setPrice(xAdRequestId.optString(StringCrypto.decrypt(""), null));
                record.setErrorCode(xAdRequestId.optString(StringCrypto.decrypt(""), null));
                record.setMessage(xAdRequestId.optString(StringCrypto.decrypt(""), null));
            }
        }
        // Guarded separately so a failure reading the plugin version does not affect the fields
        // recorded above.
        try {
            record.setSdkVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable t2) {
        }
    }

    /**
     * Extracts one key from rawResult through JsonParser2 and times it; returns null when nothing
     * is found, and throws ClassCastException if the value is not a JSONObject.
     */
    public JSONObject parseResult(Object rawResult) throws Throwable {
        Logger3.debugChunked(logTag, StringCrypto.decrypt(""));
        long startTime = System.currentTimeMillis();
        Object parsed = JsonParser2.extract(StringCrypto.decrypt(""), rawResult);
        long endTime = System.currentTimeMillis();
        JSONObject jsonObject = null;
        if (parsed != null) {
            jsonObject = (JSONObject) parsed;
        }
        Logger3.debugChunked(logTag, StringCrypto.decrypt("") + (parsed != null ? StringCrypto.decrypt("") : StringCrypto.decrypt("")) + StringCrypto.decrypt("") + (endTime - startTime) + StringCrypto.decrypt(""));
        return jsonObject;
    }

    public abstract void onBidSuccess();

    public abstract void onBidFailed(String adSource, int bidCode);

    /**
     * NO_CODE marks a missing price in onBidResult, the two MODE values are what bidMode is
     * compared with, and STATUS_LOADING is the winStatus sent from applyFailure.
     */
    public interface BidCodes {
        int NO_CODE = -1;

        int STATUS_FAILED = 3;

        int STATUS_LOADING = 4;

        int STATUS_READY = 5;

        int MODE_BIDDING  = 1;

        int MODE_WATERFALL = 2;
    }

}
