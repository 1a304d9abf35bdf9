package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** One tab of the main tab config (MainTabBean.tabList, parsed from JSON); no caller reads its fields. */
@Keep
class MainTab
