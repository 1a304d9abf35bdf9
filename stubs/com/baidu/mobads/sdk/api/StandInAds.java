// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// Its placeholder colour over the stand-ins' shared helper, standin.ads.StandInAdBase.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.ads.StandInAdBase;

public final class StandInAds extends StandInAdBase {
    private StandInAds() {
    }

    public static View placeholder(Context context, View.OnClickListener onClick) {
        return placeholder(context, onClick, Color.rgb(0xe5, 0x39, 0x35));
    }
}
