/*
 * Constructor descriptor built from a protobuf constructor record, together with the name
 * resolver, type table and version requirement table used to read it. It always reports itself as
 * not external, not inline, not suspend and not expect. Substituted copies keep the same proto and
 * tables, so each copy reads the same metadata.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class DeserializedConstructorDescriptor(
    containingDeclaration: ClassDescriptor,
    originalDescriptor: ConstructorElement?,
    annotations: Annotations,
    isCopy: Boolean,
    kind: Kind,
    override val proto: ProtoBuf.Constructor,
    override val nameResolver: NameResolver,
    override val typeTable: NullableTypeList,
    val versionRequirementTable: VersionRequirementTable,
    override val original: DescriptorOrigin?,
    source: SourceInfo? = null
) : ConstructorDescriptorBase(
    containingDeclaration,
    originalDescriptor,
    annotations,
    isCopy,
    kind,
    source ?: SourceInfo.NO_SOURCE) ,DeserializedDescriptor {
    override val isExternal: Boolean
        get() = false
    override val isInline: Boolean
        get() = false
    override val isSuspend: Boolean
        get() = false
    override val isExpect: Boolean
        get() = false

    override fun  createSubstitutedCopy(
        newOwner: ExpressionNode,
        originalDescriptor: FunctionDescriptor?,
        kind: Kind,
        name: Name?,
        annotations: Annotations,
        source: SourceInfo
    ): DeserializedConstructorDescriptor {
        // The casts throw ClassCastException if newOwner is not a ClassDescriptor or
        // originalDescriptor is not a ConstructorElement; isCopy and original come from this
        // descriptor, not from the arguments.
        val em = DeserializedConstructorDescriptor(
            newOwner as ClassDescriptor,
            originalDescriptor as ConstructorElement?, annotations, isCopy, kind, this.proto,
            nameResolver, typeTable, versionRequirementTable, original, source
        )
        // The constructor takes no preserved state, so it is copied onto the new descriptor here.
        em.setPreservedState(preservedState())
        return em
    }
}
