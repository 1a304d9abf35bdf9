package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * A type substitution of the copies' type model: the projection that replaces a type, if any.
 * TypeSubstitution, IntersectionType and IndexedSubstitution are the kinds of it.
 */
abstract class AnnotationSet {
    abstract operator fun get(key: KotlinType): TypeProjection?

    open fun isEmpty(): Boolean = false

    open fun filterAnnotations(annotations: Annotations): Annotations = annotations

    open fun approximateType(topLevelType: KotlinType, position: Variance): KotlinType = topLevelType

    /** Whether captured types are approximated. */
    open fun isMarkedNullable(): Boolean = false

    /** Whether contravariant captured types are approximated. */
    open fun isTrivial(): Boolean = false

    open val isApproximating: Boolean
        get() = false
}
