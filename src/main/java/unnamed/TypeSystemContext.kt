/*
 * Routes every listed member to the TypeSystemDefaults implementation through
 * super<TypeSystemDefaults>, so each call on a TypeSystemContext ends in that default. This covers
 * argument counting and lookup, bound and constructor access, nullability and kind checks, and
 * supertype lookup. No override adds logic of its own: arguments pass through unchanged and
 * results come back unchanged. To change behaviour for all implementers, edit the matching
 * override here.
 */
package unnamed

/**
 * Combines TypeSystemBase and TypeSystemDefaults; the default implementations come from TypeSystemDefaults.
 */
interface TypeSystemContext :
    TypeSystemBase,
	TypeSystemDefaults {
	override fun countArguments(typeConstructor: TypeConstructorRef): Int =
        super<TypeSystemDefaults>.countArguments(typeConstructor)

    /**
     * The SimpleTypeRef-to-FlexibleTypeRef signature mirrors the default; the delegation adds no
     * conversion.
     */
    override fun lowerBoundIfFlexible(type: SimpleTypeRef): FlexibleTypeRef =
        super<TypeSystemDefaults>.lowerBoundIfFlexible(type)

    /**
     * The nullable result passes straight through, including whatever the default returns for an
     * out-of-range index.
     */
    override fun getArgument(type: FlexibleTypeRef, index: Int): TypeArgumentRef? =
        super<TypeSystemDefaults>.getArgument(type, index)

    override fun isStarProjection(type: FlexibleTypeRef): Boolean =
        super<TypeSystemDefaults>.isStarProjection(type)

    override fun isMarkedNullable(type: SimpleTypeRef): Boolean =
        super<TypeSystemDefaults>.isMarkedNullable(type)

    override fun isNothing(type: SimpleTypeRef): Boolean =
        super<TypeSystemDefaults>.isNothing(type)

    override fun isDynamic(type: SimpleTypeRef): Boolean =
        super<TypeSystemDefaults>.isDynamic(type)

    override fun isIntersection(type: SimpleTypeRef): Boolean =
        super<TypeSystemDefaults>.isIntersection(type)

    /**
     * A null result is returned as is, so callers must handle it.
     */
    override fun fastCorrespondingSupertypes(
        subType: FlexibleTypeRef,
        supertypeConstructor: BaseMarker
    ): List<FlexibleTypeRef>? =
        super<TypeSystemDefaults>.fastCorrespondingSupertypes(subType, supertypeConstructor)

    override fun isCapturedType(type: SimpleTypeRef): Boolean =
        super<TypeSystemDefaults>.isCapturedType(type)

    override fun isNotNullable(type: SimpleTypeRef): Boolean =
        super<TypeSystemDefaults>.isNotNullable(type)

    override fun isSingleClassifierType(type: FlexibleTypeRef): Boolean =
        super<TypeSystemDefaults>.isSingleClassifierType(type)

    override fun lowerBound(type: SimpleTypeRef): FlexibleTypeRef =
        super<TypeSystemDefaults>.lowerBound(type)

    override fun typeConstructor(type: SimpleTypeRef): BaseMarker =
        super<TypeSystemDefaults>.typeConstructor(type)

    /**
     * Unlike getArgument, this variant returns a non-null TypeArgumentRef.
     */
    override fun getTypeArgument(typeConstructor: TypeConstructorRef, index: Int): TypeArgumentRef =
        super<TypeSystemDefaults>.getTypeArgument(typeConstructor, index)
}
