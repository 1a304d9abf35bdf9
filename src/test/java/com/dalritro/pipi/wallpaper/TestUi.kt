package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseNatureActivity
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.ParameterizedType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Small helpers shared by the tests and the RunApp launcher. */
object TestUi {
    /** Runs the main looper until [done] holds (background coroutines post back to it). */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(10)
        }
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

    /** Opens the screen [from] started last, as [open] does. */
    fun <A : Activity> openStarted(from: Activity, cls: Class<A>): A = open(cls, shadowOf(from).nextStartedActivity)

    /**
     * Opens a screen; a [BaseNatureActivity] with the view binding it names (its own lookup of the
     * binding's inflate method has a hidden name, so the test supplies the binding).
     */
    fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A {
        val controller = Robolectric.buildActivity(cls, intent)
        val activity = controller.get()
        if (activity is BaseNatureActivity<*, *>) {
            val type = (cls.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater)
            BaseNatureActivity::class.java.getDeclaredField("binding\$delegate").apply { isAccessible = true }
                .set(activity, lazyOf(binding))
        }
        return controller.setup().get()
    }
}
