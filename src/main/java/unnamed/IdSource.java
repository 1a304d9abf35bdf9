/*
 * Marker interface that adds no members to the ci4 type it extends.
 */
package unnamed;

public interface IdSource extends ci4 {
}
