// Stand-in for the GDT (Tencent) ad SDK, com.qq.e (not served by any registry).
// Its placeholder colour over the stand-ins' shared helper, standin.ads.StandInAdBase.
package com.qq.e.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.ads.StandInAdBase;

public final class StandInAds extends StandInAdBase {
    private StandInAds() {
    }

    public static View placeholder(Context context, View.OnClickListener onClick) {
        return placeholder(context, onClick, Color.rgb(0x43, 0xa0, 0x47));
    }
}
