package com.brimelor.wallpaper.base.modify

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AccountConfig
import unnamed.AccountState

/** The debug panel of a debug build: the server chosen and saved is the server type the app reads at its next start, and the panel shows it checked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebugActTest {

    @Test
    fun savedServerChoiceIsReadBack() {
        val start = { AccountState.setConfig(RuntimeEnvironment.getApplication(), AccountConfig.Builder().setType(AccountState.SERVER_TEST).build()) }
        start()
        val panel = Robolectric.buildActivity(DebugAct::class.java).setup().get()
        assertEquals(R.id.rbText, panel.findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId)

        panel.findViewById<RadioButton>(R.id.rbPre).performClick()
        panel.findViewById<TextView>(R.id.tvSetServer).performClick()
        start() // the app's next start reads the saved server
        assertEquals(AccountState.SERVER_PRE, AccountState.getServerType())
        val again = Robolectric.buildActivity(DebugAct::class.java).setup().get()
        assertEquals(R.id.rbPre, again.findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId)
    }
}
