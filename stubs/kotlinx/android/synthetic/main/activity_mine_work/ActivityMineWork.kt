// Stands in for the Kotlin Android Extensions synthetic views of R.layout.activity_mine_work (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.activity_mine_work

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout

val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Dialog.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Fragment.ivClose: ImageView get() = requireView().findViewById<ImageView>(R.id.ivClose)!!
val View.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!

val Activity.tabLayout: TabLayout get() = findViewById<TabLayout>(R.id.tabLayout)!!
val Dialog.tabLayout: TabLayout get() = findViewById<TabLayout>(R.id.tabLayout)!!
val Fragment.tabLayout: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tabLayout)!!
val View.tabLayout: TabLayout get() = findViewById<TabLayout>(R.id.tabLayout)!!

val Activity.tvEdit: TextView get() = findViewById<TextView>(R.id.tvEdit)!!
val Dialog.tvEdit: TextView get() = findViewById<TextView>(R.id.tvEdit)!!
val Fragment.tvEdit: TextView get() = requireView().findViewById<TextView>(R.id.tvEdit)!!
val View.tvEdit: TextView get() = findViewById<TextView>(R.id.tvEdit)!!

val Activity.vCover: View get() = findViewById<View>(R.id.vCover)!!
val Dialog.vCover: View get() = findViewById<View>(R.id.vCover)!!
val Fragment.vCover: View get() = requireView().findViewById<View>(R.id.vCover)!!
val View.vCover: View get() = findViewById<View>(R.id.vCover)!!

val Activity.viewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPager)!!
val Dialog.viewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPager)!!
val Fragment.viewPager: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.viewPager)!!
val View.viewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPager)!!
