/*
 * Unions classifier names across member scopes. A null from any scope makes the whole result null,
 * and no scopes give an empty set.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

fun Iterable<MemberScope>.unionOfScopeNames(): Set<Name>? {
    val result = HashSet<Name>()
    for (scope in this) {
        val names = scope.getClassifierNames()
            ?: return null
        result.addAll(names)
    }
    return result
}
