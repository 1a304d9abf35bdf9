package unnamed

/** Fetches the face-detection service's temporary key from the app backend (sent as [RequestSender2] sends). */
class KeyRequestSender : RequestSender2() {

    fun requestKey(listener: JsonRequestClient.ResultListener) = send("TCKeyBean", null, listener)
}
