package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The animation of the making page's "generating" panel: [start] runs its drawable's animation.
 */
class I2VMakingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun start() {
        (drawable as? Animatable)?.start()
    }
}
