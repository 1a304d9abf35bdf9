// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by any registry).
// Its placeholder colour over the stand-ins' shared helper, standin.ads.StandInAdBase.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.ads.StandInAdBase;

public final class StandInAds extends StandInAdBase {
    private StandInAds() {
    }

    public static View placeholder(Context context, View.OnClickListener onClick) {
        return placeholder(context, onClick, Color.rgb(0x1e, 0x88, 0xe5));
    }
}
