// Stands in for the Kotlin Android Extensions synthetic views of R.layout.activity_main (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R

val Activity.viewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPager)!!
val Dialog.viewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPager)!!
val Fragment.viewPager: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.viewPager)!!
val View.viewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPager)!!
