/*
 * Passes the Rule object and both values, in order, to RuleEngine.check.
 */
package unnamed

object ItemMatcher {
    fun matches(a: AbstractSimpleType, b: AbstractSimpleType): Boolean {
        return RuleEngine.check(Rule, a, b)
    }
}
