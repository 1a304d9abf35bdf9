package unnamed

import com.dalritro.pipi.wallpaper.TestUi
import java.util.concurrent.Executors

/** Tests' device login against the stand-in server, as the launcher's user-info step does it: its result, -1 if none came. */
fun deviceLogin(): Int {
    var result = -1
    UserConfigManager.fetchDeviceLogin(object : UserConfigManager.ResultCallback {
        override fun onResult(result0: Int) { result = result0 }
    })
    TestUi.idleUntil(10_000) { result >= 0 }
    return result
}

/** Empties the stat database, which outlives a test: earlier app starts leave their events in it. */
fun clearStatDatabase() {
    Executors.newSingleThreadExecutor().submit { StatDatabaseHolder.getDatabase().clearAllTables() }.get()
}
