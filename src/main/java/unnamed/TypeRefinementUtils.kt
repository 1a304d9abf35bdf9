/*
 * Declares a capability key holding TypeRefinerSupport and a batch helper over refineType.
 */
package unnamed

public val refinerCapability = CapabilityKey<ValueHolder<TypeRefinerSupport>>("KotlinTypeRefiner")

/** 
 * 使用接收者 [KotlinTypeRefiner] 对每个类型应用细化。
 */
public fun KotlinTypeRefiner.refineTypes(types: Iterable<KotlinType>): List<KotlinType> =
        types.map { type -> refineType(type) }
