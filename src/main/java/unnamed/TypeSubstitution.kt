/*
 * A substitution looks up a replacement projection for a type by its constructor. The companion
 * builds one either from an explicit map, or from a constructor's parameters paired with
 * arguments. Which of the two results createFromConstructor returns depends on whether the
 * constructor's last parameter is captured.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeProjection

abstract class TypeSubstitution : AnnotationSet() {
    abstract fun getProjection(key: SimpleType): TypeProjection?

    override operator fun get(key: KotlinType) = getProjection(key.constructor)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createFromMap(map: Map<SimpleType, TypeProjection>, approximate: Boolean = false): TypeSubstitution {
            // Lookups go straight to the map, so a constructor with no entry yields null. isEmpty
            // and isApproximating reflect the map and the flag given at creation.
            return object : TypeSubstitution() {
                override fun isEmpty() = map.isEmpty()
                override fun getProjection(key: SimpleType) = map[key]

                override val isApproximating: Boolean
                    get() = approximate
            }
        }

        @JvmStatic
        fun createFromType(kotlinType: KotlinType): AnnotationSet {
            return createFromConstructor(kotlinType.constructor, kotlinType.arguments)
        }

        @JvmStatic
        fun createFromConstructor(typeConstructor: SimpleType, arguments: List<TypeProjection>): AnnotationSet {
            val parameters = typeConstructor.parameters
            // Only the last parameter is checked. An empty parameter list gives null and takes the
            // indexed path below. For parameters [P1, P2] with P2 captured and arguments [A1, A2],
            // the map becomes {P1.defaultType→A1, P2.defaultType→A2}. zip stops at the shorter
            // list, so any extra entries are dropped.
            val argumentType = parameters.lastOrNull()?.takeIf { it.isCaptured }
            if (argumentType != null) {
                return createFromMap(typeConstructor.parameters.map { it.defaultType }.zip(arguments).toMap())
            }

            // Otherwise parameters and arguments are paired by position.
            return IndexedSubstitution(parameters, arguments)
        }
    }
}
