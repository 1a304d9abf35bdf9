package unnamed

/**
 * Refines types of the copies' type model ([KotlinType]) for a module.
 */
abstract class KotlinTypeRefiner {
    abstract fun refineType(type: KotlinType): KotlinType
}
