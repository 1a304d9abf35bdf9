package unnamed

/** A general EventBus message: a [code] and what goes with it (AppCore.postEvent, MakeResultAct). */
class EventMessage(val code: Int = 0, val payload: Any? = null)
