// Stands in for the Kotlin Android Extensions synthetic views of R.layout.dialog_making_retain (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.dialog_making_retain.view

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

val View.tvExit: TextView get() = findViewById<TextView>(R.id.tvExit)!!

val View.tvRetain: TextView get() = findViewById<TextView>(R.id.tvRetain)!!
