/*
 * Loads ads from the TTAdSdk (CSJ) ad network as one bidder in an auction. For server-to-server
 * bidding, loadAd sends the subclass's ad code and a local floor price through
 * CsjS2SBiddingRequest. The reply is parsed on a TaskRunner worker and then handed to the main
 * thread. From there it either gives the winning adm, price and notice URL lists to setBidInfo, or
 * reports a failure that finishes loading, fails the load and runs the loss path. buildAdSlot
 * keeps one AdSlot.Builder for the loader's life and attaches the adm once a bid has set it. The
 * win and loss hooks send notice requests to URLs taken from JSON arrays held in reportUrl and
 * bidToken.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply getAdCode and the concrete ad format. The adm field is written by the bid
 * callback and read by buildAdSlot, so a slot built before the bid returns carries no bid payload.
 */
public abstract class CsjAdLoader extends AuctionAdLoader {
    /**
     * Read only while the slot builder is first created in buildAdSlot, so setting it after the
     * first buildAdSlot call has no effect on this loader.
     */
    public boolean renderControlEnabled;
    /**
     * Created lazily on the first buildAdSlot call and reused afterwards, so screen and container
     * sizes are fixed at that first call.
     */
    private AdSlot.Builder slotBuilder;
    /**
     * Bid payload from the server-to-server reply, stored whatever the reply's status. When
     * non-empty, buildAdSlot passes it to withBid.
     */
    public String adm;
    // prime rit of the CSJ slot (the ad unit this loader loads) and the sequence number of this loader among
    // the CSJ loaders made (applyBuilderSettings hands both to the slot when the prime switch is on)
    public String primeRit;
    public int adloadSeq;
    /**
     * Shared by every CsjAdLoader in the process; being atomic, loaders constructed on different
     * threads still get distinct numbers.
     */
    private static final AtomicInteger LOAD_SEQ = new AtomicInteger();
    // the loaded native ad of a feed loader (DrawFeedAdSource), handed to the callback when it is shown
    public NativeAdData adData;

