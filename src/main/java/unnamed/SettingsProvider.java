package unnamed;

import com.talratra.guang.base.log.LogConfigE;

/**
 * The SDK's log settings: tells {@link Logger3} which tags are kept quiet.
 * No tag is blocked until log configs are set (AppCore.initModules): then a tag whose config is
 * switched off is blocked.
 */
public final class SettingsProvider extends SdkSettings {
    private static final SettingsProvider INSTANCE = new SettingsProvider();

    private SettingsProvider() {
    }

    public static SettingsProvider getInstance() {
        return INSTANCE;
    }

    private volatile LogConfigE[] logConfigs;

    public void setLogConfigs(LogConfigE[] logConfigs) {
        this.logConfigs = logConfigs;
    }

    public boolean isBlocked(String tag) {
        LogConfigE[] configs = logConfigs;
        if (configs == null || tag == null) {
            return false;
        }
        for (LogConfigE config : configs) {
            if (config != null && tag.equals(config.tag)) {
                return !config.enabled;
            }
        }
        return false;
    }
}
