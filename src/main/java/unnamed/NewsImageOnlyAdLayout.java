/*
 * Maps the parts of a native ad onto views inside the inflated layout yg_sdk_native_ad_style_25,
 * for an ad that shows only an image. The base class inflates the layout into bannerContainer, and
 * each getter looks up its view there by id. Title, description and image view return null, so
 * this style has no such views. bindShakeView gives the image container a rounded-corner image
 * loader.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsImageOnlyAdLayout extends BaseNativeAdView {

    public NewsImageOnlyAdLayout(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup result = (ViewGroup) bannerContainer.findViewById(R.id.news_single_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getTagIcon() {
        long startTime = System.currentTimeMillis();
        ImageView result = bannerContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public void bindShakeView() {
        long startTime = System.currentTimeMillis();
        setImageLoader(
                new AspectImageLoader(
                        getBannerContainer(),
                        bannerContainer
                                .getResources()
                                .getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        int result = R.layout.yg_sdk_native_ad_style_25;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        View result = bannerContainer.findViewById(R.id.iv_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getImageView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getCtaView() {
        long startTime = System.currentTimeMillis();
        TextView result = bannerContainer.findViewById(R.id.news_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        ViewGroup result = bannerContainer;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076256L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
}
