package unnamed

import androidx.fragment.app.Fragment

/** A tab of the main screen: title, page and its icons (MainTabHelper builds them). */
class TabBean {
    var name: String = ""
    var fragment: Fragment? = null
    var selectedIcon: Int = 0
    var normalIcon: Int = 0

    val title: String get() = name
    val selectedIconRes: Int get() = selectedIcon
    val normalIconRes: Int get() = normalIcon
}
