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

/**
 * Starts the SDK as the ad test does and caches the configs its requests (to hidden addresses) would bring: the CSJ
 * source, the reward videos [tags] served by the stand-in CSJ SDK, the ad group [groupEnabled].
 */
fun cacheCsjAds(vararg tags: com.brimelor.base.ad.AdTag, groupEnabled: Boolean = false) {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    val csj = com.talratra.guang.adsource.csjsource.CsjSourceInitializer::class.java.getPackage()!!.name
    com.talratra.guang.statistics.cache.StatCacheManager.getInstance(app).configure { _, _ -> true }
    AppConfig.setConfigItem1(android.app.Activity::class.java.name)
    org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
    AppCore.init(app, AdConfig4().apply { channel = "1" })
    AdConfigCache.saveAdConfigBean(AdConfig().apply {
        posLevels = listOf(AdConfig.PosLevel.createDefault())
        adSourceIds = org.json.JSONArray().put(org.json.JSONObject().put("platform", csj).put("appId", "5001")).toString()
        group = AdConfig.AdConfigGroup().apply { enabled = groupEnabled }
    })
    for (tag in tags) AdConfigCache.savePositionConfig(tag.getAdCode(), com.talratra.guang.adcore.ad.data.PositionConfigBean().apply {
        adConfig = arrayListOf(com.talratra.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem().apply {
            adPlatform = csj; adType = 6 // reward video
            adId = "887" + tag.getAdCode()
        })
        bidConfigs = arrayListOf()
    })
}

/** Leaves the SDK as before a start (AppCore keeps its start in static fields, the stat cache its listener). */
fun resetAdSdk() {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    com.talratra.guang.statistics.cache.StatCacheManager.getInstance(app).configure(null)
    AppCore.setConfig(null)
    AppCore::class.java.getDeclaredField("app").apply { isAccessible = true }.set(null, null)
    AppCore::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
}
