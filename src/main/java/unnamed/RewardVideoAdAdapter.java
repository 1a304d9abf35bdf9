/*
 * Adapts a rewarded video from the TTAdSdk library to the CsjAdLoader base. getAdCode hands out a
 * bidding token for the slot, and onBidFinished then loads the ad. A successful load stores the
 * ad, builds one interaction listener and tells the callback. showAd attaches that listener,
 * records adKey with AdManager and plays the video; the listener forwards show, click, close,
 * completion, error and reward events to the shared callback, the ProductRecord in record and
 * AdEventTracker. The static accessors read or write adapter fields, or fetch the Application, for
 * the anonymous listeners.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 激励视频广告适配
 */
public class RewardVideoAdAdapter extends CsjAdLoader {

    /**
     * Null until onRewardVideoAdLoad stores a loaded ad; showAd does nothing while it is null.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per successful load in onRewardVideoAdLoad and set on the ad again by showAd
     * before each play.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    /**
     * Lets onRewardVerified through only once: the first compareAndSet(false, true) in
     * onRewardArrived wins and nothing shown here resets it, so later verified rewards on this
     * adapter are ignored.
     */
    private final AtomicBoolean rewardRecorded = new AtomicBoolean(false);
    /**
     * AdManager key that showAd records and that onAdShow and onVideoError later discard.
     */
    private String adKey;
    /**
     * Passed with adKey to AdManager.recordAd; the constructor gives it exactly one entry.
     */
    private ArrayList<String> tags;

