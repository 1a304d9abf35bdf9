package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.FileOutputStream
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowContentResolver
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import android.app.Application
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.brimelor.base.ad.AdTag
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import com.talratra.guang.adsource.csjsource.CsjSourceInitializer
import com.talratra.guang.statistics.cache.StatCacheManager
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdConfig
import unnamed.AdConfig4
import unnamed.AdConfigCache
import unnamed.AppCore
import standin.server.Handler
import standin.server.ServerRequest
import standin.server.StandInServer
import standin.server.handlers.PhotoEffectHandler
import java.lang.reflect.ParameterizedType
import java.time.Duration

/** Small helpers shared by the tests and the RunApp launcher. */
object TestUi {
    /** Starts the ad SDK as the app does, on configs it cached (its requests go to hidden addresses): [tag]'s position is served by the stand-in CSJ SDK. */
    fun startAdsOnCachedConfigs(tag: AdTag, adType: Int, adId: String) {
        startAdSdkOnCachedConfig()
        serveFromCsj(tag.getAdCode(), adType, adId)
    }

    /** Starts the ad SDK as the app does with [config], on the global config it cached, which names the stand-in CSJ SDK as its source. */
    fun startAdSdkOnCachedConfig(config: AdConfig4 = AdConfig4().apply { channel = "1" }) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the SDK's events stay out of the stat database the stat tests share (their upload's address is hidden)
        StatCacheManager.getInstance(app).configure { _, _ -> true }
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        AppCore.init(app, config)
        // the global config the start asks for: its request fails and the SDK sets up the sources the cached one names
        // (with an app id: a source without one is not set up)
        AdConfigCache.saveAdConfigBean(AdConfig().apply {
            posLevels = listOf(AdConfig.PosLevel.createDefault())
            adSourceIds = JSONArray().put(JSONObject().put("platform", csj).put("appId", "5001")).toString()
        })
    }

    /** Position [id] is served by the stand-in CSJ SDK: an ad of [adType] under [adId]. */
    fun serveFromCsj(id: String, adType: Int, adId: String) {
        AdConfigCache.savePositionConfig(id, PositionConfigBean().apply {
            adConfig = arrayListOf(PositionConfigBean.PositionConfigItem().apply { adPlatform = csj; this.adType = adType; this.adId = adId })
            bidConfigs = arrayListOf()
        })
    }

    private val csj = CsjSourceInitializer::class.java.getPackage()!!.name

    /** A photo effect of [type] whose request lost its photo address to a hidden key: the server is handed the last upload's address. */
    fun addressBack(type: String) = object : Handler {
        override fun accepts(request: ServerRequest) = request.simpleType == type
        override fun handle(request: ServerRequest, server: StandInServer) = PhotoEffectHandler.handle(ServerRequest(request.method, request.path, request.query, request.type,
            JSONArray(listOf(server.url + "uploads/" + server.state.last("uploads")!!.getString("key")) + request.values()).toString(), false, false), server)
    }

    /** Runs the main looper until [done] holds (background coroutines post back to it). */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(10)
        }
    }

    /**
     * Like [idleUntil], with the main looper's clock moving on 100 ms a step (the timers and countdowns posted there
     * run), while workers answer in real time.
     */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** [root] and every view under it, depth-first. */
    fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** A tap on [adapter]'s item at [position], through the listener a cell's tap calls (for lists that can't be laid out). */
    fun tapItem(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val field = BaseQuickAdapter::class.java.getDeclaredField("onItemClickListener").apply { isAccessible = true }
        (field.get(adapter) as OnItemClickListener).onItemClick(adapter, View(adapter.context), position)
    }

    /** Measures and lays out [view] at a phone screen's size (a list inside pages that were never laid out). */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Text lines of what is on screen: every visible TextView / Button, depth-first. */
    fun screenText(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val kind = when (v) {
                is Button -> "Button"
                is TextView -> "TextView"
                is RecyclerView -> "RecyclerView(${v.adapter?.itemCount ?: 0} items)"
                is ImageView -> "ImageView"
                else -> null
            }
            if (kind != null) {
                val text = (v as? TextView)?.text?.toString()?.let { " \"$it\"" } ?: ""
                out += "  ".repeat(depth) + kind + (id?.let { " #$it" } ?: "") + text +
                    " [${v.width}x${v.height} @${v.left},${v.top}]"
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(root, 0)
        return out
    }

    /** Draws [view] into a bitmap and writes it as PNG (needs @GraphicsMode(NATIVE) for real pixels). */
    fun screenshot(view: View, file: File): Bitmap {
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bmp
    }

    /**
     * A BaseNatureActivity screen built with its view binding supplied: the screen looks up its binding's
     * inflate method by a hidden name (""), which no class has, so the test inflates the binding the
     * screen's type names and hands it over (only that). Call setup() or create() on the result.
     */
    fun <A : BaseNatureActivity<*, *>> natureActivity(type: Class<A>, intent: Intent? = null): ActivityController<A> {
        val controller = Robolectric.buildActivity(type, intent)
        val activity = controller.get()
        val bindingType = (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        val binding = bindingType.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater)
        BaseNatureActivity::class.java.getDeclaredField("binding\$delegate").apply { isAccessible = true }
            .set(activity, lazyOf(binding))
        return controller
    }

    /**
     * Gives a class's hidden key (a static String the code reads through the hidden strings, so "") a value: for
     * keys a library refuses when empty (DebouncingUtils). Only that key is supplied.
     */
    fun supplyHiddenKey(type: Class<*>, name: String, value: String) {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        Class.forName(type.name, true, type.classLoader) // its static initializer sets the key to "" first
        val field = type.getDeclaredField(name)
        @Suppress("DEPRECATION")
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
    }

    /** Stops I2VHelper's poll loop, which outlives a test on the IO pool (a later test's task would wait for its pause). */
    fun stopI2VPolling() {
        val field = com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper::class.java.getDeclaredField("pollJob")
        (field.apply { isAccessible = true }.get(null) as kotlinx.coroutines.Job?)?.cancel()
    }

    /** The stand-in server, started, with Net pointed at it (the app's start set Net's host before the server ran). */
    fun startServer(context: Context): StandInServer = StandInServer.start().also { NetConfigHelper.init(context) }

    /** A picked photo: a [width] x [height] PNG of one [color], named [name], in the cache. */
    fun photo(context: Context, name: String, color: Int, width: Int = 8, height: Int = 8) = LocalMedia().apply {
        val file = File(context.cacheDir, "$name.png")
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        path = file.path; realPath = file.path; cacheFileName = file.path; fileName = file.name
    }

    /** Opens the screen [from] started last, as [open] does. */
    fun <A : Activity> openStarted(from: Activity, cls: Class<A>): A = open(cls, shadowOf(from).nextStartedActivity)

    /**
     * Opens a screen; a [BaseNatureActivity] with the view binding it names (its own lookup of the
     * binding's inflate method has a hidden name, so the test supplies the binding).
     */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        if (BaseNatureActivity::class.java.isAssignableFrom(cls)) natureActivity(cls as Class<BaseNatureActivity<*, *>>, intent).setup().get() as A
        else Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Robolectric's media store with what the app's hidden column names lost: a new picture's or video's columns are all named
     * "" (one value stays), a column no store has, so the store refuses the entry and its update. Here a nameless
     * value is left out (the store fills in its own name, type and place) and the rest goes to Robolectric's store.
     */
    class NamelessColumnsLeftOut : ContentProvider() {
        private val store = ShadowContentResolver.getProvider(MediaStore.Images.Media.INTERNAL_CONTENT_URI)!!
        private fun named(values: ContentValues?) = ContentValues(values).apply { remove("") }
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?) = store.insert(uri, named(values))
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) =
            named(values).let { if (it.isEmpty) 1 else store.update(uri, it, where, args) }
        override fun delete(uri: Uri, where: String?, args: Array<String>?) = store.delete(uri, where, args)
        override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?) =
            store.query(uri, columns, where, args, order)
        override fun getType(uri: Uri) = store.getType(uri)
        override fun openFile(uri: Uri, mode: String) = store.openFile(uri, mode)
    }

    /** The media store as the app's saves need it, for the rest of the test ([NamelessColumnsLeftOut]). */
    fun mediaStore() { Robolectric.setupContentProvider(NamelessColumnsLeftOut::class.java, MediaStore.AUTHORITY) }

    /** The pictures the media store holds in its internal collection (where the app's saves go), oldest first. */
    fun savedPictures(context: Context): List<Bitmap> = MediaStore.Images.Media.INTERNAL_CONTENT_URI.let { uri ->
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns._ID), null, null, null)!!.use { c ->
            List(c.count) { c.moveToPosition(it); c.getLong(0) }
        }.map { id -> context.contentResolver.openInputStream(ContentUris.withAppendedId(uri, id))!!.use(BitmapFactory::decodeStream) }
    }
}
