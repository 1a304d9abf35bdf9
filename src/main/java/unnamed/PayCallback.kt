package unnamed

import com.dalritro.pipi.wallpaper.vip.PayFailScene

/** Where a [PayTask2] reports its end: paid, or failed (with why). */
interface PayCallback {
    fun onSuccess()

    fun onFail(payFailScene: PayFailScene)
}

/** The VIP dialog's name for [PayCallback]. */
typealias PayResultCallback = PayCallback
