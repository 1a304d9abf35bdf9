package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/** A screen of the user's works ([MineWorkPresenter]): a page of works, a finished delete, or a failure. */
interface MineWorkView {
    fun showWorks(list: ArrayList<MineWorkBeanWrapper>)

    fun onDeleteSuccess()

    /** A failure: [MineWorkPresenter.LOAD_FAILED] or [MineWorkPresenter.DELETE_FAILED]. */
    fun onErrorCode(code: Int) = onLoadError(code)

    /** The works fragment's name for [onErrorCode]. */
    fun onLoadError(type: Int) {}
}
