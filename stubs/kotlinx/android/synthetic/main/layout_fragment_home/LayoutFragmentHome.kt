// Stands in for the Kotlin Android Extensions synthetic views of R.layout.layout_fragment_home (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.layout_fragment_home

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.google.android.material.tabs.TabLayout

val Activity.clNoNetRoot: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.clNoNetRoot)!!
val Dialog.clNoNetRoot: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.clNoNetRoot)!!
val Fragment.clNoNetRoot: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot)!!
val View.clNoNetRoot: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.clNoNetRoot)!!

val Activity.imgHomeMore: ImageView get() = findViewById<ImageView>(R.id.imgHomeMore)!!
val Dialog.imgHomeMore: ImageView get() = findViewById<ImageView>(R.id.imgHomeMore)!!
val Fragment.imgHomeMore: ImageView get() = requireView().findViewById<ImageView>(R.id.imgHomeMore)!!
val View.imgHomeMore: ImageView get() = findViewById<ImageView>(R.id.imgHomeMore)!!

val Activity.tbHome: TabLayout get() = findViewById<TabLayout>(R.id.tbHome)!!
val Dialog.tbHome: TabLayout get() = findViewById<TabLayout>(R.id.tbHome)!!
val Fragment.tbHome: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tbHome)!!
val View.tbHome: TabLayout get() = findViewById<TabLayout>(R.id.tbHome)!!

val Activity.vpHome: ViewPager2 get() = findViewById<ViewPager2>(R.id.vpHome)!!
val Dialog.vpHome: ViewPager2 get() = findViewById<ViewPager2>(R.id.vpHome)!!
val Fragment.vpHome: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.vpHome)!!
val View.vpHome: ViewPager2 get() = findViewById<ViewPager2>(R.id.vpHome)!!

// the "more categories" popup; the code reads it both as nullable and as not null, as the plugin's platform type let it
val Fragment.categoryPopLayout get() = requireView().findViewById<CategoryPopLayout>(R.id.categoryPopLayout)
