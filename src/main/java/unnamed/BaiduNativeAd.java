/*
 * Adapts an SDK NativeResponse, held in the inherited data field, to the app's NativeAdData
 * contract. It exposes the response's text, image, icon and logo fields, a button label and an
 * optional video view. The stored Context is used only to build that video view. Display code
 * calls bindAdView or registerInteraction to hand its views to the SDK, whose listener then
 * reports impressions through recordExposure and clicks through handleClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：百度
 */
public class BaiduNativeAd extends NativeAdData<NativeResponse> {

    /**
     * Read only by getMediaView; while it is null, no video view can be built.
     */
    private Context context;
    /**
     * Built on the first successful getMediaView call and returned unchanged on every later call.
     */
    public XNativeView nativeView;


    public BaiduNativeAd(Context context, NativeResponse response, AdCallback3 vc) {
        super(response, vc);
        setContext(context);
    }

    @Override
    public int getLogoResId() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public String getAdMark() {
        return StringCrypto.decrypt("");
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }


    @Override
    public String getDescription() {
        return data.getDesc();
    }

    @Override
    public String getBrandName() {
        return data.getBrandName();
    }

    @Override
    public String getLogoUrl() {
        Logger3.info(null, StringCrypto.decrypt("") + data.getBaiduLogoUrl());
        return data.getBaiduLogoUrl();
    }


    @Override
    public List<String> getImageUrls() {
        // The list is built once and cached in the inherited imageUrls field. A single image URL
        // wins over the multi-picture list: with one image URL and three multi pictures, the
        // result is just that one URL. If both are empty, an empty list is cached and never
        // rebuilt.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                imageUrls.add(data.getImageUrl());
            } else if (data.getMultiPicUrls() != null && data.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(data.getMultiPicUrls());
            }
        }
        return imageUrls;
    }

    @Override
    public String getIconUrl() {
        return data.getIconUrl();
    }

    @Override
    public boolean isDownloadAd() {
        // action type 2 marks a download ad
        return data.getAdActionType() == 2;
    }

    @Override
    public String getButtonText() {
        // Action type 2 gets the download label and every other type gets the detail label, both
        // read from application resources.
        int resourceId = isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return AppCore.getApplication().getResources().getString(resourceId);
    }


    @Override
    public View getMediaView() {

        // A video view needs both a non-empty URL and a positive duration; a URL with duration 0
        // still returns null.
        if (TextUtils.isEmpty(data.getVideoUrl()) || data.getDuration() <= 0) {
            Logger3.info(null, StringCrypto.decrypt(""));
            return null;
        }
        if (context == null) {
            Logger3.warn(null, StringCrypto.decrypt(""));
            return null;
        }
        // Configuration and render run only when the view is created, so later calls return it as
        // already set up.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(data);
            nativeView.render();

        }
        return nativeView;
    }

    @Override
    public void onPrepare() {
        // nothing to prepare

    }


    @Override
    public void bindAdView(@NonNull ViewGroup container, @NonNull View view) {

        boolean isRegistWithDict = false;
        try {
            // The lookup succeeds only if NativeAdData itself declares a method with this name
            // taking ViewGroup and List; in that case nothing is registered here. Only when the
            // lookup throws is the given view registered as the sole click view.
            NativeAdData.class.getDeclaredMethod(StringCrypto.decrypt(""), ViewGroup.class, List.class);
            isRegistWithDict = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!isRegistWithDict) {
            Logger3.warn(null, StringCrypto.decrypt(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(view);
            registerInteraction(container, clickViews);
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void registerInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Without a response or at least one click view, nothing is registered and no exposure or
        // click callbacks arrive.
        if (data == null || clickViews == null || clickViews.size() <= 0) {
            return;
        }

        // without a container, fall back to the first click view or its parent
        if (container == null) {
            // If the first click view is not a ViewGroup and has no parent, container stays null
            // and is passed on as it is.
            View firstView = clickViews.get(0);
            if (firstView instanceof ViewGroup) {
                container = (ViewGroup) firstView;
            } else if (firstView.getParent() != null) {
                container = (ViewGroup) firstView.getParent();
            }
        }
        // Final copy of the resolved container, so the listener below can hand it to
        // recordImpression.
        final View adView = container;


        data.registerViewForInteraction(container, clickViews, clickViews, new NativeResponse.AdInteractionListener() {

            @Override
            public void onAdUnionClick() {
                Logger3.warn(null, StringCrypto.decrypt(""));
            }

            @Override
            public void onADExposed() {
                Logger3.warn(null, StringCrypto.decrypt(""));

                // The impression is reported to the SDK first, then recorded by the base class.
                data.recordImpression(adView);
                recordExposure();
            }

            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onADStatusChanged() {
                Logger3.warn(null, StringCrypto.decrypt(""));
            }

            @Override
            public void onAdClick() {
                Logger3.warn(null, StringCrypto.decrypt(""));
                // Only ad clicks reach handleClick; union clicks and status changes are just
                // logged.
                handleClick();
            }
        });

    }


}
