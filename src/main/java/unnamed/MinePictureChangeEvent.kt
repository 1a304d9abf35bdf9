package unnamed

/**
 * EventBus message: the user's picture list ("mine") changed; [isChanged] is true when a picture
 * was added, false after a removal. SpecialEffectsModuleHelper posts it as PictureChangedEvent,
 * MineFragment listens for it.
 */
class MinePictureChangeEvent(private val changed: Boolean = false) {
    fun isChanged(): Boolean = changed
}

typealias PictureChangedEvent = MinePictureChangeEvent
