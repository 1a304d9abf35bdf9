// Stands in for the Kotlin Android Extensions synthetic views of R.layout.activity_making (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.activity_making

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar

val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Dialog.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Fragment.ivClose: ImageView get() = requireView().findViewById<ImageView>(R.id.ivClose)!!
val View.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!

val Activity.ivImage: ImageView get() = findViewById<ImageView>(R.id.ivImage)!!
val Dialog.ivImage: ImageView get() = findViewById<ImageView>(R.id.ivImage)!!
val Fragment.ivImage: ImageView get() = requireView().findViewById<ImageView>(R.id.ivImage)!!
val View.ivImage: ImageView get() = findViewById<ImageView>(R.id.ivImage)!!

val Activity.flAd: FrameLayout get() = findViewById<FrameLayout>(R.id.flAd)!!
val Dialog.flAd: FrameLayout get() = findViewById<FrameLayout>(R.id.flAd)!!
val Fragment.flAd: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.flAd)!!
val View.flAd: FrameLayout get() = findViewById<FrameLayout>(R.id.flAd)!!

val Activity.makingProgressBar: MakingProgressBar get() = findViewById<MakingProgressBar>(R.id.makingProgressBar)!!
val Dialog.makingProgressBar: MakingProgressBar get() = findViewById<MakingProgressBar>(R.id.makingProgressBar)!!
val Fragment.makingProgressBar: MakingProgressBar get() = requireView().findViewById<MakingProgressBar>(R.id.makingProgressBar)!!
val View.makingProgressBar: MakingProgressBar get() = findViewById<MakingProgressBar>(R.id.makingProgressBar)!!

val Activity.tvPass: TextView get() = findViewById<TextView>(R.id.tvPass)!!
val Dialog.tvPass: TextView get() = findViewById<TextView>(R.id.tvPass)!!
val Fragment.tvPass: TextView get() = requireView().findViewById<TextView>(R.id.tvPass)!!
val View.tvPass: TextView get() = findViewById<TextView>(R.id.tvPass)!!
