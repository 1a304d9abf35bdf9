/*
 * Connects a bid-capable base ad to the Ks reward video SDK. When bidding finishes, onBidFinished
 * asks the base to run requestRewardVideo once the SDK is ready. The load listener keeps the first
 * returned ad, applies its media extra info and reports whether the load succeeded. showAd then
 * attaches an interaction listener, builds a portrait play config that honours the position's mute
 * setting, registers positionKey with AdManager and starts playback. Playback events become
 * callback calls and record updates, and positionKey ties recordAd in showAd to discardAd in the
 * start and error handlers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsRewardVideoAdapter extends AbstractKsBidAd {
   /**
    * Holds the first ad from the latest successful load; showAd does nothing while it is null or
    * while the SDK reports it as not enabled.
    */
   private KsRewardVideoAd rewardVideoAd;
   private String positionKey;
   private ArrayList<String> logMessages;

   public KsRewardVideoAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem item, AdCallback3 callback, AdConfig3 adConfig, String source) {
      super(context, adRequest, item, callback, adConfig, source);
      // The key joins the position type with this instance's hash code, so two adapters for the
      // same position type register under different AdManager keys.
      this.positionKey = StringCrypto.decrypt("") + item.getAdPositionType() + this.hashCode();
      this.logMessages = new ArrayList<>();
      // logMessages starts with a single entry and is handed to AdManager.recordAd each time the
      // ad is shown.
      this.logMessages.add(StringCrypto.decrypt(""));
   }

   private void requestRewardVideo() {
      KsAdSDK.getLoadManager().loadRewardVideoAd(this.buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
         @Override
         public void onError(int code, String message) {
            Logger3.error(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
            // finishLoading runs before onLoadFailed, in the same order as the empty-result branch
            // below.
            KsRewardVideoAdapter.this.finishLoading();
            KsRewardVideoAdapter.this.onLoadFailed(code + StringCrypto.decrypt("") + message);
         }

         // Left empty; loaded ads are taken only from onRewardVideoAdLoad.
         @Override
         public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> ads) {
         }

         @Override
         public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ads) {
            Logger3.error(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt(""));
            // A null list, an empty list or a null first element all count as a failed load; only
            // ads.get(0) is kept and any further ads are dropped.
            if (ads != null && ads.size() > 0 && ads.get(0) != null) {
               KsRewardVideoAdapter.this.rewardVideoAd = ads.get(0);
               // applyConfig receives the ad's media extra info before onLoadSuccess, so the base
               // already holds it when success is reported.
               KsRewardVideoAdapter.this.applyConfig(KsRewardVideoAdapter.this.rewardVideoAd.getMediaExtraInfo());
               KsRewardVideoAdapter.this.onLoadSuccess();
               if (KsRewardVideoAdapter.this.callback != null) {
                  // callback may be null, and every callback use in this class checks for that
                  // first.
                  KsRewardVideoAdapter.this.callback.onAdLoaded();
               }

            } else {
               KsRewardVideoAdapter.this.finishLoading();
               KsRewardVideoAdapter.this.onLoadFailed(StringCrypto.decrypt(""));
            }
         }
      });
   }

   @Override
   public boolean isReady() {
      return true;
   }

   @Override
   public void showAd(Activity activity) {
      // A null activity or a disabled ad makes showAd return without any callback, so the caller
      // gets no failure signal.
      if (this.rewardVideoAd != null && this.rewardVideoAd.isAdEnable() && activity != null) {
         this.rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onPageDismiss() {
               Logger3.info(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt(""));
               if (KsRewardVideoAdapter.this.callback != null) {
                  // The record is marked with AdManager's current key before the callback is
                  // closed and told the ad closed.
                  KsRewardVideoAdapter.this.record.setDeleted(AdManager.getInstance().getCurrentKey());
                  KsRewardVideoAdapter.this.callback.close();
                  KsRewardVideoAdapter.this.callback.onAdClosed();
               }

            }

            @Override
            public void onVideoPlayError(int code, int extra) {
               // A play error discards the entry registered under positionKey and reports the
               // failure both through onShowFailed and through notifyPlayError.
               AdManager.getInstance().discardAd(KsRewardVideoAdapter.this.positionKey);
               Logger3.info(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + extra);
               KsRewardVideoAdapter.this.onShowFailed(code + StringCrypto.decrypt("") + extra);
               KsRewardVideoAdapter.this.notifyPlayError(code, StringCrypto.decrypt("") + extra);
            }

            @Override
            public void onVideoPlayEnd() {
               Logger3.info(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt(""));
               if (KsRewardVideoAdapter.this.callback != null) {
                  KsRewardVideoAdapter.this.callback.onVideoPlayEnd();
               }

            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
               Logger3.info(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt(""));
               if (KsRewardVideoAdapter.this.callback != null) {
                  KsRewardVideoAdapter.this.callback.onSkippedVideo();
               }

            }

            @Override
            public void onRewardVerify(Map<String, Object> extraInfo) {
               // Builds a text from two entries of extraInfo; it is only logged and reaches no
               // callback.
               String rewardText = StringCrypto.decrypt("") + extraInfo.get(StringCrypto.decrypt("")) + StringCrypto.decrypt("") + extraInfo.get(StringCrypto.decrypt("")) + StringCrypto.decrypt("");
               Logger3.info(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt("") + rewardText);
            }

            @Override
            public void onAdClicked() {
               Logger3.info(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt(""));
               if (KsRewardVideoAdapter.this.callback != null) {
                  KsRewardVideoAdapter.this.record.setDeleted(AdManager.getInstance().getCurrentKey());
                  KsRewardVideoAdapter.this.callback.onAdClicked();
               }

            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
            }

            @Override
            public void onRewardVerify() {
               Logger3.info(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt(""));
               if (KsRewardVideoAdapter.this.callback != null) {
                  KsRewardVideoAdapter.this.callback.onRewardVerified();
               }

            }

            @Override
            public void onVideoPlayStart() {
               Logger3.info(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt(""));
               // discardAd uses the same positionKey that recordAd registered just before
               // playback, and its boolean result is stored through setEnabled2.
               boolean cached = AdManager.getInstance().discardAd(KsRewardVideoAdapter.this.positionKey);
               KsRewardVideoAdapter.this.record.setEnabled2(cached);
               boolean verified = AdManager.getInstance().checkRecord(StringCrypto.decrypt(""), KsRewardVideoAdapter.this.record.getLegacyKey());
               KsRewardVideoAdapter.this.record.setEnabled(verified);
               if (KsRewardVideoAdapter.this.callback != null) {
                  KsRewardVideoAdapter.this.callback.onVideoPlayStart();
               }

            }

            @Override
            public void onExtraRewardVerify(@KsExtraRewardType int extraRewardType) {
               Logger3.info(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt("") + extraRewardType);
               // Only extra reward type 1 produces onReward, with an empty RewardInfo and only for
               // AdCallback2 callbacks; every other type is logged as a warning.
               if (extraRewardType == 1) {
                  if (KsRewardVideoAdapter.this.callback != null && KsRewardVideoAdapter.this.callback instanceof AdCallback2) {
                     ((AdCallback2)KsRewardVideoAdapter.this.callback).onReward(new RewardInfo());
                  }
               } else {
                  Logger3.warn(KsRewardVideoAdapter.this.positionId, StringCrypto.decrypt("") + extraRewardType + StringCrypto.decrypt(""));
               }

            }
         });
         Logger3.debugChunked(this.positionId, StringCrypto.decrypt("") + this.price);
         KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
         // showLandscape(false) asks the SDK for portrait playback.
         KsVideoPlayConfig config = builder.showLandscape(false).build();
         int mode = this.positionItem.getMuted();
         // 0 keeps the SDK default; 1 mutes, any other value enables sound
         if (mode != 0) {
            config.setVideoSoundEnable(mode != 1);
         }

         // recordAd has to run before showRewardVideoAd so that onVideoPlayStart and
         // onVideoPlayError find the entry under positionKey.
         AdManager.getInstance().recordAd(this.positionKey, this.logMessages);
         this.rewardVideoAd.showRewardVideoAd(activity, config);
      }
   }

   // reads the SDK's internal AdInfo by reflection
   @Override
   public Object getExtraData() throws Throwable {
      // The field name is produced by StringCrypto, and setAccessible lets a non-public field be
      // read; a missing field or a null ad makes the call throw to the caller.
      Field field = this.rewardVideoAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
      field.setAccessible(true);
      AdInfo adInfo = (AdInfo)field.get(this.rewardVideoAd);
      return adInfo;
   }

   @Override
   public void onBidFinished() {
      // Loading is deferred through runIfSdkReady, so requestRewardVideo runs only when the base
      // judges the SDK ready.
      this.runIfSdkReady(this::requestRewardVideo);
   }

   @Override
   public boolean isCacheable() {
      return true;
   }

   /**
    * AdCallback2 callbacks receive an AdError3 carrying the code and message, while other
    * callbacks get only onAdShowFailed with no details; a null callback gets nothing.
    */
   public void notifyPlayError(int code, String message) {
      if (this.callback != null) {
         if (this.callback instanceof AdCallback2) {
            AdError3 error = new AdError3(code, message);
            ((AdCallback2)this.callback).onError(error);
         } else {
            this.callback.onAdShowFailed();
         }
      }

   }
}
