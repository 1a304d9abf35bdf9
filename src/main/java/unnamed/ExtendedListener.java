/*
 * Adds no members of its own; it only extends BaseListener.
 */
package unnamed;

public interface ExtendedListener extends BaseListener {
}
