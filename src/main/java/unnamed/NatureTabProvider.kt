package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureTabHelper

/** The nature-mode tab provider a module registers with ARouter; null when none is. */
object NatureTabProvider {
    fun getHelper(): INatureTabHelper? = ARouter.getInstance().navigation(INatureTabHelper::class.java)
}
