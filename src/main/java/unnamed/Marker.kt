/*
 * Empty interface; the in on R lets a Marker<Any> stand where a Marker<String> is expected.
 */
package unnamed

public interface Marker<in R>
