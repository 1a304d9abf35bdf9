package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia

/** One of the user's face pictures in "mine" (kept as JSON by SpecialEffectsModuleHelper), and whether it is the chosen one. */
@Keep
class MinePictureBeanWrapper(val media: LocalMedia) {
    var isSelected: Boolean = false
}
