/*
 * Mutable integer position; toString appends the value and a closing parenthesis.
 */
package unnamed

data class CursorPosition(var pos:Int =0) {

    override fun toString(): String {
        return decrypt("") + pos + ")"
    }
}
