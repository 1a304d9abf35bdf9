package com.dalritro.pipi.wallpaper

import unnamed.AdSettings

/** What the application hands to AdSettings at start-up (MainApplication); the interface asks for nothing more. */
class StartupCallback : AdSettings.Callback
