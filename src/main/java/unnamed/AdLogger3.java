package unnamed;

/**
 * Logger3 under the name AdPositionManager uses.
 * All logging is done by {@link Logger3}.
 */
public class AdLogger3 extends Logger3 {
}
