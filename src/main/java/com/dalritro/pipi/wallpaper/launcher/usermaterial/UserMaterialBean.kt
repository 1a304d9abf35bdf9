package com.dalritro.pipi.wallpaper.launcher.usermaterial

import androidx.annotation.Keep

/** The user's attribution material; its name becomes the channel id (LauncherPresenter.fetchUserInfo). */
@Keep
class UserMaterialBean(
    val materialName: String? = null,
)
