/*
 * Mutable integer holder; toString appends the stored value and a closing parenthesis.
 */
package unnamed

data class IntHolder(var type:Int =0) {
    override fun toString(): String {
        return decrypt("") + type + ")"
    }
}
