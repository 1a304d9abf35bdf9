package unnamed

/** Which of the user's works a list asks the backend for. */
object WorkSource {
    object Keys {
        /** Photo face-change works. */
        fun imgFaceChangeKey(): String = StringCrypto.decrypt("")

        /** Video face-change works (every other list). */
        fun defaultKey(): String = StringCrypto.decrypt("")
    }
}
