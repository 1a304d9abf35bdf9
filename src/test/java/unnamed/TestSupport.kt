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

/** Leaves the SDK as before a start (AppCore keeps its start in static fields, the stat cache its listener). */
fun resetAdSdk() {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    com.talratra.guang.statistics.cache.StatCacheManager.getInstance(app).configure(null)
    AppCore.setConfig(null)
    AppCore::class.java.getDeclaredField("app").apply { isAccessible = true }.set(null, null)
    AppCore::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
}

/**
 * Runs the main looper until the SDK's worker pool has run all it was given (its reports are built there), then once
 * more for what the last of them handed back to the main thread.
 */
fun idleUntilWorkersDone() {
    val pool = AsyncExecutor.getExecutor() as java.util.concurrent.ThreadPoolExecutor
    TestUi.idleUntil { pool.taskCount == pool.completedTaskCount }
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}
