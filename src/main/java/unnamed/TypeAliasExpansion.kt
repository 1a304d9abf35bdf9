package unnamed

/**
 * Expansion of a type alias: its [descriptor], the [arguments] it is applied to,
 * and the substitution of the alias's type parameters by those arguments.
 */
class TypeAliasExpansion private constructor(
    private val parent: TypeAliasExpansion?,
    val descriptor: AdStateSource,
    val arguments: List<TypeProjection>,
    private val substitutions: Map<TypeParameter, TypeProjection>,
) {

    fun getReplacement(constructor: SimpleType): TypeProjection? {
        val descriptor = constructor.declarationDescriptor
        return if (descriptor is TypeParameter) {
            substitutions[descriptor]
        } else {
            null
        }
    }

    fun containsDescriptor(descriptor: AdStateSource): Boolean {
        return this.descriptor == descriptor || (parent?.containsDescriptor(descriptor) == true)
    }

    companion object {
        fun expand(
            parent: TypeAliasExpansion?,
            typeAliasDescriptor: AdStateSource,
            arguments: List<TypeProjection>,
        ): TypeAliasExpansion {
            val typeParameters = typeAliasDescriptor.typeConstructor.parameters
            return TypeAliasExpansion(parent, typeAliasDescriptor, arguments, typeParameters.map { t -> t.original }.zip(arguments).toMap())
        }
    }
}
