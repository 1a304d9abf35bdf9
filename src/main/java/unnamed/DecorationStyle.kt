package unnamed

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * How DecorationView frames a sticker: its corner and bottom-centre images, the colour of its dashed border,
 * and whether the decoration's optional images are [enabled].
 */
data class DecorationStyle(
    val enabled: Boolean,
    @DrawableRes val topLeftResId: Int,
    @DrawableRes val topRightResId: Int,
    @DrawableRes val bottomLeftResId: Int,
    @DrawableRes val bottomRightResId: Int,
    @DrawableRes val centerBottomResId: Int,
    @ColorInt val color: Int,
)
