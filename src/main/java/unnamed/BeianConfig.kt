package unnamed

/** The app's ICP filing (备案) as shown on the nature mine screen. */
object BeianConfig {

    /** The filing number (kept hidden like the app's other strings). */
    @JvmStatic
    fun number(): String = StringCrypto.decrypt("")
}
