// Stands in for the Kotlin Android Extensions synthetic views of R.layout.dialog_home_list_guide (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.dialog_home_list_guide.view

import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R

val View.cdView: View get() = findViewById<View>(R.id.cdView)!!

val View.imgFinger: ImageView get() = findViewById<ImageView>(R.id.imgFinger)!!

val View.imgPreView: ImageView get() = findViewById<ImageView>(R.id.imgPreView)!!

val View.vRoot: View get() = findViewById<View>(R.id.vRoot)!!
