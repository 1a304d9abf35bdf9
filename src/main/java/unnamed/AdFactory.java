package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the SDK's splash ads while their context lives, so a request is not lost before it is shown
 * (AppCore.loadSplashAd registers each one).
 */
public final class AdFactory {

    private static final AdFactory INSTANCE = new AdFactory();

    private final Map<Context, List<SplashAd>> ads = new WeakHashMap<>();

    private AdFactory() {
    }

    public static AdFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, SplashAd ad) {
        List<SplashAd> list = ads.get(context);
        if (list == null) {
            list = new ArrayList<>();
            ads.put(context, list);
        }
        list.add(ad);
    }
}
