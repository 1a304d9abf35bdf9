package unnamed

/**
 * The app's filing code shown at the foot of the nature "mine" page (CaseNumberTextView, which opens
 * the filing site). It is one of the app's hidden values.
 */
class AppCodeProvider private constructor() {

    fun getAppCode(): String = StringCrypto.decrypt("")

    companion object {
        val instance: AppCodeProvider by lazy { AppCodeProvider() }
    }
}
