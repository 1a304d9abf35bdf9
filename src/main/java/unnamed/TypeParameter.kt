package unnamed

/**
 * A type parameter of a [SimpleType] (type constructor) in the copies' type model.
 */
interface TypeParameter {
    /** Whether the parameter stands for a captured type. */
    val isCaptured: Boolean

    /** The type constructor of the parameter's own type. */
    val defaultType: SimpleType
}