    /**
     * Hands every argument to the base loader, then derives adKey and tags; backupConfigItem must
     * not be null because its position type is read here.
     */
    public RewardVideoAdAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem backupConfigItem, AdCallback3 adCallback, AdConfig3 config, String biddingWinResult) {
        super(context, request, backupConfigItem, adCallback, config, biddingWinResult);
        // Concatenates a decrypted prefix, the position type and this object's hashCode(), so two
        // adapters for the same position type normally get different keys; for type 3 and hash
        // 12345 the key ends in "312345".
        this.adKey = StringCrypto.decrypt("") + backupConfigItem.getAdPositionType() + hashCode();
        this.tags = new ArrayList<>();
        this.tags.add(StringCrypto.decrypt(""));
    }

    /**
     * Extra data is the loaded ad converted to JSON.
     */
    @Override
    public Object getExtraData() throws Throwable {
        // Before any load rewardVideoAd is still null, and that null is what buildExtraJson passes
        // to convertToJson.
        return buildExtraJson();
    }

    @Override
    public void showAd(Activity activity) {
        // Needs both a loaded ad and an activity; if either is missing the call returns silently
        // and no callback is fired.
        if (rewardVideoAd != null && activity != null) {
            // Setting the listener again right before playback makes this adapter's listener
            // receive the play events.
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            // The key is recorded before playback starts; onAdShow then discards this same key and
            // passes whether that worked to the record.
            AdManager.getInstance().recordAd(adKey, tags);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public String getAdCode() {
        // The slot comes from buildAdSlot, the same builder onBidFinished uses, and true and 7 are
        // passed to getBiddingToken unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    public boolean isReady() {
        // Reports ready regardless of load state; only the null check inside showAd decides
        // whether anything plays.
        return true;
    }

    /**
     * Runs after bidding and starts the real load; results arrive later through the listener
     * below, not as a return value.
     */
    @Override
    public void onBidFinished() {
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Error log line joins the class name, slot name, bid id, code and message.
                Logger3.error(getSlotId(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.getClass().getSimpleName() + StringCrypto.decrypt("") + getSlotName(RewardVideoAdAdapter.this) + StringCrypto.decrypt("") + getBidId(RewardVideoAdAdapter.this) + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
                // Loading state is finished before the failure is reported, so the base loader is
                // no longer loading when onLoadFailed runs.
                clearState(RewardVideoAdAdapter.this);
                // Failure text is the code and message joined by a separator, e.g. code 40000 with
                // message "no fill" gives "40000", separator, "no fill".
                setLoadError(RewardVideoAdAdapter.this, code + StringCrypto.decrypt("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Logger3.info(resolveSlotId(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.getClass().getSimpleName() + StringCrypto.decrypt("") + peekSlotName(RewardVideoAdAdapter.this) + StringCrypto.decrypt("") + readBidId(RewardVideoAdAdapter.this));
                // Stored first because every later step in this method reads the ad back through
                // getRewardVideoAd.
                setRewardVideoAd(RewardVideoAdAdapter.this, ttRewardVideoAd);
                // Remote parameters come from the ad's media extra info map.
                applyRemoteParams(getRewardVideoAd(RewardVideoAdAdapter.this).getMediaExtraInfo());
                // Download events for this ad go to an AdDownloadListener bound to this adapter.
                getRewardVideoAd(RewardVideoAdAdapter.this).setDownloadListener(new AdDownloadListener(RewardVideoAdAdapter.this));
                setInteractionListener(RewardVideoAdAdapter.this, new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // On show, the adKey entry is discarded and the result enables the
                        // record's second flag; the record's legacy key is then checked with
                        // AdManager and sets its first flag; only after that are the callback and
                        // tracker told.
                        Logger3.info(collectSlotId(RewardVideoAdAdapter.this), StringCrypto.decrypt("") + findSlotName(RewardVideoAdAdapter.this) + StringCrypto.decrypt("") + peekBidId(RewardVideoAdAdapter.this));
                        boolean success = AdManager.getInstance().discardAd(getAdKey(RewardVideoAdAdapter.this));
                        gatherReporter(RewardVideoAdAdapter.this).setEnabled2(success);
                        boolean checkRecord = AdManager.getInstance()
                                .checkRecord(StringCrypto.decrypt(""), findReporter(RewardVideoAdAdapter.this).getLegacyKey());
                        resolveReporter(RewardVideoAdAdapter.this).setEnabled(checkRecord);
                        if (gatherCallback(RewardVideoAdAdapter.this) != null) {
                            selectCallback(RewardVideoAdAdapter.this).onAdShown();
                        }

                        // The show is tracked with the config tag, or with an empty tag when
                        // adConfig is null.
                        AdEventTracker.getInstance(peekApplication(RewardVideoAdAdapter.this))
                                .trackShow(getConfig(RewardVideoAdAdapter.this) != null ? peekConfig(RewardVideoAdAdapter.this).getTag() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger3.info(findSlotId(RewardVideoAdAdapter.this), StringCrypto.decrypt(""));
                        // With no callback the click is dropped entirely, including the setDeleted
                        // mark.
                        if (getCallback(RewardVideoAdAdapter.this) != null) {
                            // Marks the record with AdManager's current key before the click
                            // reaches the callback.
                            getReporter(RewardVideoAdAdapter.this).setDeleted(AdManager.getInstance().getCurrentKey());
                            obtainCallback(RewardVideoAdAdapter.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger3.info(fetchSlotIdValue(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.getClass().getSimpleName() + StringCrypto.decrypt(""));
                        // Order matters: dismiss first, then mark the record with the current key,
                        // then onAdClosed; all three are skipped without a callback.
                        if (findCallback(RewardVideoAdAdapter.this) != null) {
                            chooseCallback(RewardVideoAdAdapter.this).dismiss();
                            lookupReporter(RewardVideoAdAdapter.this).setDeleted(AdManager.getInstance().getCurrentKey());
                            readCallback(RewardVideoAdAdapter.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger3.info(extractSlotId(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.getClass().getSimpleName() + StringCrypto.decrypt(""));
                        // The callback hears of completion only if it exists, but the tracker
                        // below counts completion either way.
                        if (readAdCallback(RewardVideoAdAdapter.this) != null) {
                            sourceCallback(RewardVideoAdAdapter.this).onVideoComplete();
                        }
                        AdEventTracker.getInstance(fetchApplication(RewardVideoAdAdapter.this))
                                .trackComplete();
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error also discards the adKey entry, as a show would.
                        AdManager.getInstance().discardAd(getAdKey(RewardVideoAdAdapter.this));

                        Logger3.info(peekSlotId(RewardVideoAdAdapter.this), RewardVideoAdAdapter.this.getClass().getSimpleName() + StringCrypto.decrypt("") + obtainSlotName(RewardVideoAdAdapter.this) + StringCrypto.decrypt("") + parseBidId(RewardVideoAdAdapter.this));
                        // Recorded as a completion in the tracker even though playback failed.
                        AdEventTracker.getInstance(getApplication(RewardVideoAdAdapter.this))
                                .trackComplete();

                        // Expired only when an ad is held and now is past its expiration
                        // timestamp, compared directly with the millisecond clock; e.g. timestamp
                        // 1000 and clock 1500 gives true, and with no ad it stays false.
                        boolean isExpire = getRewardVideoAd(RewardVideoAdAdapter.this) != null && System.currentTimeMillis() > getRewardVideoAd(RewardVideoAdAdapter.this).getExpirationTimestamp();
                        // The legacy key is a fixed prefix plus an extra suffix only when expired;
                        // onAdShow reads this key back through checkRecord.
                        setRequestKey(RewardVideoAdAdapter.this, StringCrypto.decrypt("") + (isExpire ? StringCrypto.decrypt("") : ""));
                        // Sent through reportError with code -500, so an AdCallback2 gets onError
                        // and any other callback only onLoadFailed.
                        dispatchError(RewardVideoAdAdapter.this, -500, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onRewardArrived(boolean val, int type, Bundle bundle) {
                        // Wraps the SDK bundle so reward name, amount, extra, code and message can
                        // be read by getter.
                        RewardBundle rewardBundle = new RewardBundle(bundle);
                        Logger3.info(querySlotId(RewardVideoAdAdapter.this), StringCrypto.decrypt("") + val + StringCrypto.decrypt("") + type + StringCrypto.decrypt("") + rewardBundle.getRewardName() + StringCrypto.decrypt("") + rewardBundle.getRewardAmount() + StringCrypto.decrypt("") + rewardBundle.getExtra());
                        // A false flag means no reward: the bundle's code and message go to
                        // onRewardError. The callback is cast to AdCallback2 here, so it must
                        // implement that type.
                        if (!val) {
                            Logger3.warn(fetchSlotIdPlaceholder(RewardVideoAdAdapter.this), StringCrypto.decrypt("") + rewardBundle.getCode() + StringCrypto.decrypt("") + rewardBundle.getMessage());
                            if (loadCallback(RewardVideoAdAdapter.this) != null) {
                                ((AdCallback2) peekCallback(RewardVideoAdAdapter.this)).onRewardError(new AdError3(rewardBundle.getCode(), rewardBundle.getMessage()));
                            }
                        } else if (type == 0) {
                            // Type 0 and every other type end the same way, in one guarded
                            // onRewardVerified; type 0 adds only this debug log of name and
                            // amount.
                            Logger3.debugChunked(parseSlotId(RewardVideoAdAdapter.this), StringCrypto.decrypt("") + rewardBundle.getRewardName() + StringCrypto.decrypt("") + rewardBundle.getRewardAmount());
                            if (fetchAdCallback(RewardVideoAdAdapter.this) != null) {
                                // Only the first verified reward passes; a second arrival, even of
                                // another type, fails compareAndSet and is dropped.
                                if (getRewardRecorded(RewardVideoAdAdapter.this).compareAndSet(false, true)) {
                                    fetchCallback(RewardVideoAdAdapter.this).onRewardVerified();
                                }
                            }
                        } else {
                            if (queryAdCallback(RewardVideoAdAdapter.this) != null) {
                                // Shares the flag with the type 0 branch, so across both branches
                                // onRewardVerified runs at most once.
                                if (getRewardRecorded(RewardVideoAdAdapter.this).compareAndSet(false, true)) {
                                    resolveCallback(RewardVideoAdAdapter.this).onRewardVerified();
                                }
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skips are forwarded only when a callback exists; no record or tracker
                        // update happens.
                        if (extractCallback(RewardVideoAdAdapter.this) != null) {
                            collectCallback(RewardVideoAdAdapter.this).onSkippedVideo();
                        }
                    }

                    // Only logs the verify flag; rewards are handled in onRewardArrived.
                    @Deprecated
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Logger3.debugChunked(lookupSlotId(RewardVideoAdAdapter.this), StringCrypto.decrypt("") + rewardVerify);
                    }
                });
                // Attaches the listener straight after load, so events before showAd are routed
                // too.
                getRewardVideoAd(RewardVideoAdAdapter.this).setRewardAdInteractionListener(getInteractionListener(RewardVideoAdAdapter.this));
                // Base load success is signalled before the callback's onAdLoaded.
                RewardVideoAdAdapter.this.onLoadSuccess();
                if (pickCallback(RewardVideoAdAdapter.this) != null) {
                    queryCallback(RewardVideoAdAdapter.this).onAdLoaded();
                }
            }


            // Caching needs no action; the ad is already stored and usable after
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            // The no-argument cached event is ignored as well.
            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * The static accessors each return one field of the given adapter, letting the anonymous
     * listeners reach callback, record, logTag, positionId and adPositionId.
     */
    public static AdCallback3 getCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static AdCallback3 fetchCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    /**
     * Ignores its argument and returns the application held by AppCore, like fetchApplication and
     * peekApplication.
     */
    public static Application getApplication(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return AppCore.getApplication();
    }

    public static String getSlotId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    /**
     * Writes the record's legacy key; onAdShow later passes that key to AdManager.checkRecord.
     */
    public static void setRequestKey(RewardVideoAdAdapter rewardVideoAdAdapter, String str) {
        rewardVideoAdAdapter.record.setLegacyKey(str);
    }

    public static String getSlotName(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.positionId;
    }

    public static String obtainSlotName(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.positionId;
    }

    /**
     * Ends the base loader's loading state through finishLoading.
     */
    public static void clearState(RewardVideoAdAdapter rewardVideoAdAdapter) {
        rewardVideoAdAdapter.finishLoading();
    }

    public static ProductRecord getReporter(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.record;
    }

    public static Application fetchApplication(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return AppCore.getApplication();
    }

    public static AdConfig3 getConfig(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.adConfig;
    }

    public static AdCallback3 obtainCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static AdCallback3 readCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static AtomicBoolean getRewardRecorded(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.rewardRecorded;
    }

    public static String peekSlotName(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.positionId;
    }

    public static Application peekApplication(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return AppCore.getApplication();
    }

    public static AdCallback3 peekCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static String peekSlotId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    public static AdCallback3 queryCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static String querySlotId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    public static AdConfig3 peekConfig(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.adConfig;
    }

    public static String lookupSlotId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    public static ProductRecord lookupReporter(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.record;
    }

    /**
     * Forwards to the private reportError, which picks the callback method by callback type.
     */
    public static void dispatchError(RewardVideoAdAdapter rewardVideoAdAdapter, int i, String str) {
        rewardVideoAdAdapter.reportError(i, str);
    }

    public static String resolveSlotId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    public static String findSlotId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    public static AdCallback3 findCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static AdCallback3 resolveCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static ProductRecord findReporter(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.record;
    }

    public static String findSlotName(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.positionId;
    }

    public static ProductRecord resolveReporter(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.record;
    }

    public static String getBidId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.adPositionId;
    }

    public static AdCallback3 selectCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static AdCallback3 pickCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static AdCallback3 chooseCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static AdCallback3 sourceCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static String getAdKey(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.adKey;
    }

    public static AdCallback3 gatherCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static String readBidId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.adPositionId;
    }

    public static ProductRecord gatherReporter(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.record;
    }

    public static String collectSlotId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    public static AdCallback3 collectCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static TTRewardVideoAd getRewardVideoAd(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.rewardVideoAd;
    }

    public static String peekBidId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.adPositionId;
    }

    public static AdCallback3 extractCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static TTRewardVideoAd.RewardAdInteractionListener getInteractionListener(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.interactionListener;
    }

    public static String fetchSlotIdValue(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    public static String extractSlotId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    public static String parseSlotId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    public static String parseBidId(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.adPositionId;
    }

    public static void setLoadError(RewardVideoAdAdapter rewardVideoAdAdapter, String str) {
        rewardVideoAdAdapter.onLoadFailed(str);
    }

    /**
     * Stores the ad and returns the same object, so a call can be used as a value.
     */
    public static TTRewardVideoAd setRewardVideoAd(RewardVideoAdAdapter rewardVideoAdAdapter, TTRewardVideoAd tTRewardVideoAd) {
        rewardVideoAdAdapter.rewardVideoAd = tTRewardVideoAd;
        return tTRewardVideoAd;
    }

    public static AdCallback3 readAdCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static AdCallback3 loadCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static AdCallback3 queryAdCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    /**
     * Stores the listener and returns it, mirroring setRewardVideoAd.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener setInteractionListener(RewardVideoAdAdapter rewardVideoAdAdapter, TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        rewardVideoAdAdapter.interactionListener = rewardAdInteractionListener;
        return rewardAdInteractionListener;
    }

    public static AdCallback3 fetchAdCallback(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.callback;
    }

    public static String fetchSlotIdPlaceholder(RewardVideoAdAdapter rewardVideoAdAdapter) {
        return rewardVideoAdAdapter.logTag;
    }

    /**
     * Without a callback the error is dropped; an AdCallback2 receives code and message in an
     * AdError3, any other callback only a bare onLoadFailed with no details.
     */
    private void reportError(int i, String str) {
        if (callback != null) {
            if (callback instanceof AdCallback2) {
                ((AdCallback2) callback).onError(new AdError3(i, str));
            } else {
                callback.onLoadFailed();
            }
        }
    }

    /**
     * Converts whatever rewardVideoAd currently holds, so the result reflects the latest
     * successful load.
     */
    public JSONObject buildExtraJson() throws Throwable {
        return convertToJson(rewardVideoAd);
    }
}
