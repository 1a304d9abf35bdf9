/*
 * Classifies the current account, read from AccountState on every call, against four lists decoded
 * once by StringCrypto. Each check reads a list whose name differs from its own: isInTertiaryList
 * reads secondaryList, isInQuaternaryList reads tertiaryList, and isSecondaryMatch reads
 * quaternaryList.
 */
package unnamed

object ListChecker {

    // The same checker under the form RouterNavigator calls it by
    val instance: ListChecker
        get() = this

    private val primaryList = listOf(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")
    )

    private val secondaryList = listOf(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")
    )

    /**
     * These two lists come from splitting one decoded string each with ClassArrayUtils.splitList,
     * unlike the literal 17- and 9-entry lists above.
     */
    private val tertiaryList = ClassArrayUtils.splitList(StringCrypto.decrypt(""))

    private val quaternaryList = ClassArrayUtils.splitList(StringCrypto.decrypt(""))

    /**
     * isSecondaryMatch takes precedence, so a matching account gives false even when primaryList
     * contains it.
     */
    fun isInPrimaryList(): Boolean {
        val isSecondary = isSecondaryMatch()
        if (isSecondary) {
            return false
        }

        return primaryList.contains(currentValue())
    }


    /**
     * Requires both quaternaryList membership and an AccountState.currentState() equal to the
     * decoded value; either alone gives false.
     */
    fun isSecondaryMatch(): Boolean {
        return quaternaryList.contains(currentValue()) && AccountState.currentState() == StringCrypto.decrypt("")
    }

    fun isInTertiaryList(): Boolean {
        return secondaryList.contains(currentValue())
    }

    fun isInQuaternaryList(): Boolean {
        return tertiaryList.contains(currentValue())
    }

    fun currentValue(): String {
        return AccountState.currentAccount()
    }
}
