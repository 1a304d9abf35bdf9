/*
 * Static helpers that each look up a DeviceIdManager2 for the given context and forward one call
 * to it. A missing manager becomes null, or false for the two boolean checks. getPrimaryId and
 * getSecondaryId use getLegacyInstance, and every other method uses getInstance. Nothing is cached
 * here, so each call repeats the lookup.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class AdIdUtil {

    /**
     * Returns a raw List whose element type is set by DeviceIdManager2.getIdsFor. A null result
     * here means the manager lookup returned nothing, which is separate from whatever list the
     * manager itself returns.
     */
    public static List getIdsFor(Context context, List<String> rules) {
        DeviceIdManager2 deviceIdManager2 = DeviceIdManager2.getInstance(context);
        if (deviceIdManager2 != null) {
            return deviceIdManager2.getIdsFor(rules);
        }
        return null;
    }

    public static String getTertiaryId(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getInstance(context);
        if (instance != null) {
            return instance.getTertiaryId();
        }
        return null;
    }

    /**
     * Returns false both when the manager reports false and when no manager exists, so the two
     * cases cannot be told apart.
     */
    public static boolean checkIds(Context context, List<String> ids) {
        DeviceIdManager2 deviceIdManager2 = DeviceIdManager2.getInstance(context);
        if (deviceIdManager2 != null) {
            return deviceIdManager2.checkIds(ids);
        }
        return false;
    }

    /**
     * Looks up the manager through getLegacyInstance rather than getInstance, as getPrimaryId
     * does. Null means that lookup returned nothing.
     */
    public static String getSecondaryId(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getLegacyInstance(context);
        if (instance != null) {
            return instance.getSecondaryId();
        }
        return null;
    }

    public static String getOctonaryId(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getInstance(context);
        if (instance != null) {
            return instance.getOctonaryId();
        }
        return null;
    }

    public static String getPrimaryId(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getLegacyInstance(context);
        if (instance != null) {
            return instance.getPrimaryId();
        }
        return null;
    }

    public static String getNonaryId(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getInstance(context);
        if (instance != null) {
            return instance.getNonaryId();
        }
        return null;
    }

    public static String getDenaryId(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getInstance(context);
        if (instance != null) {
            return instance.getDenaryId();
        }
        return null;
    }

    /**
     * The instance only acts as a gate. Once it exists, the answer comes from the static
     * DeviceIdManager2.isSupported, not from the instance.
     */
    public static boolean isSupported(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getInstance(context);
        if (instance != null) {
            return DeviceIdManager2.isSupported();
        }
        return false;
    }

    public static String getQuaternaryId(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getInstance(context);
        if (instance != null) {
            return instance.getQuaternaryId();
        }
        return null;
    }

    public static String getSeptenaryId(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getInstance(context);
        if (instance != null) {
            return instance.getSeptenaryId();
        }
        return null;
    }

    public static String getQuinaryId(Context context) {
        DeviceIdManager2 instance = DeviceIdManager2.getInstance(context);
        if (instance != null) {
            return instance.getQuinaryId();
        }
        return null;
    }

    public static String getSenaryId(Context context) {
        DeviceIdManager2 deviceIdManager2 = DeviceIdManager2.getInstance(context);
        if (deviceIdManager2 != null) {
            return deviceIdManager2.getSenaryId();
        }
        return null;
    }
}
