/*
 * Sealed type whose self is always itself; subclasses return AbstractSimpleType results when
 * changing nullability, annotations or refiner.
 */
package unnamed

sealed class AbstractSimpleType : KotlinType() {
    final override val self: AbstractSimpleType
        get() = this

    abstract fun withNullability(nullable: Boolean): AbstractSimpleType

    abstract fun withAnnotations(annotations: Annotations): AbstractSimpleType

    abstract fun withAttributes(kotlinTypeRefiner: KotlinTypeRefiner): AbstractSimpleType
}
