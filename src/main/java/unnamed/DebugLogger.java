package unnamed;

/**
 * Logger3 under the name the app uses to switch logging on (MainApplication).
 * All logging is done by {@link Logger3}.
 */
public class DebugLogger extends Logger3 {
}
