// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// The SDK's video view for a self-rendered ad: here the placeholder of the ad it is given.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private NativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int heightDp) {
    }

    public void render() {
        removeAllViews();
        if (item != null) {
            addView(StandInAds.placeholder(getContext(), null),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
