/*
 * Tracks which payment type is selected between two selector views and reports it to a
 * PayTypeListener. bind must run first, because it sets the lateinit views and listener before
 * execute() and the overrides setClickListeners and initData use them. Clicks, selectPayType and
 * updatePayChannels all end in refreshSelection, which logs and notifies the listener, while
 * setPayTypeSilently only stores the value.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 支付方式选择器
 * 管理微信和支付宝支付方式的选择逻辑
 */
class PayTypeSelector : Task {
    
    private lateinit var wxPayTypeSelector: View
    private lateinit var aliPayTypeSelector: View
    /**
     * Stays WX until updatePayChannels or a selection replaces it.
     */
    private var selectedPayType: PayType = PayType.WX
    private lateinit var listener: PayTypeListener
    
    interface PayTypeListener {
        fun onPayTypeSelected(payType: PayType)
    }
    
    /**
     * 初始化视图绑定
     */
    fun bind(wxPayTypeSelector: View, aliPayTypeSelector: View, listener: PayTypeListener) {
        this.wxPayTypeSelector = wxPayTypeSelector
        this.aliPayTypeSelector = aliPayTypeSelector
        this.listener = listener
        execute()
    }
    
    override fun setClickListeners() {
        wxPayTypeSelector.setOnClickListener { onWxClick(it) }
        aliPayTypeSelector.setOnClickListener { onAliClick(it) }
    }
    
    override fun initData() {
        refreshSelection()
    }
    
    fun onShow() {
        // 不需要特殊处理
    }
    
    fun onHide() {
        // 不需要特殊处理
    }
    

    /**
     * 更新支付渠道显示状态
     * 根据产品配置的支付渠道更新UI显示
     */
    fun updatePayChannels(currentProduct: VipProductBean) {
        // 先隐藏所有支付方式
        wxPayTypeSelector.visibility = View.GONE
        // Both are hidden first, so a channel the product lacks stays hidden, and a null
        // payChannel leaves both hidden.
        aliPayTypeSelector.visibility = View.GONE

        var hasWx = false
        var hasAli = false

        // 根据产品的支付渠道配置显示对应的支付方式（1：微信，2：支付宝）
        currentProduct.payChannel?.forEach { payChannelBean ->
            when (payChannelBean.channelCode) {
                1 -> {
                    wxPayTypeSelector.visibility = View.VISIBLE
                    hasWx = true
                }
                2 -> {
                    aliPayTypeSelector.visibility = View.VISIBLE
                    hasAli = true
                }
            }
        }

        // 根据可用支付方式设置默认选择
        selectedPayType = when {
            // WX is chosen when both are offered: codes [2, 1] show both views and select WX. With
            // no known code the type becomes NONE, and any earlier user choice is replaced.
            hasWx -> PayType.WX
            hasAli -> PayType.ALI
            else -> PayType.NONE
        }

        // The listener is notified even if the type did not change.
        refreshSelection()
    }
    
    /**
     * 微信支付点击事件
     */
    private fun onWxClick(view: View) {
        selectPayType(PayType.WX)
    }
    
    /**
     * 支付宝点击事件
     */
    private fun onAliClick(view: View) {
        selectPayType(PayType.ALI)
    }
    
    /**
     * 选择支付方式
     */
    fun selectPayType(payType: PayType) {
        // Stored without checking that the matching view is visible.
        selectedPayType = payType
        refreshSelection()
    }
    
    /**
     * 获取当前选中的支付方式
     */
    fun getSelectedPayType(): PayType {
        return selectedPayType
    }
    
    /**
     * 设置支付渠道显示状态
     */
    fun setChannelVisibility(showWechat: Boolean, showAli: Boolean) {
        wxPayTypeSelector.visibility = if (showWechat) View.VISIBLE else View.GONE
        aliPayTypeSelector.visibility = if (showAli) View.VISIBLE else View.GONE
        
        // 调整微信支付选择器的位置（如果支付宝不显示）
        if (showWechat && !showAli) {
            // The cast throws ClassCastException unless the view has ConstraintLayout params. Only
            // a lone visible view is re-anchored; both true or both false leave the layout as it
            // is.
            val layoutParams = wxPayTypeSelector.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            layoutParams.marginStart = SizeUtils.dp2px(20f)
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
            // Reassigning layoutParams makes the view request a new layout pass.
            wxPayTypeSelector.layoutParams = layoutParams
        } else if (!showWechat && showAli) {
            // 如果微信不显示，调整支付宝位置
            val layoutParams = aliPayTypeSelector.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET
            aliPayTypeSelector.layoutParams = layoutParams
        }
    }
    
    /**
     * 静默设置支付方式（不触发回调）
     */
    fun setPayTypeSilently(payType: PayType) {
        // No log and no listener call, unlike selectPayType.
        selectedPayType = payType
    }
    
    /**
     * 刷新选中状态
     */
    private fun refreshSelection() {
        // listener is lateinit, so a call before bind throws UninitializedPropertyAccessException.
        Tag.log(StringDecoder.decode("") + selectedPayType.des)
        // 通知监听器支付方式变化
        listener.onPayTypeSelected(selectedPayType)
    }
}
