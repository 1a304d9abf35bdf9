package com.dalritro.pipi.wallpaper.vip

/** Why a payment ended unpaid. */
enum class PayFailScene {
    UNKNOWN
}
