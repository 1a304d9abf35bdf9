package unnamed;

/**
 * Logger3 under the name AuctionAdLoader uses.
 * All logging is done by {@link Logger3}.
 */
public class DebugBridge extends Logger3 {
}