    public CsjAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionItem, AdCallback3 adCallback, AdConfig3 adConfig, String str) {
        super(context, adRequest, positionItem, adCallback, adConfig, str);
        // Defaults to the loader's own position id; it is public, so it can be replaced before
        // buildAdSlot reads it.
        primeRit = positionId;
        // Pre-increment, so the first loader made gets 1, the second 2, and so on.
        adloadSeq = LOAD_SEQ.incrementAndGet();
    }

    /**
     * Error callback for the loss-notice requests sent by onLoseBidding; writes one debug line
     * under the loader's log tag plus a suffix.
     */
    private void logVolleyError(VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.debugChunked(this.logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063657L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Success callback for the loss-notice requests sent by onLoseBidding.
     */
    private void logMessage(String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.debugChunked(this.logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063657L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Static bridge used by the bid callback's handleWin: passes the winning adm, the price and
     * the win/loss URL lists (as JSON array text) to setBidInfo on the given loader.
     */
    public static void sendBidSuccess(CsjAdLoader csjAdLoader, String bidAdm, Double price, String winUrls, String lossUrls) {
        long currentTimeMillis = System.currentTimeMillis();
        csjAdLoader.setBidInfo(bidAdm, price, winUrls, lossUrls);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063657L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Error callback for the per-URL requests sent by requestUrlList.
     */
    private void logVolleyException(VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.debugChunked(this.logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063657L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    // Tries three locations in the JSON in turn; the first non-empty value found is stored.
    private void saveExtraFromJson(JSONObject json) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // First location: a key whose value is JSON text that must be parsed again; malformed
            // text throws JSONException, which is swallowed so the next location is tried.
            if (json.has(StringCrypto.decrypt(""))) {
                try {
                    String optString = json.optString(StringCrypto.decrypt(""));
                    JSONObject inner = new JSONObject(optString);
                    optString = inner.optString(StringCrypto.decrypt(""));
                    if (!TextUtils.isEmpty(optString)) {
                        this.record.setCookie(optString);
                        return;
                    }
                } catch (JSONException ignored) {
                }
            }
            // Second location: an object whose field holds JSON text that wraps yet another object
            // carrying the value.
            if (json.has(StringCrypto.decrypt(""))) {
                try {
                    JSONObject outer = json.optJSONObject(StringCrypto.decrypt(""));
                    if (outer != null) {
                        String nestedText = outer.optString(StringCrypto.decrypt(""));
                        JSONObject nested = new JSONObject(nestedText).optJSONObject(StringCrypto.decrypt(""));
                        if (nested != null) {
                            String value = nested.optString(StringCrypto.decrypt(""));
                            if (!TextUtils.isEmpty(value)) {
                                this.record.setCookie(value);
                                return;
                            }
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
            // Last location: a plain top-level string; if this is empty too, the record's cookie
            // is left as it was.
            try {
                String value = json.optString(StringCrypto.decrypt(""));
                if (!TextUtils.isEmpty(value)) {
                    this.record.setCookie(value);
                    return;
                }
            } catch (Exception ignored) {
            }
        } finally {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744881063656L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Static bridge used by the bid callback's failure paths; postReport defers the actual
     * reporting to the main thread.
     */
    public static void sendReport(CsjAdLoader csjAdLoader, String code, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        csjAdLoader.postReport(code, message);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063657L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Runs on the main thread. It ends this loader's attempt: it stops loading, fails the load
     * with code and message joined into one string, then runs onLoseBidding so loss notices still
     * go out.
     */
    private void reportEvent(String adm, String adName) {
        long currentTimeMillis = System.currentTimeMillis();
        // After destroy no load callbacks are fired, so a late bid reply cannot reach a torn-down
        // loader.
        if (this.destroyed) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744881063657L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        // Loading is finished before the failure is raised, so listeners of onLoadFailed see the
        // loader already out of its loading state.
        this.finishLoading();
        this.onLoadFailed(adm + StringCrypto.decrypt("") + adName);
        this.onLoseBidding();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1744881063657L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Hops to the main thread through ThreadUtils2 so that reportEvent's callbacks never run on
     * the network or worker thread that detected the failure.
     */
    private void postReport(String name, String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        ThreadUtils2.postToMain(() -> reportEvent(name, msg), false);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063656L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Success callback for the per-URL requests sent by requestUrlList.
     */
    private void logSimple(String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.debugChunked(this.logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063657L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Error callback for the win-notice requests sent by onWinBidding.
     */
    private void logLoadError(VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.debugChunked(this.logTag, StringCrypto.decrypt(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063657L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Success callback for the win-notice requests sent by onWinBidding.
     */
    private void logString(String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.debugChunked(this.logTag, StringCrypto.decrypt(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063657L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * The ConfigManager switch is checked on each call, but buildAdSlot calls this only while
     * creating the builder, so toggling the switch later does not change a loader's cached
     * builder. With the switch off, nothing is set and only a log line is written.
     */
    public void applyBuilderSettings(AdSlot.Builder builder) {
        long currentTimeMillis = System.currentTimeMillis();
        if (ConfigManager.getInstance().isForceEnabled()) {
            Logger3.info(this.logTag, StringCrypto.decrypt("") + this.positionId + StringCrypto.decrypt("") + this.primeRit + StringCrypto.decrypt("") + this.adloadSeq);
            builder.setPrimeRit(this.primeRit).setAdloadSeq(this.adloadSeq);
        } else {
            Logger3.info(this.logTag, StringCrypto.decrypt("") + this.positionId + StringCrypto.decrypt(""));
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881063656L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Ad code sent with the server-to-server bid request; a null or empty value makes loadAd
     * report code 504 without any request.
     */
    public abstract String getAdCode();

    @Override
    public void fillAdInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject extraJson = null;
        JSONObject rawExtra = null;
        try {
            // The cast throws if getExtraData returns something other than a JSONObject; the catch
            // below handles that.
            rawExtra = (JSONObject) this.getExtraData();
            if (rawExtra != null && rawExtra.has(StringCrypto.decrypt(""))) {
                extraJson = new JSONObject(rawExtra.optString(StringCrypto.decrypt(""), StringCrypto.decrypt("")));
                extraJson.put(StringCrypto.decrypt(""), rawExtra.optString(StringCrypto.decrypt(""), null));
                extraJson.put(StringCrypto.decrypt(""), rawExtra.optString(StringCrypto.decrypt(""), null));
            }
        } catch (Throwable th) {
            Logger3.error(null, StringCrypto.decrypt(""));
            if (this.getExtraObject() != null) {
                // getExtraObject returns null in this class, so the summary is set here only when
                // a subclass overrides it.
                this.record.setSummary(this.getExtraObject().getClass().getName());
            }
        } finally {
            // Runs whether or not parsing failed; fields are copied only if the inner JSON parsed,
            // and each missing field is written as null.
            if (extraJson != null) {
                this.record.setBody(extraJson.optString(StringCrypto.decrypt(""), null));
                this.record.setCookie(extraJson.optString(StringCrypto.decrypt(""), null));
                this.record.setEngine(extraJson.optString(StringCrypto.decrypt(""), null));
                this.record.setSummary3(extraJson.optString(StringCrypto.decrypt(""), null));
                this.record.setRequestPath(extraJson.optString(StringCrypto.decrypt(""), null));
            }
            // When extra data existed but gave no cookie, the record's request id is written as
            // the cookie so the field is not left empty.
            if (rawExtra != null && TextUtils.isEmpty(this.record.getCookie())) {
                this.record.setCookie(this.record.getRequestId());
            }
        }
        // Kept in its own try so that an SDK lookup failure only leaves the record's SDK version
        // unset and does not break fillAdInfo.
        try {
            this.record.setSdkVersion(TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable ignored) {
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.isS2SBidding()) {
            String adCode = this.getAdCode();
            // Without an ad code there is nothing to bid on, so the loader fails right away with
            // code 504 through the normal report path.
            if (TextUtils.isEmpty(adCode)) {
                this.postReport(String.valueOf(504), StringCrypto.decrypt(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1744881063656L) {
                    System.out.println(elapsed + "");
                    return;
                }
                return;
            }
            // The floor price goes to the server in hundredths, and stays 0 when no position
            // manager or no positive price exists.
            long bidPrice = 0L;
            if (this.getPositionManager() != null) {
                Double localPrice = this.getPositionManager().getPriceValue();
                if (localPrice != null && localPrice > 0) {
                    // BigDecimal.valueOf works from the double's decimal text, so 0.29 becomes
                    // 0.29 × 100 = 29.00 → 29, where plain double math gives 28.999… → 28.
                    // intValue drops any remainder: 1.255 → 125.500 → 125.
                    bidPrice = BigDecimal.valueOf(localPrice)
                            .multiply(BigDecimal.valueOf(100.0)).intValue();
                }
            }

            CsjS2SBiddingRequest.getInstance().requestBid(adCode, this.adPositionId, this.positionId,
                    this.positionId, this.getToken(), bidPrice, new BidCallback() {
                @Override
                public void onFail(String msg) {
                    long currentTimeMillis = System.currentTimeMillis();
                    String message = TextUtils.isEmpty(msg) ?
                            StringCrypto.decrypt("") : msg;

                    CsjAdLoader.sendReport(CsjAdLoader.this,
                            String.valueOf(510), message);

                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881063655L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    long currentTimeMillis = System.currentTimeMillis();
                    dispatchResponse((CSJS2SBiddingBean.Resp) data);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881063655L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Called on the main thread; substitutes a fixed text for an empty description,
                // then reports through sendReport, which posts to the main thread once more.
                private void reportResult(String code, String message) {
                    long currentTimeMillis = System.currentTimeMillis();
                    CsjAdLoader.sendReport(CsjAdLoader.this, code,
                            TextUtils.isEmpty(message) ? StringCrypto.decrypt("") : message);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881063655L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Runs on the TaskRunner worker. A reply counts as a win only when its status
                // matches the expected code and it carries a non-empty adm; anything else is
                // reported as a failure with the reply's status code and description.
                private void handleResponse(CSJS2SBiddingBean.Resp data) {
                    long currentTimeMillis = System.currentTimeMillis();
                    String statusCode = String.valueOf(data.getStatusCode());
                    if (TextUtils.isEmpty(statusCode)) {
                        statusCode = String.valueOf(512);
                    }
                    // Stored before the status check, so adm holds the reply's value even when the
                    // bid is then reported as failed.
                    CsjAdLoader.this.adm = data.getAdm();
                    if (StringCrypto.decrypt("").equals(statusCode) &&
                            !TextUtils.isEmpty(CsjAdLoader.this.adm)) {
                        try {
                            // The price is parsed through its text form; a NumberFormatException
                            // or any other exception in this block lands in the catch, which turns
                            // the win into a failure with code 512.
                            Double price = Double.parseDouble(String.valueOf(data.getPrice()));
                            ProtocolStringList winNoticeUrlList2 = data.getWinNoticeUrlList();
                            ProtocolStringList lossNoticeUrlList2 = data.getLossNoticeUrlList();
                            // The notice URL lists are serialized with fastjson into JSON array
                            // text, for example ["u1","u2"], so that they can be carried as plain
                            // strings.
                            String winUrl = JSON.toJSONString(winNoticeUrlList2);
                            String lossUrl = JSON.toJSONString(lossNoticeUrlList2);
                            // The win is applied on the main thread, and the return skips the
                            // failure report below.
                            ThreadUtils2.runOnMain(() -> {
                                handleWin(data, price, winUrl, lossUrl);
                            });
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1744881063655L) {
                                System.out.println(elapsed + "");
                            }
                            return;
                        } catch (Exception ignored) {
                            statusCode = String.valueOf(512);
                        }
                    }
                    // Final copies of the code and description are taken for the lambda;
                    // statusCode may have been reassigned to 512 in the catch above.
                    String desc = data.getDesc();
                    String code = statusCode;
                    ThreadUtils2.runOnMain(() -> {
                        reportResult(code, desc);
                    });
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881063655L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Moves reply handling off the callback's thread onto TaskRunner before any
                // parsing is done.
                public void dispatchResponse(CSJS2SBiddingBean.Resp data) {
                    long currentTimeMillis = System.currentTimeMillis();
                    TaskRunner.submit(() -> {
                        handleResponse(data);
                    });
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881063655L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Main-thread half of a win: sets adm again from the same reply (the same value
                // handleResponse stored) and passes it with the price and URL lists to setBidInfo.
                private void handleWin(CSJS2SBiddingBean.Resp data, Double winPrice, String winUrl, String loseUrl) {
                    long currentTimeMillis = System.currentTimeMillis();
                    CsjAdLoader.this.adm = data.getAdm();
                    CsjAdLoader.sendBidSuccess(CsjAdLoader.this, CsjAdLoader.this.adm, winPrice, winUrl, loseUrl);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881063655L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        } else {
            // Loaders that do not use server-to-server bidding skip the network round trip and end
            // their bid phase immediately.
            this.onBidFinished();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void requestUrlList() {
        long currentTimeMillis = System.currentTimeMillis();
        super.requestUrlList();
        List<String> urlList = JSON.parseArray(this.bidToken, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                url = url.replace(StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""));
                Logger3.debugChunked(this.logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
                RequestFactory.create(AppCore.getApplication())
                        .url(url)
                        .onSuccess(response -> {
                            logSimple(response);
                        })
                        .onError(error -> {
                            logVolleyException(error);
                        }).build().execute();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null here; fillAdInfo calls it only to name the extra object's class when parsing
     * fails, so subclasses may override it.
     */
    public Object getExtraObject() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063657L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @Override
    public boolean isBidLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Makes a new TTAdNative for this loader's context on every call; the caller keeps the
     * instance, and nothing is cached here.
     */
    public TTAdNative createAdNative2() {
        long currentTimeMillis = System.currentTimeMillis();
        TTAdNative createAdNative = TTAdSdk.getAdManager().createAdNative(this.context);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
        return createAdNative;
    }

    @Override
    public void notifyLoss() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.debugChunked(this.logTag, StringCrypto.decrypt("") + this.getState() + StringCrypto.decrypt("") + this.getDetail() + StringCrypto.decrypt(""));
        super.notifyLoss();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Pulls one named member out of obj through JsonParser2 and returns it as a JSONObject, or
     * null when it is absent. A non-JSONObject member fails the cast and throws to the caller. The
     * log line records whether the member was found and how many milliseconds the extraction took.
     */
    public JSONObject convertToJson(Object obj) throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject result = null;
        long extractStart = System.currentTimeMillis();
        Object obtain = JsonParser2.extract(StringCrypto.decrypt(""), obj);
        long extractEnd = System.currentTimeMillis();
        if (obtain != null) {
            result = (JSONObject) obtain;
        }
        Logger3.debugChunked(this.logTag, new StringBuilder().append(StringCrypto.decrypt("")).append(StringCrypto.decrypt(obtain != null ? "" : "")).append(StringCrypto.decrypt("")).append(extractEnd - extractStart).append(StringCrypto.decrypt("")).toString());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void onLoseBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        String sourceTag;
        if (this.bidToken != null && this.isS2SBidding()) {
            sourceTag = "";
            // With no top loader the tag stays the empty string.
            if (this.topLoader != null) {
                String sourceName = this.topLoader.getAdSource().getSourceId();
                byte index = -1;
                // The hash code narrows the choice and equals confirms it, so a different source
                // id with the same hash still leaves index at -1.
                switch (sourceName.hashCode()) {
                    case 70423:
                        if (sourceName.equals(StringCrypto.decrypt(""))) {
                            index = 0;
                            break;
                        }
                        break;
                    case 93498907:
                        if (sourceName.equals(StringCrypto.decrypt(""))) {
                            index = 1;
                            break;
                        }
                        break;
                    case 1202078029:
                        if (sourceName.equals(StringCrypto.decrypt(""))) {
                            index = 2;
                            break;
                        }
                        break;
                    case -660666483:
                        if (sourceName.equals(StringCrypto.decrypt(""))) {
                            index = 3;
                            break;
                        }
                        break;
                    case -1818601297:
                        if (sourceName.equals(StringCrypto.decrypt(""))) {
                            index = 4;
                            break;
                        }
                        break;
                }
                // Index -1 (no known source) matches none of these branches, so the tag stays
                // empty; indexes 0 to 4 each pick their own tag.
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                if (index == 4) {
                                    sourceTag = StringCrypto.decrypt("");
                                }
                            } else {
                                sourceTag = StringCrypto.decrypt("");
                            }
                        } else {
                            sourceTag = StringCrypto.decrypt("");
                        }
                    } else {
                        sourceTag = StringCrypto.decrypt("");
                    }
                } else {
                    sourceTag = StringCrypto.decrypt("");
                }
            }

            // The same URL list that requestUrlList uses, but here the price and source tag are
            // also filled in.
            List<String> urlList = JSON.parseArray(this.bidToken, String.class);
            if (urlList != null) {
                for (String url : urlList) {
                    url = url.replace(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                            .replace(StringCrypto.decrypt(""), String.valueOf(this.winPrice))
                            .replace(StringCrypto.decrypt(""), sourceTag);
                    Logger3.debugChunked(this.logTag + StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + this.winPrice + StringCrypto.decrypt("") + sourceTag + StringCrypto.decrypt("") + url);
                    RequestFactory.create(AppCore.getApplication())
                            .url(url)
                            .onSuccess(response -> {
                                logMessage(response);
                            })
                            .onError(error -> {
                                logVolleyError(error);
                            }).build().execute();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onWinBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.reportUrl != null && this.isS2SBidding()) {
            List<String> urlList = JSON.parseArray(this.reportUrl, String.class);
            if (urlList != null) {
                for (String str : urlList) {
                    Logger3.debugChunked(this.logTag, StringCrypto.decrypt("") + str);
                    RequestFactory.create(AppCore.getApplication())
                            .url(str)
                            .onSuccess(response -> {
                                logString(response);
                            })
                            .onError(error -> {
                                logLoadError(error);
                            }).build().execute();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads two entries from the remote params; each is logged whatever it is, but stored on the
     * record only when it is a String, so absent or non-text values leave the record as it was. A
     * null map does nothing.
     */
    public void applyRemoteParams(Map<String, Object> params) {
        long currentTimeMillis = System.currentTimeMillis();
        if (params != null) {
            Object host = params.get(StringCrypto.decrypt(""));
            Object note = params.get(StringCrypto.decrypt(""));
            Logger3.debugChunked(this.logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + host);
            Logger3.debugChunked(this.logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + note);
            if (host instanceof String) {
                this.record.setHost((String) host);
            }
            if (note instanceof String) {
                this.record.setNote((String) note);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The first call configures the builder: one ad, deep links on, orientation 1, image size in
     * screen pixels and express size in dp. For example, a 1080×2340 px screen at density 3 gives
     * 360×780 dp. Later calls reuse that builder.
     */
    public AdSlot buildAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.slotBuilder == null) {
            int appScreenWidth = ScreenUtils.getAppScreenWidth();
            int appScreenHeight = ScreenUtils.getAppScreenHeight();
            this.slotBuilder = new AdSlot.Builder().setCodeId(this.positionId).
                    setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(appScreenWidth, appScreenHeight)
                    .setExpressViewAcceptedSize(SizeUtils.px2dp((float) appScreenWidth), SizeUtils.px2dp((float) appScreenHeight))
                    .setUserID(this.getUserId())
                    .setMediaExtra(this.getMediaExtra())
                    .setOrientation(1);
            this.applyBuilderSettings(this.slotBuilder);
            if (this.renderControlEnabled) {
                this.slotBuilder.supportRenderControl();
            }
            // Splash ads size themselves to their container when it has been laid out; a container
            // of size 0 gets the screen size, and a null container keeps the screen size set
            // above.
            if (this.getSourceType() == AdSourceType.SPLASH &&
                    this.adConfig != null) {
                ViewGroup viewGroup = this.adConfig.getContainer();
                if (viewGroup != null) {
                    int width = viewGroup.getWidth();
                    int height = viewGroup.getHeight();
                    if (width > 0 && height > 0) {
                        this.slotBuilder.setImageAcceptedSize(width, height);
                        this.slotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(width),
                                SizeUtils.px2dp(height));
                    } else {
                        this.slotBuilder.setImageAcceptedSize(appScreenWidth, appScreenHeight);
                        this.slotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(appScreenWidth),
                                SizeUtils.px2dp(appScreenHeight));
                    }
                }
            }
        }
        // Checked on every call, not only at creation, so a slot built after the bid reply carries
        // the adm along with a fresh media extra.
        if (!TextUtils.isEmpty(this.adm)) {
            this.slotBuilder.withBid(this.adm);
            this.slotBuilder.setMediaExtra(this.getMediaExtra());
        }
        // Each call builds a new AdSlot from the shared builder, so settings from earlier calls
        // carry over.
        AdSlot adSlot = this.slotBuilder.build();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063656L) {
            System.out.println(elapsed + "");
        }
        return adSlot;
    }

    // the feed ad is shown: hand its native ad to the position's callback (as BiddingAdLoader.renderAd)
    public void renderAd() {
        // The ad is marked displayed even when there is no callback or no native ad to hand over.
        markDisplayed();
        if (callback != null && adData != null) {
            callback.onAdData(adData);
        }
    }

    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881063657L) {
            System.out.println(elapsed + "");
        }
        return true;
    }
}
