package unnamed;

/**
 * Base of Property in the copies' type model.
 */
public interface ColumnBase {
}
