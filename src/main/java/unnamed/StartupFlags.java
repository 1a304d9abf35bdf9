package unnamed;

/**
 * Switches that leave out parts of the SDK's start (AppCore.preInit): the user-agent request and the
 * ad preload. Both parts run unless a switch is set.
 */
public final class StartupFlags {

    private StartupFlags() {
    }

    public static final class Options {

        public static volatile boolean userAgentDisabled;

        public static volatile boolean preloadDisabled;

        private Options() {
        }

        public static boolean isUserAgentDisabled() {
            return userAgentDisabled;
        }

        public static boolean isPreloadDisabled() {
            return preloadDisabled;
        }
    }
}
