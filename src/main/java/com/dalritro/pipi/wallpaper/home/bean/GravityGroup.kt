package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One image group of a gravity (layered) wallpaper, as the server sends it in [GravityBean.imageGroup]. */
@Keep
class GravityGroup : Serializable
