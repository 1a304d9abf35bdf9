// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// The stand-in's own helper (no such class in the SDK): the price an ad carries, computed from its
// request, the placeholder view that stands for the creative, and the main-thread posting the SDK's
// callbacks go through.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandInAds {
    /** How long a stand-in video "plays" before it reports its end. */
    public static final long PLAY_MS = 3000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** eCPM in fen: the bid's price when the request carries one, else one derived from the placement id. */
    public static int ecpm(String placeId, String bid) {
        if (bid != null) {
            try {
                return (int) Math.round(Double.parseDouble(bid.trim()));
            } catch (NumberFormatException ignored) {
                // an opaque bid token: priced by the placement id like any request
            }
        }
        return 100 + Math.floorMod(placeId == null ? 0 : placeId.hashCode(), 4900);
    }

    /** A request without a placement id gets no fill. */
    public static boolean noFill(String placeId) {
        return placeId == null || placeId.trim().isEmpty();
    }

    public static View placeholder(Context context, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xe5, 0x39, 0x35));
        view.setOnClickListener(onClick);
        return view;
    }

    public static void showIn(ViewGroup container, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }
}
