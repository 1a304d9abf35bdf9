package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** The author of a wallpaper or landing item (parsed from JSON); no caller reads its fields. */
@Keep
class AuthorBean
