package unnamed;

/**
 * DebugConfig under the name AdPositionManager uses.
 */
public class AdDebugConfig extends DebugConfig {

    // The position display debug switch AdPositionManager asks for: in test mode a position shows what its own
    // waterfall loads, not a loader of the high-eCPM pool.
    public boolean isEnabled() {
        return isTestMode();
    }
}
