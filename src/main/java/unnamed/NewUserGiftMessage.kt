package unnamed

/** EventBus message: show the new-user gift dialog; [type] 1 picks its other ad (MainPopHelper). */
class NewUserGiftMessage(val type: Int = 0)
