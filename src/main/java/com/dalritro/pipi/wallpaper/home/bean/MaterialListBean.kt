package com.dalritro.pipi.wallpaper.home.bean

import java.io.Serializable

/**
 * 首页模板数据　item 封装类 model
 */
data class MaterialListBean(
   val category: CategoryBean,
   val dataList: ArrayList<MaterialBean>,
   val pos: Int,
) : Serializable
