/*
 * An ad node that can report whether it is still available.
 */
package unnamed;

public interface Expirable extends AdNode {
    boolean isAvailable();
}
