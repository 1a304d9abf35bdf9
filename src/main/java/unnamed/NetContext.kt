package unnamed

/**
 * Where the app's backend is. Its addresses are hidden strings; the system property
 * [SERVER_PROPERTY], when set, names the server to talk to in their place (the stand-in server
 * that the tests and the start command run).
 */
object NetContext {

    /** System property naming the server (scheme, host and port, ending in "/"). */
    const val SERVER_PROPERTY = "app.server"

    /**
     * Header naming the answer a request expects. The backend's paths are hidden, so the senders'
     * calls all reach one address; the server tells them apart by this (as Net's requests do).
     */
    const val TYPE_HEADER = "X-Net-Type"

    /** The base URL of Net's requests. */
    @JvmStatic
    val DEBUG_URL: String
        get() = server(StringCrypto.decrypt(""))

    /** The server that [SERVER_PROPERTY] names, else [hidden]. */
    @JvmStatic
    fun server(hidden: String): String =
        System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotEmpty() } ?: hidden
}
