/*
 * A native ad view built on BaseNativeAdView that supplies its layout resource and exposes two
 * views: the logo image, looked up inside the inherited bannerContainer, and that container itself
 * as the root view. Every other view getter returns null, and bindShakeView does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 原生广告view 用于解析生成原生广告的view
 */
public class NativeAdView extends BaseNativeAdView {


    public NativeAdView(Context context, ViewGroup template) {
        super(context, template);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public ImageView getTagIcon() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public void bindShakeView() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_24;
    }

    @Override
    public View getCloseView() {
        return null;
    }


    @Override
    public ImageView getLogoView() {
        // The findViewById result is cast, so the view with this id must be an ImageView or a
        // ClassCastException is thrown.
        return (ImageView) bannerContainer.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getCtaView() {
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer;
    }


}
