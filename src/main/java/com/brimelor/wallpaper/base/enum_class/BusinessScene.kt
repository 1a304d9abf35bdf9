package com.brimelor.wallpaper.base.enum_class

/** 业务场景: why a making flow runs (passed between pages as a Serializable extra). */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE,
    VIP_MAKE_FREE_TRIAL,
}
