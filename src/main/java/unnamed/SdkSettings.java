package unnamed;

/**
 * The SDK's settings as AppCore hands them out (AppCore.getSettings); the one instance is
 * {@link SettingsProvider}, which keeps the log settings.
 */
public abstract class SdkSettings {

    public static SdkSettings getInstance() {
        return SettingsProvider.getInstance();
    }
}
