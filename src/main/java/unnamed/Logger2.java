package unnamed;

/**
 * Logger3 under the name most SDK files use.
 * All logging is done by {@link Logger3}.
 */
public class Logger2 extends Logger3 {
}
