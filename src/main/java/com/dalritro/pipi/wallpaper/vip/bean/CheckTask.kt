/*
 * Pairs a PayTask with an order result so both pass along as one value.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import com.talratra.guang.base.services.function.FunctionInnerBuy

import unnamed.PayTask

@Keep
data class CheckTask(
    val payTask: PayTask,
    val orderResult: FunctionInnerBuy.OrderResult
)
