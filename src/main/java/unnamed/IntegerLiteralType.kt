/*
 * Models a non-denotable simple type for an integer literal value. It has no type parameters and
 * no declaration descriptor, returns its stored supertypes list, refines to itself, and takes its
 * member scope from underlyingType.
 */
package unnamed

class IntegerLiteralType : SimpleType {

    private var value : Long = 0
    private lateinit var underlyingType:AdConfigProvider
    private lateinit var supertypes: ArrayList<KotlinType>

    override fun getParameters(): List<TypeParameter> {
        return emptyList();
    }

    override fun getSupertypes(): Collection<KotlinType> {
        return supertypes;
    }

    /**
     * Reading this before underlyingType is assigned throws, because the field is lateinit.
     */
    override val memberScope: ResolutionScope
        get() = underlyingType.getMemberScope();

    override val declarationDescriptor: Nothing?
        get() = null;

    override fun isDenotable(): Boolean {
        return false;
    }

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType {
        return this;
    }
    override fun toString(): String {
        return "IntegerValueType($value)";
    }
}
