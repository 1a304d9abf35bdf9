package unnamed

/**
 * The user's A/B test group, as [AbTestManager.fetchAbCode] gets it from the backend: a member is the
 * experiment group ([MEMBER_GROUP]); any other code, or a failed fetch, is the control group.
 * Callbacks registered before the group is known are answered when it arrives, later ones at once.
 */
object MemberManager {

    /** The group code of the experiment group. */
    const val MEMBER_GROUP = 1

    private val callbacks = ArrayList<Callback2<Int>>()

    private var group: Int? = null

    @JvmStatic
    val instance: MemberManager
        get() = this

    val isMember: Boolean
        @JvmName("isMemberValue") get() = isMember()

    fun isMember(): Boolean = group == MEMBER_GROUP

    fun registerCallback(callback: Callback2<Int>) {
        val known = group
        if (known != null) {
            callback.call(known)
        } else {
            callbacks.add(callback)
        }
    }

    /** Stores the group and answers the waiting callbacks with it. */
    fun setGroup(code: Int) {
        group = code
        val waiting = ArrayList(callbacks)
        callbacks.clear()
        for (callback in waiting) {
            callback.call(code)
        }
    }
}
