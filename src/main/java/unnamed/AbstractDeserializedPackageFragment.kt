/*
 * Package fragment whose subclasses supply and initialize its proto; a name check succeeds only
 * through a deserialized member scope.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope

abstract class AbstractDeserializedPackageFragment(
    fqName: AdSettings,
    private val storageManager: StorageManager,
    module: AdConfigProvider
) : PackageFragmentDescriptorImpl(module, fqName) {

    abstract fun getProto(): PackageProto

    abstract fun initialize(proto: PackageFragmentProto)

    open fun containsName(name: Name): Boolean {
        val memberScope = getMemberScope()

        // Any other kind of member scope makes every name report false.
        return memberScope is DeserializedMemberScope
                && memberScope.嚫渆渆曓曓曓嚫嚫().contains(name)
    }
}
