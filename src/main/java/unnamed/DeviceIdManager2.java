package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's ids, one getter each, read from the device helpers (DeviceInfo2, DeviceInfoHelper, AppCore).
 * The legacy instance answers the telephony ids (IMEI, IMSI), which only devices before Android 10 hand out.
 * Ids are named "primary" .. "denary" for {@link #getIdsFor(List)}.
 */
public class DeviceIdManager2 {
    private static final String[] ID_NAMES = {"primary", "secondary", "tertiary", "quaternary", "quinary",
            "senary", "septenary", "octonary", "nonary", "denary"};

    private static volatile DeviceIdManager2 instance;
    private final Context context;

    private DeviceIdManager2(Context context) {
        this.context = context;
    }

    /** The manager, or null without a context. */
    public static DeviceIdManager2 getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new DeviceIdManager2(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    /** The manager for the legacy telephony ids; null where the system no longer hands them out (Android 10+). */
    public static DeviceIdManager2 getLegacyInstance(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        return getInstance(context);
    }

    /** Whether the manager exists and yields the advertising id (OAID). */
    public static boolean isSupported() {
        DeviceIdManager2 manager = instance;
        return manager != null && !TextUtils.isEmpty(manager.getTertiaryId());
    }

    /** IMEI */
    public String getPrimaryId() {
        return DeviceInfo2.getImei(context);
    }

    /** IMSI */
    public String getSecondaryId() {
        return DeviceInfo2.getSubscriberId2(context);
    }

    /** OAID */
    public String getTertiaryId() {
        return DeviceInfoHelper.getOaidSafe();
    }

    /** Android id */
    public String getQuaternaryId() {
        return DeviceInfo2.getAndroidId(context);
    }

    /** MAC address */
    public String getQuinaryId() {
        return DeviceInfo2.getMacAddress(context);
    }

    /** serial number */
    public String getSenaryId() {
        return DeviceInfoHelper.getSerialSafe();
    }

    /** the device id the SDK found at start (DeviceIdManager) */
    public String getSeptenaryId() {
        CacheStore cache = AppCore.getDeviceInfo();
        return cache != null ? cache.getDeviceId() : null;
    }

    /** the app's unique id */
    public String getOctonaryId() {
        return AppCore.getUniqueId(context);
    }

    /** the session id */
    public String getNonaryId() {
        return AppCore.getSessionId();
    }

    /** the analytics device id */
    public String getDenaryId() {
        return DeviceInfo2.getDeviceId(context);
    }

    private String getIdByName(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "primary":
                return getPrimaryId();
            case "secondary":
                return getSecondaryId();
            case "tertiary":
                return getTertiaryId();
            case "quaternary":
                return getQuaternaryId();
            case "quinary":
                return getQuinaryId();
            case "senary":
                return getSenaryId();
            case "septenary":
                return getSeptenaryId();
            case "octonary":
                return getOctonaryId();
            case "nonary":
                return getNonaryId();
            case "denary":
                return getDenaryId();
            default:
                return null;
        }
    }

    /** The non-empty ids named in rules, in the rules' order. */
    public List<String> getIdsFor(List<String> rules) {
        List<String> ids = new ArrayList<>();
        if (rules == null) {
            return ids;
        }
        for (String rule : rules) {
            String id = getIdByName(rule);
            if (!TextUtils.isEmpty(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Whether one of the given ids is one of this device's ids. */
    public boolean checkIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return false;
        }
        for (String name : ID_NAMES) {
            String id = getIdByName(name);
            if (!TextUtils.isEmpty(id) && ids.contains(id)) {
                return true;
            }
        }
        return false;
    }
}
