// Stands in for the Kotlin Android Extensions synthetic views of R.layout.activity_cartoon_change_detail (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.activity_cartoon_change_detail

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R

val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Dialog.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Fragment.ivClose: ImageView get() = requireView().findViewById<ImageView>(R.id.ivClose)!!
val View.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!

val Activity.ivSet: ImageView get() = findViewById<ImageView>(R.id.ivSet)!!
val Dialog.ivSet: ImageView get() = findViewById<ImageView>(R.id.ivSet)!!
val Fragment.ivSet: ImageView get() = requireView().findViewById<ImageView>(R.id.ivSet)!!
val View.ivSet: ImageView get() = findViewById<ImageView>(R.id.ivSet)!!
