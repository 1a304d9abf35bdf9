/*
 * Chains two AnnotationSet instances so that they act as one. Lookups try first and then second,
 * while filterAnnotations and approximateType feed first's result into second. The private
 * constructor forces creation through create, which returns the other set when one is empty. A
 * composed instance therefore never wraps a set that was empty when it was created, and it reports
 * itself as non-empty.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeProjection

import kotlin.reflect.jvm.internal.impl.types.Variance

class IntersectionType private constructor(
    private val first:AnnotationSet,
    private val second:AnnotationSet
) : AnnotationSet() {

    companion object {

        @JvmStatic
        fun create(first: AnnotationSet, second: AnnotationSet): AnnotationSet {
            if (first.isEmpty()) return second
            if (second.isEmpty()) return first
            return IntersectionType(first, second)
        }
    }

    override fun get(key: KotlinType): TypeProjection? {
        // A null from first falls through to second, so first wins when both sets have the key.
        return first.get(key) ?: second.get(key)
    }

    override fun filterAnnotations(annotations: Annotations): Annotations {
        return second.filterAnnotations(first.filterAnnotations(annotations))
    }

    override fun isEmpty(): Boolean {
        return false
    }

    override fun approximateType(topLevelType: KotlinType, position: Variance): KotlinType {
        return second.approximateType(first.approximateType(topLevelType, position), position)
    }

    override fun isMarkedNullable(): Boolean {
        return first.isMarkedNullable() || second.isMarkedNullable();
    }

    override fun isTrivial(): Boolean {
        return first.isTrivial() || second.isTrivial()
    }
}
