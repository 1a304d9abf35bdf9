package unnamed

/**
 * The annotations on a type of the copies' type model.
 * (kotlin-reflect's Annotations is read as a Java interface there, so its EMPTY is not reachable as
 * `Annotations.EMPTY`, as SimpleType2 names it.)
 */
interface Annotations {
    companion object {
        val EMPTY: Annotations = object : Annotations {}
    }
}
