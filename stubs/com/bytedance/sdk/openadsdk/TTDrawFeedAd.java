// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by any registry).
// A draw (full-screen video) feed ad: a native ad (as TTDrawFeedAd is in the SDK) that renders its own view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTDrawFeedAd extends TTNativeAd {
    private View view;

    TTDrawFeedAd(Context context, AdSlot slot) {
        super(slot);
        view = StandInAds.placeholder(context, null);
    }

    public View getAdView() {
        return view;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void destroy() {
        StandInAds.remove(view);
        view = null;
    }
}
