// Stands in for the Kotlin Android Extensions synthetic views of R.layout.dialog_make_result_save_success (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.dialog_make_result_save_success.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvKnow: TextView get() = findViewById<TextView>(R.id.tvKnow)!!

val View.flAd: FrameLayout get() = findViewById<FrameLayout>(R.id.flAd)!!
