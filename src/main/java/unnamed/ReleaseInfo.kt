package unnamed

/** What the analytics profile says of this release: its channel (the account config's) and its build type. */
object ReleaseInfo {

    fun getChannelTag(): String = AccountState.currentAccount()

    fun getBuildTag(): String = AppConstants2.BUILD_TYPE
}
