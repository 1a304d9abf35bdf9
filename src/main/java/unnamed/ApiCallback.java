/*
 * Joins BaseCallback and ByteTransformer into one type, adding no members.
 */
package unnamed;

public interface ApiCallback extends BaseCallback, ByteTransformer {
}
