/*
 * Combines member scopes into one lookup that queries each underlying scope in array order. Name
 * lookups and descriptor queries return an empty list for no scopes and delegate for one. For more
 * scopes they fold each scope's answer through CollectionMerger.merge, and name sets are unioned.
 * Classifier lookup instead picks the first non-expect answer. A chain is only constructed for two
 * or more scopes, and create flattens nested chains and drops MemberScope.Empty first.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

public class ChainedMemberScope private constructor(
    private val debugName: String,
    private val scopes: Array<MemberScope>
) : MemberScope {

    override fun toString(): String {
        return debugName
    }

    override fun 嚫垜渆嚫渆嚫渆垜(
        name: Name,
        location: LookupLocation
    ): Collection<ElementJ> {
        when (scopes.size) {
            0 -> return emptyList()
            1 -> return scopes[0].嚫垜渆嚫渆嚫渆垜(name, location)
            else -> {
                // Starts null and is folded with each scope's result; if it is still null after
                // the loop, an empty collection is returned.
                var result: Collection<ElementJ>? = null
                for (scope in scopes) {
                    result = CollectionMerger.merge(result, scope.嚫垜渆嚫渆嚫渆垜(name, location))
                }

                return result ?: EmptyCollections.emptyCollection()
            }
        }
    }

    override fun getContributedClassifier(
        name: Name,
        location: LookupLocation
    ): Annotated? {
        // Holds the first expect class seen so a later non-expect classifier still wins: expect A
        // followed by plain A returns the plain one, while only expect answers return the first of
        // them.
        var nonExpectDescriptor: Annotated? = null
        for (scope in scopes) {
            val descriptor = scope.getContributedClassifier(name, location)
            if (descriptor == null) continue // not found
            if (descriptor !is ClassDeclaration || !descriptor.isExpect()) return descriptor
            if (nonExpectDescriptor == null) nonExpectDescriptor = descriptor
        }

        return nonExpectDescriptor
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: Function1<Name, Boolean>
    ): Collection<ExpressionNode> {
        when (scopes.size) {
            0 -> return emptyList()
            1 -> return scopes[0].getContributedDescriptors(kindFilter, nameFilter)
            else -> {
                var result: Collection<ExpressionNode>? = null
                for (scope in scopes) {
                    result = CollectionMerger.merge(
                        result, scope.getContributedDescriptors(kindFilter, nameFilter)
                    )
                }
                return result ?: EmptyCollections.emptyCollection()
            }
        }
    }

    override fun 垜垜曓曓(): Set<Name> {
        // LinkedHashSet keeps first-seen order across scopes and drops duplicate names.
        val result = LinkedHashSet<Name>()

        for (scope in scopes) {
            result.addAll(scope.垜垜曓曓())
        }
        return result
    }

    override fun 渆渆渆渆渆(): Set<Name> {
        val result = LinkedHashSet<Name>()

        for (scope in scopes) {
            result.addAll(scope.渆渆渆渆渆())
        }

        return result
    }

    /**
     * Nullable, unlike the two sets above; the union is left to unionOfScopeNames.
     */
    override fun getClassifierNames(): Set<Name>? {
        return unionOfScopeNames(scopes.asIterable())
    }

    override fun 曓嚫曓嚫曓(
        name: Name,
        location: LookupLocation
    ): Collection<AdSourceCallback> {
        when (scopes.size) {
            0 -> return emptyList()
            1 -> return scopes[0].曓嚫曓嚫曓(name, location)
            else -> {
                var result: Collection<AdSourceCallback>? = null
                for (scope in scopes) {
                    result = CollectionMerger.merge(result, scope.曓嚫曓嚫曓(name, location))
                }

                return result ?: EmptyCollections.emptyCollection()
            }
        }
    }

    override fun recordLookup(name: Name, location: LookupLocation) {
        // Every scope records the lookup, not only the one that would answer it.
        for (scope in scopes) {
            scope.recordLookup(name, location)
        }
    }

    companion object {

        public fun createFromList(debugName: String, scopes: List<MemberScope>): MemberScope {
            // Zero scopes give MemberScope.Empty and a single scope is returned unwrapped, so
            // fewer than two scopes never build a chain.
            when (scopes.size) {
                0 -> return MemberScope.Empty
                1 -> return scopes[0]
                else -> return ChainedMemberScope(debugName, scopes.toTypedArray())
            }
        }

        public fun create(debugName: String, scopes: Iterable<MemberScope>): MemberScope {
            val listOfScopes = CompactList<MemberScope>()
            for (scope in scopes) {
                // Identity check: only the shared Empty instance is skipped.
                if (scope === MemberScope.Empty) {
                    continue
                }
                // A nested chain's array is inlined one level: [chain(A,B), Empty, C] becomes a
                // chain of A, B, C.
                if (scope is ChainedMemberScope) {
                    listOfScopes.addAll(
                        scope.scopes
                    )
                } else {
                    listOfScopes.add(scope)
                }
            }

            return createFromList(debugName, listOfScopes)
        }
    }
}
