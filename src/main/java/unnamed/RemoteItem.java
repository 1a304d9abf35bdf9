package unnamed;

/**
 * Base of RemoteTypedItem in the copies' type model.
 */
public interface RemoteItem {
}
