package unnamed;

/**
 * The SDK's own splash ads: test mode (requests are marked as tests) and the splash ads it makes.
 */
public final class AdSdkConfig {

    private static volatile boolean testMode;

    private AdSdkConfig() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static SplashAd createSplashAd() {
        return new SplashAd(testMode);
    }
}
