// Stands in for the Kotlin Android Extensions synthetic views of R.layout.fragment_img_sticker (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.fragment_img_sticker

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.ivBanner: ImageView get() = findViewById<ImageView>(R.id.ivBanner)!!
val Dialog.ivBanner: ImageView get() = findViewById<ImageView>(R.id.ivBanner)!!
val Fragment.ivBanner: ImageView get() = requireView().findViewById<ImageView>(R.id.ivBanner)!!
val View.ivBanner: ImageView get() = findViewById<ImageView>(R.id.ivBanner)!!

val Activity.srlImgSticker: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.srlImgSticker)!!
val Dialog.srlImgSticker: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.srlImgSticker)!!
val Fragment.srlImgSticker: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.srlImgSticker)!!
val View.srlImgSticker: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.srlImgSticker)!!

val Activity.tbCategory: TabLayout get() = findViewById<TabLayout>(R.id.tbCategory)!!
val Dialog.tbCategory: TabLayout get() = findViewById<TabLayout>(R.id.tbCategory)!!
val Fragment.tbCategory: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tbCategory)!!
val View.tbCategory: TabLayout get() = findViewById<TabLayout>(R.id.tbCategory)!!

val Activity.vpCategory: ViewPager2 get() = findViewById<ViewPager2>(R.id.vpCategory)!!
val Dialog.vpCategory: ViewPager2 get() = findViewById<ViewPager2>(R.id.vpCategory)!!
val Fragment.vpCategory: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.vpCategory)!!
val View.vpCategory: ViewPager2 get() = findViewById<ViewPager2>(R.id.vpCategory)!!
