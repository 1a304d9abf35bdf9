package unnamed

/**
 * Checks two types against a [Rule].
 */
object RuleEngine {
    fun check(rule: Rule, a: KotlinType, b: KotlinType): Boolean = rule.equalTypes(a, b)
}
