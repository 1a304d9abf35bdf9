/*
 * Native ad view that adds a close control. After the base class binds the ad data, the close view
 * is shown and wired to a tap handler. A tap stops marquee scrolling on the banner container, and
 * on its parent when that parent has a matching class, then reports onAdClosed to the ad's
 * listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseNativeAdView extends BaseNativeAdView2 {
    public BaseNativeAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public void setNativeDate(NativeAdData<?> data) {
        long startTime = System.currentTimeMillis();

        // The base binding runs first so the close view is available; with null data the close
        // view keeps its current state.
        super.setNativeDate(data);
        View closeView = this.getCloseView();
        if (data != null) {
            if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener((v) -> {
                    this.handleAdClose(data, v);
                });
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076237L) {
            System.out.println(elapsed + "");
        }
    }


    private void handleAdClose(NativeAdData<?> data, View v) {
        long startTime = System.currentTimeMillis();

        ViewGroup viewGroup = (ViewGroup) this.bannerContainer.getParent();
        if (viewGroup != null) {
            try {
                String className = viewGroup.getClass().getName();
                // Only a parent whose class name matches one of four names gets stopped.
                // Exceptions are swallowed so the close still reaches the listener.
                if (StringDecoder.decrypt("")
                        .equals(className)
                        || StringDecoder.decrypt("")
                        .equals(className)
                        || StringDecoder.decrypt("")
                        .equals(className)
                        || StringDecoder.decrypt("")
                        .equals(className)) {
                    MarqueeHelper.stop(viewGroup);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        try {
            MarqueeHelper.stop(this.bannerContainer);
        } catch (Exception e) {
            // do nothing
        }

        // data is never null here, because the click handler is only installed when data is
        // non-null.
        AdCallback3 adListener3 = data.getAdListener();
        if (adListener3 != null) {
            adListener3.onAdClosed();
        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744881076237L) {
            System.out.println(elapsed + "");
        }
    }
}
