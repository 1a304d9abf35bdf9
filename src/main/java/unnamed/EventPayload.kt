package unnamed

/** What an [EventMessage] posted by AppCore.postEvent carries: the context it was sent from and its result. */
class EventPayload(val context: String?, val result: String?)
