/*
 * Receives the outcome of an age-change task started for one AgeChangeBean. Both outcomes first
 * call AdReporter3.onTaskEnd. On success it also lowers the special-effects ad counter, stores the
 * returned task bean on the item and asks AgeChangeExecAct to show the result. On error it only
 * shows a short toast.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdReporter3
import unnamed.StringCrypto
import unnamed.TaskResultListener

class AgeChangeExecTaskCallback(
    private val ageChangeBean: AgeChangeBean,
    private val act:AgeChangeExecAct
) : TaskResultListener {
    override fun onSuccess(bean: AgeChangeTaskBean) {
        AdReporter3.onTaskEnd()
        SpecialEffectsModuleHelper.decrementAdCounter()
        // The bean is filled in before showResult is called, so the item passed there already
        // carries the task data.
        ageChangeBean.ageChangeTaskBean = bean
        AgeChangeExecAct.showResult(act, ageChangeBean)
    }

    override fun onError(e: TaskError) {
        AdReporter3.onTaskEnd()
        ToastUtils.showShort(StringCrypto.decrypt(""))
    }
}
