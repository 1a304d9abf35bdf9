package com.dalritro.pipi.wallpaper

import unnamed.DebugSettings

/** What debug builds hand to DebugSettings (MainApplication); the interface asks for nothing more. */
class DebugCallback : DebugSettings.Callback
