package unnamed

import com.blankj.utilcode.util.StringUtils
import com.dalritro.pipi.wallpaper.R

/** The name of a face shape as the cloud face API codes it (Shape.Type: 0..4; -1 when none was detected). */
object FaceShapeHelper {
    fun getFaceShapeName(faceShape: Int): String = StringUtils.getString(
        when (faceShape) {
            0 -> R.string.face_shape_square
            1 -> R.string.face_shape_triangle
            2 -> R.string.face_shape_oval
            3 -> R.string.face_shape_heart
            4 -> R.string.face_shape_round
            else -> R.string.face_shape_unknown
        }
    )
}
