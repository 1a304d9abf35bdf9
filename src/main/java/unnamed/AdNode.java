package unnamed;

/**
 * A node of the copies' descriptor tree; base of Expirable.
 */
public interface AdNode {
}
