package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeProjection

/**
 * Substitutes the type parameters of a constructor by the arguments at the same index.
 */
class IndexedSubstitution(
    private val parameters: List<TypeParameter>,
    private val arguments: List<TypeProjection>
) : AnnotationSet() {

    override fun isEmpty(): Boolean = arguments.isEmpty()

    override fun get(key: KotlinType): TypeProjection? {
        val index = parameters.indexOfFirst { it.defaultType == key.constructor }
        return if (index >= 0) arguments.getOrNull(index) else null
    }
}
