// Stands in for the Kotlin Android Extensions synthetic views of R.layout.fragment_img_sticker_image (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.fragment_img_sticker_image

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Activity.rvImage: RecyclerView get() = findViewById<RecyclerView>(R.id.rvImage)!!
val Dialog.rvImage: RecyclerView get() = findViewById<RecyclerView>(R.id.rvImage)!!
val Fragment.rvImage: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvImage)!!
val View.rvImage: RecyclerView get() = findViewById<RecyclerView>(R.id.rvImage)!!
