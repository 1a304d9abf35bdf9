/*
 * Marker type that joins AdLoadCallback under a listener name and adds no methods.
 */
package unnamed;

public interface AdLoadListener extends AdLoadCallback {}
