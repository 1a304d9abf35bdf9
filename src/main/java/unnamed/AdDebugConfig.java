package unnamed;

/**
 * DebugConfig under the name AdPositionManager uses.
 */
public class AdDebugConfig extends DebugConfig {
}
