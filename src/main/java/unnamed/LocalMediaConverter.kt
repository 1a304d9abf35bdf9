package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia

/** Picked media as one JSON text, to hand a list to another screen in an intent extra (DualFaceMakingActivity). */
object LocalMediaConverter {

    fun serialize(mediaList: List<LocalMedia>): String = GsonUtils.toJson(mediaList)

    fun parse(json: String): List<LocalMedia> {
        if (json.isEmpty()) return emptyList()
        return GsonUtils.fromJson<List<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java)) ?: emptyList()
    }
}
