/*
 * Holds three shared integer constants in an interface companion object.
 */
package unnamed

interface FlagConstants {

    companion object {
        const val VALUE_FOUR = 4
        const val VALUE_ZERO = 0
        const val VALUE_TWO = 2
    }
}
