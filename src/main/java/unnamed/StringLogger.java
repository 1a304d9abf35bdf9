package unnamed;

/**
 * Logger3 under the name BaiduFeedAd2 uses.
 * All logging is done by {@link Logger3}.
 */
public class StringLogger extends Logger3 {
}
