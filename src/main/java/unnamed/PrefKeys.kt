/*
 * Eight key strings, each decoded by StringCrypto once at object initialisation; @JvmField exposes
 * them to Java as static fields without getters.
 */
package unnamed

object PrefKeys {
    @JvmField
    val keyOne = StringCrypto.decrypt("")
    @JvmField
    val keyTwo = StringCrypto.decrypt("")
    @JvmField
    val keyThree = StringCrypto.decrypt("")
    @JvmField
    val keyFour = StringCrypto.decrypt("")
    @JvmField
    val keyFive = StringCrypto.decrypt("")
    @JvmField
    val keySix = StringCrypto.decrypt("")
    @JvmField
    val keySeven = StringCrypto.decrypt("")
    @JvmField
    val keyEight = StringCrypto.decrypt("")
}
