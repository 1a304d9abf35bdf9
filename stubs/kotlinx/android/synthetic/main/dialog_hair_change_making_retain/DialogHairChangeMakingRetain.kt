// Stands in for the Kotlin Android Extensions synthetic views of R.layout.dialog_hair_change_making_retain (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.dialog_hair_change_making_retain

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R

val Activity.tvExit: TextView get() = findViewById<TextView>(R.id.tvExit)!!
val Dialog.tvExit: TextView get() = findViewById<TextView>(R.id.tvExit)!!
val Fragment.tvExit: TextView get() = requireView().findViewById<TextView>(R.id.tvExit)!!
val View.tvExit: TextView get() = findViewById<TextView>(R.id.tvExit)!!

val Activity.tvRetain: TextView get() = findViewById<TextView>(R.id.tvRetain)!!
val Dialog.tvRetain: TextView get() = findViewById<TextView>(R.id.tvRetain)!!
val Fragment.tvRetain: TextView get() = requireView().findViewById<TextView>(R.id.tvRetain)!!
val View.tvRetain: TextView get() = findViewById<TextView>(R.id.tvRetain)!!
