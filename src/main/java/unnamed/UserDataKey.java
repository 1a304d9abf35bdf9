package unnamed;

/**
 * Keys of the user data a descriptor of the copies can carry.
 */
public interface UserDataKey {

    /**
     * A key to a value of type V (each key is its own anonymous instance).
     */
    interface TypeCapture<V> {
    }
}
