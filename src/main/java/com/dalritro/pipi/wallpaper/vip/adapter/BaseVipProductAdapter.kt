/*
 * Keeps the VIP product list split into WeChat and Alipay lists, and tracks the selected row plus
 * a remembered goods id for each pay type. classifyByChannel fills the two lists from the channel
 * codes and the installed apps. updateSelection then swaps the adapter's rows to one list and
 * restores its selection by saved id or checkStatus. selectAndNotify instead shows a whole list,
 * picks a default row by subscription, Alipay and WeChat priority, and passes that bean on.
 * Subclasses read selectedIndex when binding rows.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringCrypto
import unnamed.UserConfigManager

abstract class BaseVipProductAdapter(layoutResId: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutResId) {

    /**
     * Index into whichever list was last given to setList; a subclass highlights the row whose
     * position equals it.
     */
    private var selectedIndex = 0  //当前被选中的vip 商品index
    /**
     * Goods ids are remembered per pay type so that switching between WX and ALI restores each
     * one's choice; an empty id means nothing was chosen yet.
     */
    private var selectedWxGoodsId = ""
    private var selectedAliGoodsId = ""
    /**
     * Filled only by classifyByChannel, which appends and never clears, so calling it twice lists
     * each product twice.
     */
    private val wxProducts = mutableListOf<VipProductBean>()
    private val aliProducts = mutableListOf<VipProductBean>()


    fun hasWxProducts() = wxProducts.isNotEmpty()

    fun hasAliProducts() = aliProducts.isNotEmpty()

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }


    fun getSelectedWxGoodsId(): String {
        return selectedWxGoodsId
    }

    fun setSelectedWxGoodsId(wxSelectedGoodsId: String) {
        this.selectedWxGoodsId = wxSelectedGoodsId
    }

    fun updateSelection(
        payType: PayType,
    ) {
        when (payType) {
            PayType.WX -> {
                // An empty channel list clears the rows but leaves selectedIndex and the saved id
                // as they were.
                if (wxProducts.size == 0) {
                    setList(null)
                    return
                }

                // The saved id is looked up again; if it is no longer in the list, the row falls
                // back to 0 without changing the saved id. For example, saved "b" in [a, b, c]
                // gives index 1.
                if (!TextUtils.isEmpty(getSelectedWxGoodsId())) {
                    selectedIndex = wxProducts.indexOfFirst {
                        it.showGoodsId == getSelectedWxGoodsId()
                    }
                    if (selectedIndex < 0) {
                        selectedIndex = 0
                    }
                } else {
                    selectedIndex = 0
                    selectedWxGoodsId = wxProducts[selectedIndex].showGoodsId
                }

                /** data为空时根据checkStatus检测默认选择的商品 */
                if (data.isEmpty()) {
                    // setList runs after this check, so data still holds the old rows. This branch
                    // therefore fires only on the first fill or after an empty channel cleared the
                    // list, and a checked product then overrides even a saved id.
                    val i = wxProducts.indexOfFirst { it.checkStatus }
                    if (i >= 0) {
                        selectedIndex = i
                        selectedWxGoodsId = wxProducts[selectedIndex].showGoodsId
                    }
                }
                setList(wxProducts)
            }
            // Same steps as the WX branch, using the Alipay list and its own saved id.
            PayType.ALI -> {
                if (aliProducts.size == 0) {
                    setList(null)
                    return
                }

                if (!TextUtils.isEmpty(getSelectedAliGoodsId())) {
                    selectedIndex = aliProducts.indexOfFirst { it.showGoodsId == getSelectedAliGoodsId() }
                    if (selectedIndex < 0) {
                        selectedIndex = 0
                    }
                } else {
                    selectedIndex = 0
                    selectedAliGoodsId = aliProducts[selectedIndex].showGoodsId
                }

                /** data为空时根据checkStatus检测默认选择的商品 */
                if (data.isEmpty()) {
                    val i = aliProducts.indexOfFirst { it.checkStatus }
                    if (i >= 0) {
                        selectedIndex = i
                        selectedAliGoodsId = aliProducts[selectedIndex].showGoodsId
                    }
                }
                setList(aliProducts)
            }
            else -> {}
        }
    }

    fun classifyByChannel(items: ArrayList<VipProductBean>) {
        items.forEach { bean ->
            val installWechatApp = AppUtils.isAppInstalled(
                StringCrypto.decrypt(
                ""
            ))
            val installAlipayApp =
                AppUtils.isAppInstalled(StringCrypto.decrypt(
                    ""))

            // A bean carrying both codes 1 and 2 can land in both lists; codes other than 1 and 2
            // are ignored.
            bean.payChannel?.forEach { it ->

                when (it.channelCode) {

                    1 -> {
                        if (installWechatApp) {
                            wxProducts.add(bean)
                        }
                    }

                    //未安装微信时也展示支付宝商品
                    2 -> {
                        // For example, with neither app installed the test is false || true, so
                        // the product goes to the Alipay list and the WeChat list stays empty.
                        if (installAlipayApp || !installWechatApp) {
                            aliProducts.add(bean)
                        }
                    }
                }
            }
        }
    }

    //支付宝可用时优先选择订阅商品，其次支付宝、微信商品
    private fun defaultIndex(items: ArrayList<VipProductBean>) : Int {
        // Falls back to 0 when nothing matches, even for an empty list, so callers must
        // bounds-check the result. For example, with the target app installed, [wx, ali,
        // subscription] gives 2.
        var index = 0
        if (PayManager.isTargetAppInstalled()) {
            val firstAvailable = findFirstAvailableIndex(items)
            if (firstAvailable != -1) {
                index = firstAvailable
            } else {
                val aliIndex = findAliIndex(items)
                if (aliIndex != -1) {
                    index = aliIndex
                } else {
                    val wxIndex = findWxIndex(items)
                    if (wxIndex != -1) {
                        index = wxIndex
                    }
                }
            }
        } else {
            val wxIndex = findWxIndex(items)
            if (wxIndex != -1) {
                index = wxIndex
            }
        }
        return index
    }

    private fun findFirstAvailableIndex(items: ArrayList<VipProductBean>) : Int {
        for (it in items.indices) {
            val vipProductBean = items[it]
            if (PayManager.isSubscription(vipProductBean)) {
                return it
            }
        }
        return -1
    }

    private fun findWxIndex(items: ArrayList<VipProductBean>) = findIndexByPayType(items, PayType.WX)

    private fun findAliIndex(items: ArrayList<VipProductBean>) = findIndexByPayType(items, PayType.ALI)

    /**
     * Returns the first item that has any channel with the code, or -1. For example, [[1], [2, 1]]
     * with ALI gives 1.
     */
    private fun findIndexByPayType(items: ArrayList<VipProductBean>, payType: PayType) : Int {
        var index = -1
        for (ind in items.indices) {
            items[ind].payChannel?.forEach {
                if (it.channelCode == payType.code) {
                    index = ind
                }
            }
            if (index != -1) break
        }
        return index
    }

    fun getSelectedAliGoodsId(): String {
        return selectedAliGoodsId
    }

    fun setSelectedAliGoodsId(selectedAliGoodsId: String) {
        this.selectedAliGoodsId = selectedAliGoodsId
    }

    /**
     * For VIP users, subscription products are filtered out before the default row is chosen. This
     * path does not touch the WX or Alipay lists or the saved ids.
     */
    fun selectAndNotify(items: ArrayList<VipProductBean>, doNext: (VipProductBean) -> Unit) {
        val i = if (UserConfigManager.isVipEnabled()) {
            ArrayList(items.filter { !PayManager.isSubscription(it) })  //VIP账户不显示续费产品
        } else {
            items
        }
        selectedIndex = defaultIndex(i)
        setList(i)
        // An empty list still gets index 0 from defaultIndex, and this check then skips doNext.
        if (selectedIndex >= 0 && selectedIndex < data.size) {
            doNext(data[selectedIndex])
        }
    }
}
