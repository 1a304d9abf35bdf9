// Stands in for the Kotlin Android Extensions synthetic views of R.layout.act_cartoon_change_execute (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.act_cartoon_change_execute

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Activity.btSave: TextView get() = findViewById<TextView>(R.id.btSave)!!
val Dialog.btSave: TextView get() = findViewById<TextView>(R.id.btSave)!!
val Fragment.btSave: TextView get() = requireView().findViewById<TextView>(R.id.btSave)!!
val View.btSave: TextView get() = findViewById<TextView>(R.id.btSave)!!

val Activity.cartoonList: RecyclerView get() = findViewById<RecyclerView>(R.id.cartoonList)!!
val Dialog.cartoonList: RecyclerView get() = findViewById<RecyclerView>(R.id.cartoonList)!!
val Fragment.cartoonList: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.cartoonList)!!
val View.cartoonList: RecyclerView get() = findViewById<RecyclerView>(R.id.cartoonList)!!

val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Dialog.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Fragment.ivClose: ImageView get() = requireView().findViewById<ImageView>(R.id.ivClose)!!
val View.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!

val Activity.imgPreView: ImageView get() = findViewById<ImageView>(R.id.imgPreView)!!
val Dialog.imgPreView: ImageView get() = findViewById<ImageView>(R.id.imgPreView)!!
val Fragment.imgPreView: ImageView get() = requireView().findViewById<ImageView>(R.id.imgPreView)!!
val View.imgPreView: ImageView get() = findViewById<ImageView>(R.id.imgPreView)!!
