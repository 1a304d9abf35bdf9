package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One element of a [LandingElementGroupBean], as the server sends it. */
@Keep
class LandingElementBean : Serializable
