/*
 * A type built from a constructor, a member scope, type arguments and a nullability flag. Its
 * annotations are always empty. Refining it, or replacing its annotations, returns the same
 * instance. Only a change of nullability builds a new object.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeProjection

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

open class SimpleType2 @JvmOverloads constructor (
    override val constructor: SimpleType,
    override val memberScope: MemberScope,
    override val arguments: List<TypeProjection> = listOf(),
    override val isMarkedNullable: Boolean = false,
    open val presentableName: String = "???"
) : KotlinType2() {

    override val annotations: Annotations
        get() = Annotations.EMPTY

    override fun withNullability(nullable: Boolean): AbstractSimpleType = makeNullableAsSpecified(nullable)

    /**
     * The copy is built without presentableName, so it falls back to "???". Every other field is
     * carried over unchanged.
     */
    override fun makeNullableAsSpecified(newNullability: Boolean): KotlinType2 = SimpleType2(constructor, memberScope, arguments, newNullability)

    override fun withAnnotations(newAnnotations: Annotations): AbstractSimpleType = replaceAnnotations(newAnnotations)

    override fun withAttributes(kotlinTypeRefiner: KotlinTypeRefiner): AbstractSimpleType = refine(kotlinTypeRefiner)

    /**
     * Refinement has no effect here, so withAttributes also returns this instance.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType2 = this

    override fun replaceAnnotations(newAnnotations: Annotations): KotlinType2 = this
    override fun toString() = buildString {
        append(constructor)
        // Output is the constructor followed by any arguments, for example "C<A, B>". With no
        // arguments it is just "C".
        append(if (arguments.isEmpty()) "" else arguments.joinToString(", ", "<", ">"))
    }
}
