package unnamed;

/**
 * Logger3 under the name some SDK and app files use.
 */
public class LogUtils extends Logger {
}
