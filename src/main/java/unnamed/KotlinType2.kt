package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * A simple (non-flexible) type of the copies' type model, with its member scope, nullability and
 * annotations; SimpleType2 is the implementation.
 */
abstract class KotlinType2 : AbstractSimpleType() {
    abstract val memberScope: MemberScope

    abstract val isMarkedNullable: Boolean

    abstract val annotations: Annotations

    abstract fun makeNullableAsSpecified(newNullability: Boolean): KotlinType2

    abstract fun replaceAnnotations(newAnnotations: Annotations): KotlinType2

    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): KotlinType2
}
