/*
 * Decides whether one expression node is compatible with another; AlwaysTrueChecker accepts every
 * pair.
 */
package unnamed

interface TypeCompatibilityChecker {
    fun isCompatible(what: ExpressionNode, from: ExpressionNode): Boolean

    object AlwaysTrueChecker : TypeCompatibilityChecker {
        override fun isCompatible(what: ExpressionNode, from: ExpressionNode): Boolean {
            return true
        }
    }
}
