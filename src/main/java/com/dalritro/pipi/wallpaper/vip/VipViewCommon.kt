package com.dalritro.pipi.wallpaper.vip

import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.brimelor.base.bean.BaseBean

/**
 * 会员弹窗共用的场景、状态和参数
 */
object VipViewCommon {

    /** 会员弹窗从哪里打开 */
    enum class GrantScene {
        UNKNOWN,
        FIRST_LAUNCH,
        OTHER_LAUNCH,
        HOME_ENTRY,
        MINE_ENTRY,
        PORTRAIT_DRIVER_ENTRY,
        FUNCTION_UNLOCK
    }

    /** 弹窗关闭时的状态：普通关闭或开通成功 */
    enum class ViewState {
        COMMON,
        GRANT_SUCCESS
    }

    /**
     * 会员弹窗参数
     * @param grantScene 打开场景
     * @param functionScene 功能解锁时的功能
     * @param bean 功能解锁时的素材（素材或换发档位）
     */
    class Params(
        val grantScene: GrantScene = GrantScene.UNKNOWN,
        val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        val bean: BaseBean? = null
    ) {
        /** 弹窗背景视频 */
        val videoResId: Int
            get() = R.raw.vip_bg_video

        val bgVideoResId: Int
            get() = videoResId
    }

    // The names the screens and VipManager give the same parameters.
    typealias VipConfig = Params
    typealias GrantParams = Params
    typealias GrantConfig = Params
    typealias ParamsBean = Params
    typealias PresetStrategyItemList = Params
}
