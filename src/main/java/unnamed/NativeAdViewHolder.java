/*
 * Builds one native ad layout over the container inherited from BaseNativeBanner, and starts a
 * looping scale animation on its bottom button. The constructor looks up that button once and
 * keeps it. Every other view getter calls findViewById on bannerContainer each time it is called,
 * so repeated calls repeat the lookup. setNativeDate lets the base class bind the ad first and
 * then writes the ad's title onto the bottom button. getImageView supplies no view, and
 * getRootView hands back the bottom button rather than a container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdViewHolder extends BaseNativeBanner {
    /**
     * Found once in the constructor; setNativeDate later writes the title into it and getRootView
     * returns it.
     */
    private final TextView bottomButton;

    public NativeAdViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
        // bannerContainer is only usable after super(...) returns, which is why the lookup comes
        // second. If the layout has no bottom_btn view, the setAnimation call below throws a
        // NullPointerException.
        bottomButton = bannerContainer.findViewById(R.id.bottom_btn);
        // 底部按钮循环缩放的呼吸动画
        final ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.9f, 1.05f,
                0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // REVERSE together with INFINITE makes the scale run from 0.9 up to 1.05 and then back
        // down, without end. Each leg takes 200 ms, so one grow-and-shrink cycle lasts 400 ms. The
        // pivots at 0.5 relative to the view keep it centred while it scales.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        // The animation is attached to the button and then started explicitly, so it runs as soon
        // as the button is drawn and needs no later call.
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Times the lookup in milliseconds and prints the elapsed value only when it exceeds the
        // fixed threshold. The same guard wraps each method below.
        long startTime = System.currentTimeMillis();
        ViewGroup container = bannerContainer.findViewById(R.id.advanced_view_container);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return container;
    }

    @Override
    public void setNativeDate(NativeAdData<?> nativeDate) {
        long startTime = System.currentTimeMillis();
        // The base class binds the ad before the button text is set, so the title written here is
        // the final text. When the data is null, only the base call runs and the button keeps
        // whatever text it had.
        super.setNativeDate(nativeDate);
        if (nativeDate != null) {
            bottomButton.setText(nativeDate.getTitle());
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
    }

    @Override
    public ImageView getTagIcon() {
        long startTime = System.currentTimeMillis();
        ImageView imageView = bannerContainer.findViewById(R.id.ad_tag);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView titleView = bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return titleView;
    }

    @Override
    public TextView getTextView() {
        long startTime = System.currentTimeMillis();
        TextView textView = bannerContainer.findViewById(R.id.native_interction_countdown_text);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return textView;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        // The description slot is served by the default_btn view, and the call-to-action slot
        // below by ad_subtitle.
        TextView descriptionView = bannerContainer.findViewById(R.id.default_btn);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return descriptionView;
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_interction_style_10;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return layoutId;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        View closeView = bannerContainer.findViewById(R.id.close_btn);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return closeView;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        ImageView logoView = bannerContainer.findViewById(R.id.ad_icon);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return logoView;
    }

    @Override
    public ImageView getImageView() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        // No image view is supplied, so callers get null for the image slot and must handle it.
        return null;
    }

    @Override
    public TextView getCtaView() {
        long startTime = System.currentTimeMillis();
        TextView ctaView = bannerContainer.findViewById(R.id.ad_subtitle);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return ctaView;
    }

    @Override
    public int getImageStyle() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        // Returns a fixed style value of 1, whatever ad data is bound.
        return 1;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // Returns the bottom button found in the constructor, which keeps the @NonNull promise as
        // long as that lookup succeeded.
        TextView rootView = bottomButton;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076242L) {
            System.out.println((endTime - startTime)+"ms)");
        }
        return rootView;
    }
}
