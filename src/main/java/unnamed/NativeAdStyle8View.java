/*
 * Binds one native ad layout to the slots that BaseNativeAdView asks for. Each getter looks up a
 * child of bannerContainer by id, so the layout from getLayoutId must contain those ids or
 * findViewById returns null. The title, logo and image slots return null. A marquee child is
 * started when the view is built, then stopped while the badge is shown and restarted when it is
 * hidden. bindShakeView installs an AspectImageLoader on the image frame returned by
 * getBannerContainer.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class NativeAdStyle8View extends BaseNativeAdView {
    /**
     * Marquee child looked up once in the constructor; null when the layout has no adMarqueeView.
     */
    private final View marqueeView;

    public NativeAdStyle8View(Context context, ViewGroup container) {
        super(context, container);
        // bannerContainer is read right after super returns, so the base constructor must have set
        // it before this lookup.
        marqueeView = bannerContainer.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            MarqueeHelper.start(marqueeView);
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup container = bannerContainer.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return container;
    }

    @Override
    public ImageView getTagIcon() {
        long start = System.currentTimeMillis();
        ImageView tagIcon = bannerContainer.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return tagIcon;
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView2() {
        long start = System.currentTimeMillis();
        TextView discountTag = bannerContainer.findViewById(R.id.discount_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return discountTag;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        TextView descriptionView = bannerContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return descriptionView;
    }

    @Override
    public void bindShakeView() {
        long start = System.currentTimeMillis();
        setImageLoader(new AspectImageLoader(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_8;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getCloseView() {
        long start = System.currentTimeMillis();
        View closeView = bannerContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return closeView;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long start = System.currentTimeMillis();
        ViewGroup shakeContainer = bannerContainer.findViewById(R.id.fl_shake_group);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return shakeContainer;
    }

    @Override
    public ImageView getImageView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public void setBadgeVisible(boolean visible) {
        long start = System.currentTimeMillis();
        // The base handling runs first. The marquee is then stopped while the badge is visible and
        // restarted when it is hidden.
        super.setBadgeVisible(visible);
        if (visible) {
            MarqueeHelper.stop(marqueeView);
        } else {
            MarqueeHelper.start(marqueeView);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public TextView getCtaView() {
        long start = System.currentTimeMillis();
        TextView ctaView = bannerContainer.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return ctaView;
    }

    @NonNull
    @Override
    public View getRootView() {
        long start = System.currentTimeMillis();
        View view = bannerContainer.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076261L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }
}
