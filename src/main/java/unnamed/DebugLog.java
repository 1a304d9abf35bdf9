package unnamed;

/**
 * Logger3 under the name ApiRequest uses.
 * All logging is done by {@link Logger3}.
 */
public class DebugLog extends Logger3 {
}
