/*
 * Builds a native interstitial-style ad view on top of BaseNativeBanner. The constructor finds its
 * children in bannerContainer, sets a light element spinning and the bottom button pulsing. The
 * getter overrides tell the base class which child views hold the logo, tag, countdown and
 * call-to-action. setNativeDate lets the base class bind the ad first, then rewrites the bottom
 * button's label, and bindTitleView hooks the nested updater to the countdown text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionAdView extends BaseNativeBanner {
    /**
     * Looked up once and reused as both description view and root view; setNativeDate checks it
     * for null before use.
     */
    private final TextView bottomButton;

    public InteractionAdView(Context context, ViewGroup me) {
        super(context, me);
        bottomButton = bannerContainer.findViewById(R.id.bottom_btn);

        View fo = bannerContainer.findViewById(R.id.fo_light);

        // Pivots on the view's centre and turns once every 6 seconds; linear interpolation keeps
        // the endless spin at constant speed with no easing at each repeat.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(6000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());

        fo.startAnimation(animation);

        // Scales between 90% and 105% around the centre; with REVERSE and 200 ms per pass, each
        // grow-and-shrink pulse takes 400 ms, forever.
        ScaleAnimation scaleAnimation = new ScaleAnimation(.9f, 1.05f, .9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        // setAnimation only attaches the animation, so start() is called next to run it.
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();

    }


    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public void setNativeDate(NativeAdData<?> ad) {
        super.setNativeDate(ad);
        String buttonText = ad.getButtonText();
        if (bottomButton != null) {
            // Labels of two characters or fewer are left alone, keeping the button's existing
            // text.
            if (buttonText != null && buttonText.length() > 2) {
                buttonText = ad.getButtonText().replaceAll(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                // Drop a trailing line break
                if (buttonText.lastIndexOf("\n") == buttonText.length() - 1) {
                    // Only one trailing newline is removed, so "Go\n" becomes "Go".
                    buttonText = buttonText.substring(0, buttonText.length() - 1);
                }
                bottomButton.setText(buttonText);
            }
        }
    }

    @Override
    public ImageView getTagIcon() {
        ImageView viewById = bannerContainer.findViewById(R.id.ad_tag);
        return viewById;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return bannerContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public TextView getDescriptionView() {
        // The bottom button doubles as the description view, so base-class description binding
        // writes into it.
        return bottomButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_9;
    }

    @Override
    public View getCloseView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public void bindTitleView() {
        // Instead of binding a title, this registers the updater so countdown ticks reach the
        // countdown text view.
        setCallback(new CountdownTextUpdater(getTextView()));
    }

    @Override
    public ImageView getLogoView() {
        ImageView icon = bannerContainer.findViewById(R.id.icon);
        return icon;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getCtaView() {
        return bannerContainer.findViewById(R.id.sub_title);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @NonNull
    @Override
    public View getRootView() {
        return bottomButton;
    }


    public static class CountdownTextUpdater extends CountdownListener {


        public CountdownTextUpdater(TextView countdownView) {
            super(countdownView);
        }

        @Override
        public void updateCountdown(int number) {
            TextView view = getCountdownView();
            if (view != null) {
                // Positive counts are formatted into the text; zero or a negative count switches
                // to a fixed final text.
                if (number > 0) {
                    view.setText(String.format(StringCrypto.decrypt(""), number));
                } else {
                    view.setText(StringCrypto.decrypt(""));
                }

            }
        }
    }
}
