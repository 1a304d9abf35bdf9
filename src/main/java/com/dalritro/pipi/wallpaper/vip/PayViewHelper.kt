/*
 * Re-checks an Alipay order each time the hosting activity reaches ON_START, and reports a
 * confirmed payment through a PaySuccessCallback. The caller stores a CheckTask with setCheckTask
 * and a callback with setCallback; the lifecycle observer then calls doPay, which passes the task
 * to PayManager.checkOrder4Ali. The observer is attached in init only when the activity is an
 * AppCompatActivity, and release detaches it and drops the task. checkTask and callback are the
 * state shared between the observer, the result callback and the setters.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import unnamed.PaySuccessCallback
import unnamed.CommonCallBack
import unnamed.StringCrypto

class PayViewHelper(private var activity: Activity) {
    /**
     * Lazy so that registerObserver and release use the same observer instance, which
     * removeObserver needs in order to find it.
     */
    private val observer: Lazy<LifecycleObserver> = lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                Tag.log(StringCrypto.decrypt(""))
                doPay()
            }
        }
    }
    private var checkTask: CheckTask? = null
    private var callback : PaySuccessCallback? = null

    init {
        registerObserver()
    }
    /**
     * 注册生命周期Callback
     */
    private fun registerObserver() {
        (activity as? AppCompatActivity)
            ?.lifecycle?.addObserver(getObserver())
    }

    private fun doPay() {
        // With no task set, an ON_START does nothing, so starts before setCheckTask or after a
        // result of 0 are ignored.
        checkTask?.let {
            Tag.log(StringCrypto.decrypt(""))
            PayManager.checkOrder4Ali(
                activity, it,
                object : CommonCallBack<Int, Int> {
                    override fun onSuccess(t: Int) {
                        // Result 0 clears the task so later starts stop re-checking. Result 200
                        // fires the callback but keeps the task, so the next ON_START checks the
                        // order again. Any other code leaves the task in place for another try.
                        when(t) {
                            0 -> {
                                checkTask = null
                            }
                            200 -> {
                                callback?.onSuccess()
                            }
                        }
                    }

                    // A failure drops the task, just as result 0 does, so no retry happens on the
                    // next start.
                    override fun onFailure(msg: Int) {
                        checkTask = null
                    }

                }
            )
        }
    }

    private fun getObserver() = observer.value

    fun getCallback() = callback


    fun getActivity() = activity


    /**
     * 解除观察者
     */
    fun release() {
        checkTask = null
        (activity as? AppCompatActivity)
            ?.lifecycle?.removeObserver(getObserver())
    }

    fun setCheckTask(checkTask: CheckTask) {
        this.checkTask = checkTask
    }

    fun setCallback(callback: PaySuccessCallback?) {
        this.callback = callback
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }
}
