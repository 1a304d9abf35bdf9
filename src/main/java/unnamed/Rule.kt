package unnamed

/**
 * The strict-equality rule ItemMatcher checks types by: the same type, or the same constructor with
 * the same arguments.
 */
object Rule {
    fun equalTypes(a: KotlinType, b: KotlinType): Boolean =
        a === b || (a.constructor == b.constructor && a.arguments == b.arguments)
}
