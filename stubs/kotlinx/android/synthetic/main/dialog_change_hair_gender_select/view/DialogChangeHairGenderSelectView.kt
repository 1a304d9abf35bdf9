// Stands in for the Kotlin Android Extensions synthetic views of R.layout.dialog_change_hair_gender_select (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.dialog_change_hair_gender_select.view

import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R

val View.ivMan: ImageView get() = findViewById<ImageView>(R.id.ivMan)!!

val View.ivWoman: ImageView get() = findViewById<ImageView>(R.id.ivWoman)!!
