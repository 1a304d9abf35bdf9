package com.luck.picture.lib.dialog

import android.app.Activity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.PopupBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImgSelectHIntDialogTest {

    @Test
    fun theHintIsToBeShownUntilItHasBeenSeen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(ImgSelectHIntDialog.shouldShow(activity))
        val hint = PopupBuilder.Builder(activity).asCustom(ImgSelectHIntDialog(activity, FunctionScene.IMG_TO_VIDEO)).show()
        assertTrue(hint.isShow)
        assertFalse(ImgSelectHIntDialog.shouldShow(activity))
    }
}
