package unnamed;

/**
 * Common supertype of the SDK's callback interfaces; it declares nothing of its own.
 */
public interface BaseListener {
}
