package unnamed;

/**
 * Switches the ad side reads at run time; AppCore.initModules sets logEnabled from the SDK config's debug flag.
 */
public final class AdRuntimeConfig {

    public static volatile boolean logEnabled;

    private AdRuntimeConfig() {
    }
}
