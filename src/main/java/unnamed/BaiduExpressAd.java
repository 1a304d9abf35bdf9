/*
 * Loads and shows one template-rendered feed ad through the Baidu ad SDK as a bidding loader.
 * loadAd sends a request whose listener keeps the first returned response, applies its price,
 * attaches an interaction listener and starts rendering. Success is reported only from the render
 * callback, while no-ad, native failure, an empty result or a render failure all go to
 * onLoadFailed. The response field is shared by the listener, showAd and the instance getters, so
 * showAd is meant to run after a successful render.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduExpressAd extends BiddingAdLoader {
  /**
   * Style type that showAd narrows to three quarters of the screen width; on a 1080-pixel-wide
   * screen that is 1080 * 3 / 4 = 810 pixels.
   */
  private static final int FEED_STYLE_TYPE = 41;
  private final BaiduNativeManager nativeManager;
  private ExpressResponse expressResponse;

  public BaiduExpressAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 callback, AdConfig3 adContainer, String extraPositionId) {
    super(context, request, positionConfigItem, callback, adContainer, extraPositionId);
    // Relies on positionId already being set by the superclass constructor, which runs first.
    nativeManager = new BaiduNativeManager(context, positionId);
  }

  @Override
  public void showAd(Activity activity) {
    // Covers both a show before any load and a response the SDK reports as unavailable; either way
    // code -100 goes to onShowError and no view is added.
    if (expressResponse == null || !expressResponse.isAdAvailable()) {
      onShowError(-100, StringDecryptor.decrypt(""));
      return;
    }
    View view = expressResponse.getExpressAdView();
    if (adConfig.getContainer() == null || view == null) {
      onShowError(-100, StringDecryptor.decrypt(""));
      return;
    }
    ViewGroup.LayoutParams params;
    if (expressResponse.getStyleType() == FEED_STYLE_TYPE) {
      params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      // Other styles fill the container width; height wraps the content in both cases.
      params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    // The activity is bound before the view is attached, so interactions use the activity that is
    // showing the ad.
    expressResponse.bindInteractionActivity(activity);
    adConfig.getContainer().addView(view, params);
  }

  @Override
  public void loadAd() {
    RequestParameters requestParameters = buildRequest().build();
    // The app sid is set again on every load from the current user config.
    nativeManager.setAppSid(AppCore.getConfig().buildUserJson());
    BaiduNativeManager.ExpressAdListener expressAdListener = new BaiduNativeManager.ExpressAdListener() {
      @Override
      public void onNoAd(int i, String s, ExpressResponse expressResponse) {
        // Joins the numeric code and the SDK message; it is stored so that onLoadFailed receives
        // the same text through getErrorMessage.
        String info = i + StringDecryptor.decrypt("") + s;
        Logger3.error(positionId, StringDecryptor.decrypt("") + info);
        BaiduExpressAd.this.setErrorMessage(info);
        onLoadFailed(getErrorMessage());
      }

      @Override
      public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
        String info = i + StringDecryptor.decrypt("") + s;
        Logger3.error(positionId, StringDecryptor.decrypt("") + info);
        setErrorMessage(info);
        onLoadFailed(getErrorMessage());
      }

      @Override
      public void onNativeLoad(List<ExpressResponse> list) {
        Logger3.info(positionId, StringDecryptor.decrypt(""));
        boolean isEmpty;
        // A null list and a zero-size list are both treated as a failed load.
        if (list == null) {
          isEmpty = true;
        } else {
          isEmpty = list.size() == 0;
        }
        if (isEmpty) {
          setErrorMessage(StringDecryptor.decrypt(""));
          onLoadFailed(getErrorMessage());
          return;
        }
        // Only the first response is kept; any others in the list are ignored.
        expressResponse = list.get(0);
        // The price is applied before rendering, so it is set whatever the render outcome.
        applyPrice(expressResponse.getPECPM(), expressResponse.getECPMLevel());

        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
          @Override
          public void onAdClick() {
            Logger3.error(positionId, StringDecryptor.decrypt(""));
            // The callback may be null, so clicks and exposures are forwarded only when one is
            // present.
            if (callback != null) {
              callback.onAdClicked();
            }
          }

          @Override
          public void onAdUnionClick() {
            // Union clicks are only logged and never reach the callback.
            Logger3.error(positionId, StringDecryptor.decrypt(""));
          }

          @Override
          public void onAdExposed() {
            Logger3.error(positionId, StringDecryptor.decrypt(""));
            if (callback != null) {
              callback.onAdExposed();
            }
          }

          @Override
          public void onAdRenderSuccess(View view, float v, float v1) {
            Logger3.error(positionId, StringDecryptor.decrypt("") + v + StringDecryptor.decrypt("") + v1);
            // Success is signalled here rather than in onNativeLoad, so the loader counts as
            // loaded only once the view has rendered.
            BaiduExpressAd.this.onLoadSuccess();
            if (callback != null) {
              callback.onAdLoaded();
            }
          }

          @Override
          public void onAdRenderFail(View view, String s, int i) {
            String info = i + StringDecryptor.decrypt("") + s;
            Logger3.error(positionId, StringDecryptor.decrypt("") + info);
            setErrorMessage(info);
            onLoadFailed(getErrorMessage());
          }
        });
        // 该函数在获取到广告数据后进行渲染，在成功回调renderSuccess()后才可进行show
        expressResponse.render();
      }

      @Override
      public void onVideoDownloadSuccess() {
        Logger3.info(positionId, StringDecryptor.decrypt(""));
      }

      @Override
      public void onVideoDownloadFailed() {
        Logger3.info(positionId, StringDecryptor.decrypt(""));

      }

      @Override
      public void onLpClosed() {
        Logger3.info(positionId, StringDecryptor.decrypt(""));
      }
    };
    nativeManager.loadExpressAd(requestParameters, expressAdListener);
  }

  @Override
  public boolean isBidLoader() {
    return super.isBidLoader();
  }

  @Override
  public Object loadAdInstance() throws Throwable {
    // Reads a named field of the stored response by reflection, unlike getAdInstance, which
    // returns the response itself; any failure propagates through the declared Throwable.
    return ReflectUtils.reflect(expressResponse)
        .field(StringDecryptor.decrypt(""))
        .get();
  }

  @Override
  public Object getAdInstance() {
    return expressResponse;
  }

  @Override
  public AdSourceType getAdSourceType() {
    return AdSourceType.FEED;
  }
}
