package unnamed

/** A general EventBus message the home page listens for (HomeFragment.onMessageEvent). */
class MessageEvent
