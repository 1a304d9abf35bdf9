package unnamed

import androidx.lifecycle.LifecycleOwner
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.drake.net.Post
import com.drake.net.scope.NetCoroutineScope

/**
 * Loads the user's works page by page from the backend and deletes the chosen ones, telling [view]
 * the outcome (as MineWorkI2VVM does for the picture-to-video works); requests end with the screen.
 */
class MineWorkPresenter(private val view: MineWorkView) {

    fun loadWorks(source: String, page: Int, pageSize: Int) {
        scope().launch {
            val works = Post<List<MineWorkBean>>(StringCrypto.decrypt("")) {
                body = JsonBody(
                    StringCrypto.decrypt("") to source,
                    StringCrypto.decrypt("") to page,
                    StringCrypto.decrypt("") to pageSize
                )
            }.await()
            view.showWorks(ArrayList(works.map { MineWorkBeanWrapper(it) }))
        }.catch {
            view.onErrorCode(LOAD_FAILED)
        }
    }

    fun deleteWorks(works: List<MineWorkBean>) {
        scope().launch {
            Post<String>(StringCrypto.decrypt("")) {
                body = JsonBody(StringCrypto.decrypt("") to works.map { it.id })
            }.await()
            view.onDeleteSuccess()
        }.catch {
            view.onErrorCode(DELETE_FAILED)
        }
    }

    /** A request scope that ends with the screen (when the view has a lifecycle). */
    private fun scope() = NetCoroutineScope(view as? LifecycleOwner)

    /** The works fragment's name for [deleteWorks]. */
    fun delete(works: List<MineWorkBean>) = deleteWorks(works)

    companion object {
        const val LOAD_FAILED = 100
        const val DELETE_FAILED = 200
    }
}
