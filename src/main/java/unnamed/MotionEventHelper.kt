package unnamed

import android.view.MotionEvent
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object MotionEventHelper {
    /**
     * Calls a no-argument [MotionEvent] method found by reflection on the given event and
     * returns its result; on an access or invocation error the given event is returned.
     */
    fun invokeMotionEventMethod(motionEvent: MotionEvent?): MotionEvent? {
        var event = motionEvent
        var method: Method? = null
        try {
            method = MotionEvent::class.java.getMethod(StringDecoder.decrypt(""))
        } catch (noSuchMethodException: NoSuchMethodException) {
            noSuchMethodException.printStackTrace()
        }
        try {
            val result = method!!.invoke(event)
                ?: throw NullPointerException(StringDecoder.decrypt(""))
            event = result as MotionEvent
        } catch (illegalAccessException: IllegalAccessException) {
            illegalAccessException.printStackTrace()
        } catch (invocationTargetException: InvocationTargetException) {
            invocationTargetException.printStackTrace()
        }
        return event
    }
}
