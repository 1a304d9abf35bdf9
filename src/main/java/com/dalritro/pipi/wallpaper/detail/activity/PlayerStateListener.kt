package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import com.brimelor.wallpaper.base.constants.Tag
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/** Logs what goes wrong with the result video of a screen ([MakeResultAct]). */
class PlayerStateListener(private val activity: Activity) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        Tag.logWithTag(activity.javaClass.simpleName + ": " + error.errorCodeName)
    }
}
