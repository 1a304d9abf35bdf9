// Stands in for the Kotlin Android Extensions synthetic views of R.layout.fragment_item_img_sticker (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.fragment_item_img_sticker

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Activity.rvList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvList)!!
val Dialog.rvList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvList)!!
val Fragment.rvList: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvList)!!
val View.rvList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvList)!!
