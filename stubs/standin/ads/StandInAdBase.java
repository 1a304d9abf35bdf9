// Shared by the stand-ins for the four ad SDKs (CSJ, GDT, Kuaishou, Baidu; none is served by a registry).
// The stand-ins' own helper (no such class in the SDKs): the price an ad carries, computed from its
// request, the placeholder view that stands for the creative, and the main-thread posting the SDK's
// callbacks go through.
package standin.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StandInAdBase {
    /** How long a stand-in video "plays" before it reports its end. */
    public static final long PLAY_MS = 3000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected StandInAdBase() {
    }

    /** eCPM in fen: the bid's price when the request carries one, else one derived from the slot id. */
    public static int ecpm(String posId, String bid) {
        if (bid != null) {
            try {
                return (int) Math.round(Double.parseDouble(bid.trim()));
            } catch (NumberFormatException ignored) {
                // an opaque bid token: priced by the slot id like any request
            }
        }
        return 100 + Math.floorMod(posId == null ? 0 : posId.hashCode(), 4900);
    }

    /** A request without a slot id gets no fill. */
    public static boolean noFill(String posId) {
        return posId == null || posId.trim().isEmpty();
    }

    /** A solid view in the SDK's colour with the word "Ad" that stands for the creative. */
    protected static View placeholder(Context context, View.OnClickListener onClick, int colour) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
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
