package unnamed;

/**
 * A type in the copies' type model (ClassTypeInfo is one; Property and RemoteTypedItem have one).
 */
public interface ColumnType {
}
