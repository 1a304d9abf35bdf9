// Stands in for the Kotlin Android Extensions synthetic views of R.layout.activity_mine_style (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.activity_mine_style

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Activity.clEmpty: View get() = findViewById<View>(R.id.clEmpty)!!
val Dialog.clEmpty: View get() = findViewById<View>(R.id.clEmpty)!!
val Fragment.clEmpty: View get() = requireView().findViewById<View>(R.id.clEmpty)!!
val View.clEmpty: View get() = findViewById<View>(R.id.clEmpty)!!

val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Dialog.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Fragment.ivClose: ImageView get() = requireView().findViewById<ImageView>(R.id.ivClose)!!
val View.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!

val Activity.rvWork: RecyclerView get() = findViewById<RecyclerView>(R.id.rvWork)!!
val Dialog.rvWork: RecyclerView get() = findViewById<RecyclerView>(R.id.rvWork)!!
val Fragment.rvWork: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvWork)!!
val View.rvWork: RecyclerView get() = findViewById<RecyclerView>(R.id.rvWork)!!

val Activity.tvDelete: TextView get() = findViewById<TextView>(R.id.tvDelete)!!
val Dialog.tvDelete: TextView get() = findViewById<TextView>(R.id.tvDelete)!!
val Fragment.tvDelete: TextView get() = requireView().findViewById<TextView>(R.id.tvDelete)!!
val View.tvDelete: TextView get() = findViewById<TextView>(R.id.tvDelete)!!

val Activity.tvEdit: TextView get() = findViewById<TextView>(R.id.tvEdit)!!
val Dialog.tvEdit: TextView get() = findViewById<TextView>(R.id.tvEdit)!!
val Fragment.tvEdit: TextView get() = requireView().findViewById<TextView>(R.id.tvEdit)!!
val View.tvEdit: TextView get() = findViewById<TextView>(R.id.tvEdit)!!

val Activity.tvEmpty: TextView get() = findViewById<TextView>(R.id.tvEmpty)!!
val Dialog.tvEmpty: TextView get() = findViewById<TextView>(R.id.tvEmpty)!!
val Fragment.tvEmpty: TextView get() = requireView().findViewById<TextView>(R.id.tvEmpty)!!
val View.tvEmpty: TextView get() = findViewById<TextView>(R.id.tvEmpty)!!

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvTitle)!!
val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
