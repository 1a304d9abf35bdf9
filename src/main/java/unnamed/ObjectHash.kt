/*
 * Maps null to hash 0 and otherwise delegates to hashCode.
 */
package unnamed

private fun Any?.nullSafeHashCode(): Int {
    return this?.hashCode() ?: 0
}
