/*
 * Binds the views of a native banner ad layout for BaseNativeAdView: getLayoutId names the layout,
 * and each view getter looks up one child by id inside bannerContainer. Close, logo and image
 * views are not provided and return null. The description and call-to-action getters resolve to
 * the same TextView. bindShakeView installs an AspectImageLoader built around the ad image
 * container, and every overridden method times itself but prints only above a fixed threshold,
 * leaving results unchanged.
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
 * 原生横幅广告样式18
 */
public class NativeBannerStyle18Binder extends BaseNativeAdView {

    /**
     * Passes the context and parent group to BaseNativeAdView; bannerContainer, which every getter
     * reads, is inherited from that class.
     */
    public NativeBannerStyle18Binder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // findViewById returns null when the inflated layout lacks the id, so a null here means
        // the container is not in this layout.
        ViewGroup container = bannerContainer.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return container;
    }

    @Override
    public ImageView getTagIcon() {
        long startTime = System.currentTimeMillis();
        ImageView view = bannerContainer.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        // This layout has no close control, so the getter always returns null.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_18;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        // No separate logo view is bound; the method always returns null.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        // The title comes from tv_ad_icon_name, while tv_ad_title serves the description and the
        // call to action.
        TextView view = bannerContainer.findViewById(R.id.tv_ad_icon_name);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getImageView() {
        long startTime = System.currentTimeMillis();
        // No main image view is bound; image content goes through the loader set in bindShakeView
        // instead.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        // Delegates to getCtaView, so the description and the call to action share one view, and
        // setting one replaces the text of the other.
        TextView view = getCtaView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getCtaView() {
        long startTime = System.currentTimeMillis();
        TextView view = bannerContainer.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // Returns the container itself, not a child, which satisfies @NonNull as long as
        // bannerContainer has been set.
        ViewGroup root = bannerContainer;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
        return root;
    }

    @Override
    public void bindShakeView() {
        long startTime = System.currentTimeMillis();
        // getBannerContainer runs a fresh fl_ad_img lookup, and the loader is built over that
        // container; a missing id would give the loader null.
        setImageLoader(new AspectImageLoader(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076253L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
