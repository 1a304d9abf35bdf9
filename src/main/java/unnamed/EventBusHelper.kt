package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * Registers and unregisters EventBus subscribers (the base popups register every popup); a class
 * without @Subscribe methods is left out, since EventBus refuses it.
 */
object EventBusHelper {

    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) return
        try {
            bus.register(subscriber)
        } catch (e: EventBusException) {
            // no @Subscribe method: nothing to deliver to this subscriber
        }
    }

    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }
}
