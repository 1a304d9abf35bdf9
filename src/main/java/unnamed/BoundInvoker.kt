package unnamed

/**
 * An [Invoker] whose receiver is bound, so it is not among the arguments.
 */
internal interface BoundInvoker
