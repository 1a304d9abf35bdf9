package unnamed;

import android.content.Context;

/**
 * The app's channel, as AppCore resolves it (config, debug override, then the APK).
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return AppCore.resolveChannel(context);
    }
}
