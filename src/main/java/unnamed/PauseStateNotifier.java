package unnamed;

/**
 * Tells the ad side when the privacy pause of the SDK changes (PrivacyController.setPaused), as
 * AppCore.preInit tells it the state at start: AdLogger logs it.
 */
public final class PauseStateNotifier {

    private static final PauseStateNotifier INSTANCE = new PauseStateNotifier();

    private PauseStateNotifier() {
    }

    public static PauseStateNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyPaused(boolean paused) {
        AdLogger.logPolicyState(paused);
    }
}
