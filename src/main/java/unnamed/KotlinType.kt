package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeProjection

/**
 * A type in the copies' type model: its constructor and the arguments applied to it.
 * (kotlin-reflect's own KotlinType is sealed, so the copies' AbstractSimpleType can't extend it.)
 */
abstract class KotlinType {
    abstract val self: KotlinType

    abstract val constructor: SimpleType

    abstract val arguments: List<TypeProjection>
}
