package unnamed

import androidx.annotation.DrawableRes

/** An entry of the nature-mode home list: its picture and title. */
class NatureItem(@DrawableRes val imageRes: Int, val title: String)
