package unnamed;

import com.blankj.utilcode.util.RomUtils;

/**
 * Device checks of the SDK's own (blankj's DeviceUtils has none of these).
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** A vendor ROM that keeps its own navigation-bar settings, unlike stock Android. */
    public static boolean isCustomRom() {
        return RomUtils.isXiaomi() || RomUtils.isHuawei() || RomUtils.isOppo() || RomUtils.isVivo()
                || RomUtils.isMeizu();
    }
}
