package unnamed;

/**
 * Marker of the copies' type system (a type constructor); base of MarkerInterface and GpuTransformation.
 */
public interface BaseMarker {
}
