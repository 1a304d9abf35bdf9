package unnamed;

/**
 * Debug and test switches as the ad files ask for them.
 */
public class DebugConfig {

    /** The SDK's debug mode (the SDK config's debug flag). */
    public static boolean isDebugMode() {
        return AppCore.isDebugMode();
    }

    public static boolean isTestMode() {
        return UserConfigManager.INSTANCE.isTestMode();
    }
}
