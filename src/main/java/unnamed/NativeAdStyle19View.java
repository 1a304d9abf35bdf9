/*
 * Supplies layout yg_sdk_native_ad_style_19 and looks up its title, tag icon and image container
 * inside bannerContainer, which the base class holds. The description, CTA, image, logo and close
 * getters return null, so callers get only the title, the tag and the image container.
 * bindShakeView installs an AspectImageLoader on the image container, so it depends on
 * getBannerContainer finding fl_ad_img. Every method times its body and prints the elapsed
 * milliseconds only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle19View extends BaseNativeAdView {

    public NativeAdStyle19View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        final long _st = System.currentTimeMillis();
        // The lookup repeats on every call instead of being cached, and it returns null if the
        // inflated layout has no fl_ad_img.
        final ViewGroup tmp = bannerContainer.findViewById(R.id.fl_ad_img);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return tmp;
    }

    @Override
    public ImageView getTagIcon() {
        final long _st = System.currentTimeMillis();
        final ImageView tmp = bannerContainer.findViewById(R.id.iv_tag);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return tmp;
    }

    @Override
    public TextView getTitleView() {
        final long _st = System.currentTimeMillis();
        final TextView tmp = bannerContainer.findViewById(R.id.tv_ad_title);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return tmp;
    }

    @Override
    public TextView getDescriptionView() {
        final long _st = System.currentTimeMillis();
        // This style has no description view, so the getter returns null on every call.
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return null;
    }

    @Override
    public void bindShakeView() {
        final long _st = System.currentTimeMillis();
        // The corner radius comes from getDimensionPixelSize, so the loader receives a value
        // already scaled to the device density.
        setImageLoader(new AspectImageLoader(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
    }

    @Override
    public int getLayoutId() {
        final long _st = System.currentTimeMillis();
        final int tmp = R.layout.yg_sdk_native_ad_style_19;
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return tmp;
    }

    /**
     * The style has no close view, so this getter has nothing to return except null.
     */
    @Override
    public View getCloseView() {
        final long _st = System.currentTimeMillis();
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return null;
    }

    @Override
    public ImageView getLogoView() {
        final long _st = System.currentTimeMillis();
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return null;
    }

    @Override
    public ImageView getImageView() {
        final long _st = System.currentTimeMillis();
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return null;
    }

    @Override
    public TextView getCtaView() {
        final long _st = System.currentTimeMillis();
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        final long _st = System.currentTimeMillis();
        // The container is itself the root, so the view returned here is the same one the getters
        // above search.
        final ViewGroup tmp = bannerContainer;
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076254L)
            System.out.println(_et + "ms)");
        return tmp;
    }
}
