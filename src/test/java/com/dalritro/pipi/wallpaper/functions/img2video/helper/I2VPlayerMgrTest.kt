package com.dalritro.pipi.wallpaper.functions.img2video.helper

import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The image-to-video screens' player manager: one manager playing one video after another. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class I2VPlayerMgrTest {

    @Test
    fun playingASecondVideoReleasesThePlayerOfTheFirst() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val view = StyledPlayerView(screen.get())
        val manager = I2VPlayerMgr(screen.get(), screen.get().lifecycle)
        manager.playVideo(view, "http://127.0.0.1/one.mp4")
        val first = view.player!!
        manager.playVideo(view, "http://127.0.0.1/two.mp4")
        // a released player reads idle; one still held reads buffering its video
        assertEquals(Player.STATE_IDLE, first.playbackState)
        screen.pause().stop().destroy()
    }
}
