// Stands in for the Kotlin Android Extensions synthetic views of R.layout.dialog_make_success_for_first (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.dialog_make_success_for_first.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R

val View.clPlayAd: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.clPlayAd)!!

val View.tvTimeInfo: TextView get() = findViewById<TextView>(R.id.tvTimeInfo)!!
