package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the SDK's pages (agreements, login, help: web addresses) in the browser, and sends the
 * feedback texts AppFeedbackHelper builds through the system's share sheet. {@link #init} starts the
 * device-id SDK for the analytics config (SdkConfigProvider.initialize).
 */
public final class SdkInitializer {

    private static final String TAG = StringCrypto.decrypt("");

    private SdkInitializer() {
    }

    /**
     * Starts the device-id SDK with the app's id there, as OpenIdFetcher does before it asks for the ids.
     */
    public static void init(Context context, String appId) {
        cn.shuzilm.core.Main.init(context.getApplicationContext(), appId);
    }

    public static void openPage(Context context, String page) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(page == null ? "" : page)));
    }

    public static void openWebPage(Context context, String url) {
        openPage(context, url);
    }

    public static void send(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, null));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger3.warn(TAG, e.getMessage());
        }
    }
}
