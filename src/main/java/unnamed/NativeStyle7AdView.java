/*
 * Maps the views of the style-7 native ad layout onto BaseNativeAdView's hooks. getLayoutId names
 * the layout, and each view getter looks its view up by id in the inherited bannerContainer. The
 * ids do not follow the hook names: the title hook returns tv_ad_icon_name, the CTA hook returns
 * tv_ad_title, and both the description and root hooks return tv_ad_btn. getImageView returns
 * null, and bindShakeView installs an AspectImageLoader over the fl_ad_img group.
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

public class NativeStyle7AdView extends BaseNativeAdView {



    /**
     * The view getters below call findViewById on the inherited bannerContainer. Each returns null
     * when its id is absent from that view tree, and throws NullPointerException if
     * bannerContainer itself is null.
     */
    public NativeStyle7AdView(Context context, ViewGroup adView) {
        super(context, adView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long l = System.currentTimeMillis();
        // The cast requires fl_ad_img to be a ViewGroup in the layout; any other view type throws
        // ClassCastException.
        ViewGroup res = (ViewGroup) bannerContainer.findViewById(R.id.fl_ad_img);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    @Override
    public ImageView getTagIcon() {
        long l = System.currentTimeMillis();
        ImageView res = (ImageView) bannerContainer.findViewById(R.id.iv_tag);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    @Override
    public TextView getTitleView() {
        long l = System.currentTimeMillis();
        // The title is taken from the tv_ad_icon_name view.
        TextView res = (TextView) bannerContainer.findViewById(R.id.tv_ad_icon_name);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    @Override
    public TextView getDescriptionView() {
        long l = System.currentTimeMillis();
        // tv_ad_btn serves as the description here and is the same view getRootView returns.
        TextView res = (TextView) bannerContainer.findViewById(R.id.tv_ad_btn);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    @Override
    public void bindShakeView() {
        long l = System.currentTimeMillis();
        // This local hides the inherited bannerContainer field and holds the fl_ad_img group, not
        // the outer container.
        ViewGroup bannerContainer = getBannerContainer();
        // The image loader wraps the image group, so this needs getBannerContainer to find
        // fl_ad_img.
        setImageLoader(new AspectImageLoader(bannerContainer));
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long l = System.currentTimeMillis();
        // Resource id of the layout whose views the getters search.
        int res = R.layout.yg_sdk_native_ad_style_7;
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    @Override
    public View getCloseView() {
        long l = System.currentTimeMillis();
        View res = bannerContainer.findViewById(R.id.close_btn);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    @Override
    public ImageView getLogoView() {
        long l = System.currentTimeMillis();
        ImageView res = (ImageView) bannerContainer.findViewById(R.id.iv_ad_icon);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long l = System.currentTimeMillis();
        // Marked @Nullable because findViewById returns null when the layout has no
        // fl_shake_group.
        ViewGroup res = (ViewGroup) bannerContainer.findViewById(R.id.fl_shake_group);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    @Override
    public ImageView getImageView() {
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        // This style has no image view, so callers always get null and must handle it.
        return null;
    }

    @Override
    public TextView getCtaView() {
        long l = System.currentTimeMillis();
        // The CTA hook resolves to the tv_ad_title view.
        TextView res = (TextView) bannerContainer.findViewById(R.id.tv_ad_title);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    @NonNull
    @Override
    public View getRootView() {
        long l = System.currentTimeMillis();
        // The root hook returns the tv_ad_btn view, the same one getDescriptionView returns.
        View res = bannerContainer.findViewById(R.id.tv_ad_btn);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076261L) {
            System.out.println(result + "ms)");
        }
        return res;
    }
}
