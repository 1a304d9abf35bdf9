// Stands in for the Kotlin Android Extensions synthetic views of R.layout.dialog_hair_change_face_list (the plugin is gone from
// current Kotlin): one property a view the code uses, found by its id.
package kotlinx.android.synthetic.main.dialog_hair_change_face_list.view

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePictureListView
import com.dalritro.pipi.wallpaper.R

val View.minePicList: HairChangePictureListView get() = findViewById<HairChangePictureListView>(R.id.minePicList)!!

val View.tvCancel: TextView get() = findViewById<TextView>(R.id.tvCancel)!!

val View.tvEdit: TextView get() = findViewById<TextView>(R.id.tvEdit)!!

val View.tvSet: TextView get() = findViewById<TextView>(R.id.tvSet)!!
