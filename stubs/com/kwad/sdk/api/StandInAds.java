// Stand-in for the Kuaishou ad SDK, com.kwad.sdk (not served by any registry).
// Its placeholder colour over the stand-ins' shared helper, standin.ads.StandInAdBase.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.ads.StandInAdBase;

public final class StandInAds extends StandInAdBase {
    private StandInAds() {
    }

    public static View placeholder(Context context, View.OnClickListener onClick) {
        return placeholder(context, onClick, Color.rgb(0xff, 0x6f, 0x00));
    }
}
