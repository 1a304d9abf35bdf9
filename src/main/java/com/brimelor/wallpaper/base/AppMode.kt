package com.brimelor.wallpaper.base

/** How the app earns: IAA (in-app ads) or IAP (in-app purchase). */
enum class AppMode {
    IAA,
    IAP,
}
