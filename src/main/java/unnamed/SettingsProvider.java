package unnamed;

/**
 * The SDK's log settings: tells {@link Logger3} which tags are kept quiet.
 * No tag is blocked until log configs are set (AppCore.initModules, not in the build yet).
 */
public final class SettingsProvider {
    private static final SettingsProvider INSTANCE = new SettingsProvider();

    private SettingsProvider() {
    }

    public static SettingsProvider getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked(String tag) {
        return false;
    }
}
