/*
 * Listener type that adds no members of its own to BaseListener.
 */
package unnamed;

public interface DeviceIdListener extends BaseListener {
}
