package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Finds the channel written into the manifest's application meta-data; "" when there is none.
 */
public class ChannelFinder {
    private static final String channelKey = StringCrypto.decrypt("");

    public static String findChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(channelKey);
                if (value != null) {
                    return String.valueOf(value).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
