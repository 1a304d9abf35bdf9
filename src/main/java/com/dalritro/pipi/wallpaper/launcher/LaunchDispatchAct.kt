/*
 * Routes a launch: after setting its layout, this activity either opens the main screen through
 * the router when login was requested, or passes the launch intent on to MyLauncherActivity. Both
 * paths finish this activity, so it leaves the back stack.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import unnamed.LaunchRouter
import unnamed.StringCrypto
import unnamed.UserConfigManager

class LaunchDispatchAct : AppCompatActivity() {
    private fun dispatchLaunch() {
        if (UserConfigManager.loginRequested()) {
            Tag.logInfo(StringCrypto.decrypt(""))
            LaunchRouter.routeToMain(this)
            finish()
        } else {
            Tag.logInfo(StringCrypto.decrypt(""))
            // Reusing the incoming intent keeps its extras, so the push check in
            // MyLauncherActivity still sees them.
            val intent = intent.apply { setClass(this@LaunchDispatchAct, MyLauncherActivity::class.java) }
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        setContentView(R.layout.act_launch_dispatch)
        dispatchLaunch()
    }
}
