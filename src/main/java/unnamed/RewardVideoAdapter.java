/*
 * Loads and shows a full-screen video ad through the openadsdk TTAdNative API and forwards its
 * events to the AdCallback3 held by the CsjAdLoader base class. onBidFinished builds an AdSlot,
 * which carries the bid payload in adm when there is one, and starts an asynchronous load. On
 * success it stores the ad in fullScreenAd, builds and stores an interaction listener, then
 * signals onLoadSuccess and the callback's onAdLoaded. showAd needs that earlier successful load:
 * it re-attaches the listeners and displays the ad. getAdCode asks for a bidding token for the
 * same slot shape, and the static accessors let the anonymous listener classes read and write this
 * adapter's fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class RewardVideoAdapter extends CsjAdLoader {

    /**
     * The loaded ad. It stays null until onFullScreenVideoAdLoad runs, and while it is null showAd
     * does nothing and buildJson hands null to convertToJson.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * The listener built on a successful load. showAd re-attaches this same instance, so the
     * events of every showing go through the handlers defined in onBidFinished.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * All state lives in the base class, and this class adds no setup of its own. positionId, adm,
     * logTag, callback and adConfig are read from there later.
     */
    public RewardVideoAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback3 listener, AdConfig3 adConfig, String tag) {
        super(context, adRequest, configItem, listener, adConfig, tag);
    }

    /**
     * Builds the request slot from positionId with a fixed 500 by 500 express size, deep-link
     * support and orientation 1. onBidFinished uses it for the load request and getAdCode uses it
     * for the bidding token, so both describe the same slot.
     */
    private AdSlot buildAdSlot3() {
        long id = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId)
                .setExpressViewAcceptedSize(500.0F, 500.0F).setSupportDeepLink(true).setOrientation(1);
        // TextUtils.isEmpty is true for both null and "", so the bid payload is attached only when
        // adm holds text. Otherwise the slot requests an ad without one.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // Runs after the fixed settings above and before build(), so whatever the base-class hook
        // sets on the builder ends up in the slot.
        applyBuilderSettings(builder);
        AdSlot slot = builder.build();
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return slot;
    }

    /**
     * Entry point once bidding has finished. It only starts the request and returns at once; the
     * result arrives later in exactly one of onError or onFullScreenVideoAdLoad on the listener
     * below.
     */
    @Override
    public void onBidFinished() {
        long id = System.currentTimeMillis();
        // 激励视频
        AdSlot adSlot = buildAdSlot3();
        // The TTAdNative instance comes from the base class. This method uses it only for this one
        // load call.
        TTAdNative mTTAdNative = createAdNative2();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long id = System.currentTimeMillis();
                Logger3.error(getTagE(RewardVideoAdapter.this), this.toString() + StringCrypto.decrypt("") + getSlotName(RewardVideoAdapter.this) + StringCrypto.decrypt("") + getCodeIdC(RewardVideoAdapter.this) + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
                cleanup(RewardVideoAdapter.this);
                reportFailure(RewardVideoAdapter.this, code + StringCrypto.decrypt("") + message);
                long id1 = System.currentTimeMillis() - id;
                if (id1 > 1744881063679L) {
                    System.out.println(id1 + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long id = System.currentTimeMillis();
                Logger3.info(getTagG(RewardVideoAdapter.this), this.toString() + StringCrypto.decrypt("") + getSlotNameC(RewardVideoAdapter.this) + StringCrypto.decrypt("") + getCodeId(RewardVideoAdapter.this));
                // setFullScreenAd writes the field and returns the same reference, so the field
                // ends up holding this ad either way.
                fullScreenAd = setFullScreenAd(RewardVideoAdapter.this, ad);
                // Hands the ad's media extra info from the SDK to the base class's
                // applyRemoteParams before any success is reported.
                applyRemoteParams(getFullScreenAd(RewardVideoAdapter.this).getMediaExtraInfo());
                RewardVideoAdapter.this.getFullScreenAd(RewardVideoAdapter.this).setDownloadListener(new AdDownloadListener(RewardVideoAdapter.this));

                // Stored through setInteractionListener so that showAd can attach this same
                // instance again each time it shows the ad.
                interactionListener = setInteractionListener(RewardVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long id = System.currentTimeMillis();
                        Logger3.info(getTagB(RewardVideoAdapter.this), StringCrypto.decrypt("") + (getSlotNameB(RewardVideoAdapter.this)) + StringCrypto.decrypt("") + getCodeIdB(RewardVideoAdapter.this));
                        if (getLoadCallback(RewardVideoAdapter.this) != null) {
                            getAdCallbackC(RewardVideoAdapter.this).onShow();
                        }

                        // Both getAdInfoB and getAdInfo return adConfig, so the null check guards
                        // the read. A null adConfig is tracked with the tag "".
                        AdEventTracker.getInstance(getApplication(RewardVideoAdapter.this)).trackShow(getAdInfoB(RewardVideoAdapter.this) != null ? getAdInfo(RewardVideoAdapter.this).getTag() : "");
                        long id1 = System.currentTimeMillis() - id;
                        if (id1 > 1744881063678L) {
                            System.out.println(id1 + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long id = System.currentTimeMillis();
                        Logger3.info(getTagF(RewardVideoAdapter.this), StringCrypto.decrypt(""));
                        if (getShowCallback(RewardVideoAdapter.this) != null) {
                            getCompleteCallback(RewardVideoAdapter.this).onAdClicked();
                        }
                        long id1 = System.currentTimeMillis() - id;
                        if (id1 > 1744881063678L) {
                            System.out.println(id1 + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long id = System.currentTimeMillis();
                        Logger3.info(getTagD(RewardVideoAdapter.this), StringCrypto.decrypt(""));
                        if (getAdCallbackB(RewardVideoAdapter.this) != null) {
                            getCloseCallback(RewardVideoAdapter.this).onClose();
                            getClickCallback(RewardVideoAdapter.this).onAdClosed();
                        }
                        long id1 = System.currentTimeMillis() - id;
                        if (id1 > 1744881063678L) {
                            System.out.println(id1 + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long id = System.currentTimeMillis();
                        Logger3.info(getTagC(RewardVideoAdapter.this), StringCrypto.decrypt(""));
                        if (getAdCallbackD(RewardVideoAdapter.this) != null) {
                            getVideoCallback(RewardVideoAdapter.this).onComplete();
                        }
                        AdEventTracker.getInstance(getApplicationB(RewardVideoAdapter.this)).trackComplete();
                        long id1 = System.currentTimeMillis() - id;
                        if (id1 > 1744881063678L) {
                            System.out.println(id1 + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long id = System.currentTimeMillis();
                        Logger3.info(getLogTag(RewardVideoAdapter.this), StringCrypto.decrypt(""));
                        if (getVideoSkipCallback(RewardVideoAdapter.this) != null) {
                            getAdCallback(RewardVideoAdapter.this).onSkippedVideo();
                        }
                        long id1 = System.currentTimeMillis() - id;
                        if (id1 > 1744881063678L) {
                            System.out.println(id1 + "");
                        }
                    }
                });

                // Attaches the listener that was just stored, read back through
                // getInteractionListener, so the ad and the field share one instance.
                RewardVideoAdapter.this.getFullScreenAd(RewardVideoAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(RewardVideoAdapter.this));
                // The base class records success before the outer listener hears onAdLoaded. An
                // onAdLoaded handler therefore already sees the adapter as loaded.
                RewardVideoAdapter.this.onLoadSuccess();
                // getSkipCallback and getListener both return callback. A null callback skips the
                // notification, but the load still counts as a success.
                if (getSkipCallback(RewardVideoAdapter.this) != null) {
                    getListener(RewardVideoAdapter.this).onAdLoaded();
                }
                long id1 = System.currentTimeMillis() - id;
                if (id1 > 1744881063679L) {
                    System.out.println(id1 + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long id = System.currentTimeMillis();
                long id1 = System.currentTimeMillis() - id;
                if (id1 > 1744881063679L) {
                    System.out.println(id1 + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long id = System.currentTimeMillis();
                Logger3.info(getTag(RewardVideoAdapter.this), this.toString() + StringCrypto.decrypt(""));
                long id1 = System.currentTimeMillis() - id;
                if (id1 > 1744881063679L) {
                    System.out.println(id1 + "");
                }
            }
        });
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
    }

    @Override
    public boolean isReady() {
        long id = System.currentTimeMillis();
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        long id = System.currentTimeMillis();
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new AdDownloadListener(RewardVideoAdapter.this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
    }

    /**
     * Turns the loaded ad into JSON through the base class's convertToJson. It is called by
     * getExtraData, and any Throwable passes on to the caller.
     */
    public JSONObject buildJson() throws Throwable {
        long id = System.currentTimeMillis();
        JSONObject jSONObject = convertToJson(fullScreenAd);
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return jSONObject;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long id = System.currentTimeMillis();
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return type;
    }

    @Override
    public String getAdCode() {
        long id = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 8);
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return biddingToken;
    }

    /**
     * Returns callback. Every static getter below that returns AdCallback3 reads this same field,
     * so in each listener the getter used for the null check and the one used for the call refer
     * to one object.
     */
    public static AdCallback3 getListener(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    /**
     * Ignores its argument and returns the application from AppCore. The event tracker uses it for
     * show events.
     */
    public static Application getApplication(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final Application application = AppCore.getApplication();
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return application;
    }

    ;

    /**
     * Writes the listener into the given adapter and returns it, which is why the call in
     * onFullScreenVideoAdLoad can assign its result.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(RewardVideoAdapter rewardVideoAdapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener) {
        long id = System.currentTimeMillis();
        rewardVideoAdapter.interactionListener = interactionListener;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return interactionListener;
    }

    ;

    /**
     * Returns adPositionId, the slot name used in log lines. The code id used in the request is
     * positionId, which getCodeId and its variants return.
     */
    public static String getSlotName(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String slotName = rewardVideoAdapter.adPositionId;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return slotName;
    }

    ;

    /**
     * Ends the loading state through finishLoading. onError calls it before reporting the failure.
     */
    public static void cleanup(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        rewardVideoAdapter.finishLoading();
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
    }

    ;

    /**
     * Returns logTag. getLogTag and each getTag letter variant return the same field, so all log
     * lines of this adapter share one tag.
     */
    public static String getTag(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String tag = rewardVideoAdapter.logTag;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return tag;
    }

    ;

    public static String getLogTag(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String tag = rewardVideoAdapter.logTag;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return tag;
    }

    ;

    /**
     * Passes the combined code and message text to the base class's onLoadFailed.
     */
    public static void reportFailure(RewardVideoAdapter rewardVideoAdapter, String str) {
        long id = System.currentTimeMillis();
        rewardVideoAdapter.onLoadFailed(str);
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
    }

    ;

    /**
     * Reads back the listener stored by setInteractionListener. It is null before the first
     * successful load.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = rewardVideoAdapter.interactionListener;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return interactionListener;
    }

    ;

    /**
     * Returns adConfig. The show handler allows for this being null and falls back to an empty
     * tag.
     */
    public static AdConfig3 getAdInfo(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdConfig3 adConfig = rewardVideoAdapter.adConfig;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return adConfig;
    }

    ;

    public static AdCallback3 getAdCallback(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    public static AdCallback3 getLoadCallback(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    public static String getTagB(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String tag = rewardVideoAdapter.logTag;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return tag;
    }

    ;

    public static AdCallback3 getVideoSkipCallback(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    public static AdCallback3 getShowCallback(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    /**
     * Returns the stored ad. It is null until setFullScreenAd has run in the load callback.
     */
    public static TTFullScreenVideoAd getFullScreenAd(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final TTFullScreenVideoAd fullScreenAd = rewardVideoAdapter.fullScreenAd;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return fullScreenAd;
    }

    ;

    public static AdCallback3 getSkipCallback(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    public static String getTagC(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String tag = rewardVideoAdapter.logTag;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return tag;
    }

    ;

    public static String getTagD(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String tag = rewardVideoAdapter.logTag;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return tag;
    }

    ;

    /**
     * Returns positionId, the same code id that buildAdSlot3 puts into the slot.
     */
    public static String getCodeIdC(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String codeId = rewardVideoAdapter.positionId;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return codeId;
    }

    ;

    /**
     * Same as getApplication and also ignores its argument. The event tracker uses it for
     * completion events.
     */
    public static Application getApplicationB(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final Application application = AppCore.getApplication();
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return application;
    }

    ;

    public static String getCodeId(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String codeId = rewardVideoAdapter.positionId;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return codeId;
    }

    ;

    public static String getCodeIdB(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String codeId = rewardVideoAdapter.positionId;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return codeId;
    }

    ;

    public static AdCallback3 getCloseCallback(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    public static AdCallback3 getVideoCallback(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    public static AdCallback3 getClickCallback(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    public static AdCallback3 getCompleteCallback(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    /**
     * Returns adPositionId for the success log line.
     */
    public static String getSlotNameC(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String slotName = rewardVideoAdapter.adPositionId;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return slotName;
    }

    ;

    public static AdCallback3 getAdCallbackB(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    public static String getTagE(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String tag = rewardVideoAdapter.logTag;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return tag;
    }

    ;

    public static AdCallback3 getAdCallbackC(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    /**
     * Writes the ad into the given adapter and returns it unchanged.
     */
    public static TTFullScreenVideoAd setFullScreenAd(RewardVideoAdapter rewardVideoAdapter, TTFullScreenVideoAd ad) {
        long id = System.currentTimeMillis();
        rewardVideoAdapter.fullScreenAd = ad;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return ad;
    }

    ;

    public static AdCallback3 getAdCallbackD(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdCallback3 listener = rewardVideoAdapter.callback;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return listener;
    }

    ;

    public static String getTagF(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String tag = rewardVideoAdapter.logTag;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return tag;
    }

    ;

    public static String getSlotNameB(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String slotName = rewardVideoAdapter.adPositionId;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return slotName;
    }

    ;

    /**
     * Returns adConfig. It is used only as the null check before getAdInfo is read.
     */
    public static AdConfig3 getAdInfoB(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final AdConfig3 adConfig = rewardVideoAdapter.adConfig;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return adConfig;
    }

    ;

    public static String getTagG(RewardVideoAdapter rewardVideoAdapter) {
        long id = System.currentTimeMillis();
        final String tag = rewardVideoAdapter.logTag;
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return tag;
    }

    ;

    @Override
    public Object getExtraData() throws Throwable {
        long id = System.currentTimeMillis();
        final RewardVideoAdapter rewardVideoAdapter = RewardVideoAdapter.this;
        final JSONObject jSONObject = rewardVideoAdapter.buildJson();
        long id1 = System.currentTimeMillis() - id;
        if (id1 > 1744881063680L) {
            System.out.println(id1 + "");
        }
        return jSONObject;
    }

    ;

}
