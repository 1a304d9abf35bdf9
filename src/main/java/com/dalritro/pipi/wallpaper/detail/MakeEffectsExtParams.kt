/*
 * Holds extra tracking parameters for an effects event. The string fields default to empty and the
 * scene defaults to UNKNOWN. The optional bean decides both the unlock kind and which module the
 * event belongs to.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Item

/**
 * 埋点扩展参数
 */
class MakeEffectsExtParams : EventHelper() {

    var objectId: String = ""
    var activityEnter: String = ""
    var eventType: String = ""
    var algExpName: String = ""
    var objectState: String = ""
    var nicePayType: String = ""

    /**
     * 当前场景
     */
    var scene: FunctionScene = FunctionScene.UNKNOWN

    /**
     * 动态Bean
     */
    var bean: Item? = null

    /**
     * 是否是广告解锁
     */
    fun adUnlock(): Boolean {
        // With no bean the comparison is null == 0, which is false, so neither adUnlock nor
        // vipUnlock is true until a bean is set.
        return this.bean?.execVipFeatures == 0
    }

    /**
     * 是否是vip解锁
     */
    fun vipUnlock(): Boolean {
        return this.bean?.execVipFeatures == 1
    }

    // 根据当前的bean判断是当前哪个模块
    fun isAgeChange(): Boolean {
        // The module checks test the runtime type of bean, so a null bean or one matching none of
        // the three classes makes all three return false.
        return this.bean is AgeChangeBean
    }

    fun isStyleDesign(): Boolean {
        return this.bean is HairChangeBean
    }

    fun isVideoChange(): Boolean {
        return this.bean is MaterialBean
    }

}
