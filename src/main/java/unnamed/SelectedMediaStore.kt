package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** The pictures the user picked for the dual-face change while the app runs, in the order picked. */
object SelectedMediaStore {

    private val mediaList = ArrayList<LocalMedia>()

    fun add(media: LocalMedia) {
        mediaList.add(media)
    }

    fun remove(media: LocalMedia) {
        mediaList.remove(media)
    }

    fun getMediaList(): List<LocalMedia> = ArrayList(mediaList)
}
