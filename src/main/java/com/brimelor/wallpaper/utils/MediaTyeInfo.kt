package com.brimelor.wallpaper.utils

/** The kind of media being saved to the gallery. */
enum class MediaTyeInfo {
    IMAGE,
    VIDEO
}
