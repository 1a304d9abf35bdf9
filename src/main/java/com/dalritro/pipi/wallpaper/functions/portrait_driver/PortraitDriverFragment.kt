package com.dalritro.pipi.wallpaper.functions.portrait_driver

import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment

/**
 * 照片驱动页：按分类列出照片驱动素材（首页分类列表，场景为照片驱动）
 */
class PortraitDriverFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_portrait_driver
    }

    override fun initViews() {
        super.initViews()
        childFragmentManager.beginTransaction()
            .replace(R.id.flPortraitDriverList, HomeFragment().setFunctionScene(FunctionScene.PORTRAIT_DRIVER))
            .commit()
    }
}
