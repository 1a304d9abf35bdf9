package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import unnamed.ListItem

/**
 * 承载商品项的各项信息。
 *
 * @property freeDay 免费天数
 * @property type 类型
 * @property commodityProperty 商品属性，默认为空字符串
 * @property showDoc 展示文档，默认为空字符串
 * @property showGoodsName 显示商品名称，默认为空字符串
 * @property showGoodsId 显示商品ID，默认为空字符串
 * @property showAmount 显示金额，默认为空字符串
 * @property payChannel 支付渠道列表，允许为空
 * @property checkStatus 状态检验
 * @property freeDayType 免费天数类型，默认为1
 */
@Keep
class VipProductBean constructor(
    var type: Int = 0,
) : ListItem {
    override val itemType: Int get() = type

    var commodityProperty: String? = ""
    var showDoc: String? = ""
    var showGoodsName: String? = ""
    var showAmount: String? = ""
    var payChannel: ArrayList<PayChannel>? = null

    var showGoodsId: String = ""

    var supperGood: Boolean = false

    var checkStatus: Boolean = false
    var showDayAmount: String? = ""
    var showDayAmountStr: String? = ""
    var freeDay: Int = 0
    var discountList: ArrayList<VipRealBean>? = null
    var discountAmount: DiscountBean? = null
    var accountPrefix: String? = ""
    var accountSuffix: String? = ""
    var buttonDoc: String? = ""

    //自动续费标记
    var signType: Int = 0

    //是否是四秒到账
    var isPay4Second: Boolean = false

    //金额分割模式
    var transferUnit: Int? = 0

    //原价货币文案
    var originAmountDoc: String? = ""

    //原价
    var originAmount: String? = ""

    //商品文案  扩展字段
    var goodsExtDoc: String? = ""

    //免费天数类型
    var freeDayType: Int = 1

    var commodityAttention: String? = ""

    fun isAvgStyle(): Boolean {
        return transferUnit != null && transferUnit != 0
    }

}
