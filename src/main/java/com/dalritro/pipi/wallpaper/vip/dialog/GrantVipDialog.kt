package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogGrantVipFullBinding
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.DialogCallback
import unnamed.DimensionUtils
import unnamed.EventTracker2
import unnamed.FreeTrialManager
import unnamed.FunctionSceneUtil
import unnamed.MediaPickCallback
import unnamed.MediaPickHelper
import unnamed.PayResultCallback
import unnamed.PaySuccessCallback
import unnamed.PayTask2
import unnamed.PayTypeSelector
import unnamed.PopupBuilder
import unnamed.SdkInitializer
import unnamed.StringCrypto
import unnamed.Task
import unnamed.UserConfigManager
import unnamed.VipManager

//底部全屏-权益界面
class GrantVipDialog private constructor(var mActivity: Activity, var params: VipViewCommon.Params, private val callback: DialogCallback) : BaseFullScreenPopupView(mActivity),
    Task {
    private fun showPlayer() {
        findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
        findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
        videoPlayer.playFileOrDefault(mActivity, findViewById<StyledPlayerView>(R.id.playerView))
    }

    private lateinit var binding: DialogGrantVipFullBinding

    private val payHelper = PayViewHelper(mActivity)
    private val payTypeSwitcher = PayTypeSelector()// 支付渠道切换辅助
    private val productAdapter = VipProductAdapter()
    private val videoPlayer = MyVideoPlayer(mActivity)

    //界面状态
    private var viewState = VipViewCommon.ViewState.COMMON

    //页面名称
    private var pageName = ""

    //挽留弹窗中已选择放弃
    private var grantDone = false

    //获取视频背景
    private fun getBgVideoResId(): Int {
        return params.bgVideoResId
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_grant_vip_full
    }

    override fun bindViews() {
        super.bindViews()
        binding = DialogGrantVipFullBinding.bind(popupImplView)
        pageName = when (params.grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.HOME_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.MINE_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                when (params.functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> StringCrypto.decrypt("")
                    FunctionScene.VIDEO_FACE_CHANGE -> StringCrypto.decrypt("")
                    FunctionScene.AGE_CHANGE_OLD -> StringCrypto.decrypt("")
                    FunctionScene.AGE_CHANGE_YOUNG -> StringCrypto.decrypt("")
                    FunctionScene.PORTRAIT_DRIVER -> StringCrypto.decrypt("")
                    FunctionScene.HAIR_CHANGE -> StringCrypto.decrypt("")
                    FunctionScene.IMG_TO_VIDEO -> StringCrypto.decrypt("")
                    FunctionScene.DUAL_FACE_IMG -> StringCrypto.decrypt("")
                    FunctionScene.VIP_MAKE_FREE_TRIAL -> StringCrypto.decrypt("")
                    FunctionScene.LAST_NAME_AVATAR -> StringCrypto.decrypt("")
                    else -> ""
                }
            }
            else -> ""
        }
        execute()
    }

    override fun startEntryAnimation() {
        val animation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        findViewById<RelativeLayout>(R.id.rlGrantVip).startAnimation(animation)
        //播放背景视频
        videoPlayer.playRawResource(findViewById<StyledPlayerView>(R.id.playerView), getBgVideoResId())
        //会员商品列表
        findViewById<RecyclerView>(R.id.vipList).layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.vipList).adapter = productAdapter
        findViewById<RecyclerView>(R.id.vipList).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = DimensionUtils.intDpToPx(8, context)
                }
            }
        })

        // 支付方式切换
        payTypeSwitcher.bind(
            findViewById<LinearLayout>(R.id.llWxPay),
            findViewById<LinearLayout>(R.id.llAliPay),
            object : PayTypeSelector.PayTypeListener {
                override fun onPayTypeSelected(type: PayType) {
                    productAdapter.updateSelection(type)
                    when (type) {
                        PayType.WX -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_select)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_unselect)
                        }

                        PayType.ALI -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_unselect)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_select)
                        }

                        else -> {}
                    }
                    try {
                        val product = productAdapter.data[productAdapter.getSelectedIndex()]
                        updateProductInfo(product)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )

        // 刷新赠送权益入口
        refreshGrantEntry()
    }

    fun releasePlayer() {
        videoPlayer.release()
    }

    override fun onDismiss() {
        super.onDismiss()
        VipManager.onGrantDialogDismiss()
     }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        when (viewState) {
            VipViewCommon.ViewState.COMMON -> callback.close()
            VipViewCommon.ViewState.GRANT_SUCCESS -> callback.onGrantSuccess()
            else -> {}
        }
        videoPlayer.release()
        payHelper.release()
    }

    override fun onBackPressed(): Boolean {
        if (interceptBack() || grantDone) return true

        // 新手引导特殊处理：关闭引导相关页面
        if (params.grantScene == VipViewCommon.GrantScene.FIRST_LAUNCH) {
            dismiss()
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            ActivityUtils.finishActivity(MakingAct::class.java)
            return true
        }

        // 已用过试用则直接关闭，否则走挽留逻辑
        if (FreeTrialManager.hasUsedFreeTrial(context)) {
            dismiss()
            return true
        }
        if (showRetainDialog()) return true

        return super.onBackPressed()
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        VipManager.onGrantDialogShow()
        VipManager.saveGrantDialogShow()

        //打点
        val vipSource = UserConfigManager.getGender().code
        val productId = params.bean?.execId ?: ""
        val keyValueExtName = params.bean?.extName ?: ""
        EventTracker2.track2(StringCrypto.decrypt(""),
            EventTracker2.buildProperties(pageName = StringCrypto.decrypt(""), position_from = StringCrypto.decrypt(""),
                 paySource = StringCrypto.decrypt(""), vipSource = vipSource, productId = productId, functionUnlock = pageName, keyValueExtName = keyValueExtName,
                isNewUserStr = FunctionSceneUtil.dualFaceFlag(params.functionScene)))
    }

    override fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgBack).apply { setOnClickListener { v -> onBackClick(v) } }
        productAdapter.setOnItemClickListener { adapter, view, position ->
            onProductItemClick(adapter, view, position)
        }
        //立即开通
        findViewById<RelativeLayout>(R.id.rlGrantVip).apply { setOnClickListener { v -> onGrantVipClick(v) } }
        //用户使用者-协议
        findViewById<TextView>(R.id.tvAgreement).apply { setOnClickListener { v -> onUserAgreementClick(v) } }
        //用户续费-协议
        findViewById<TextView>(R.id.tvAutoRenewAgreement).apply { setOnClickListener { v -> onAutoRenewAgreementClick(v) } }
    }

    override fun onInitView() {
        findViewById<FrameLayout>(R.id.flCover).postDelayed({ showPlayer() }, 0L)
        payHelper.setCallback(object : PaySuccessCallback {
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        })
    }

    // 点击VIP协议
    private fun onUserAgreementClick(v: View) {
        val currPageStr = StringCrypto.decrypt("")
        val textStrVip = UserConfigManager.getVipAgreementText()
        SdkInitializer.openWebPage(mActivity, StringCrypto.decrypt("") + textStrVip + StringCrypto.decrypt("") + currPageStr + StringCrypto.decrypt(""))
    }

    // 点击自动续费协议
    private fun onAutoRenewAgreementClick(v: View) {
        val currPageStr = StringCrypto.decrypt("")
        val textStrAutoPay = UserConfigManager.getAutoPayAgreementText()
        SdkInitializer.openWebPage(mActivity, StringCrypto.decrypt("") + textStrAutoPay + StringCrypto.decrypt("") + currPageStr + StringCrypto.decrypt(""))
    }

    // 点击返回按钮
    private fun onBackClick(v: View) {
        //打点
        val vipSource = UserConfigManager.getGender().code
        val keyValueExtName = params.bean?.extName ?: ""
        EventTracker2.track2(StringCrypto.decrypt(""), EventTracker2.buildProperties(pageName = StringCrypto.decrypt(""), position_from = StringCrypto.decrypt(""), resultReason = StringCrypto.decrypt(""),
             paySource = StringCrypto.decrypt(""), vipSource = vipSource, functionUnlock = pageName, keyValueExtName = keyValueExtName,
            isNewUserStr = FunctionSceneUtil.dualFaceFlag(params.functionScene)))
        onBackPressed()
    }

    // 点击VIP商品
    private fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        productAdapter.setSelectedIndex(position)
        val dataList = productAdapter.data
        if (position < dataList.size) {
            updateProductInfo(dataList[position])
        }
        productAdapter.notifyDataSetChanged()
    }

    //点击开始支付
    private fun onGrantVipClick(v: View) {
        if (!DebouncingUtils.isValid(findViewById<RelativeLayout>(R.id.rlGrantVip), 1000)) return
        val dataList: MutableList<VipProductBean> = productAdapter.data
        val bean = if (productAdapter.getSelectedIndex() < dataList.size) {
            dataList[productAdapter.getSelectedIndex()]
        } else {
            null
        }
        bean ?: return
        // 打点
        val vipSource = UserConfigManager.getGender().code
        val productId = params.bean?.execId ?: ""
        val payChannel = payTypeSwitcher.getSelectedPayType().des
        val showGoodsName = bean.showGoodsName ?: ""
        val keyValueExtName = params.bean?.extName ?: ""
        EventTracker2.track2(
            StringCrypto.decrypt(""), EventTracker2.buildProperties(
                pageName = StringCrypto.decrypt(""), position_from = StringCrypto.decrypt(""), resultReason = StringCrypto.decrypt(""),
                 paySource = StringCrypto.decrypt(""), vipSource = vipSource, productId = productId, functionUnlock = pageName, orderType = payChannel, keyValueExtName = keyValueExtName, showGoodsName = showGoodsName,
                isNewUserStr = FunctionSceneUtil.dualFaceFlag(params.functionScene)))
        // 开始支付
        checkAgreementThen(bean) { launchPay(bean) }
    }

    //检查用户协议
    private fun checkAgreementThen(product: VipProductBean, agreeCallback: () -> Unit) {
        if (!PayManager.isSubscription(product)) {
            agreeCallback.invoke()
            return
        }
        val checkBox = findViewById<CheckBox>(R.id.cbAgree).takeIf { it.isChecked }
        if (checkBox != null) {
            agreeCallback.invoke()
        } else {
            //协议弹窗
            MakeSureAgree4PayDialog.show(mActivity) {
                // 同意则顺便勾上协议 checkbox
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                agreeCallback.invoke()
            }
        }
    }

    //选择素材回调
    private fun requestMaterialPick(callback: (LocalMedia) -> Unit) {
        MediaPickHelper.pickMedia(
            mActivity, MediaPickHelper.PickParams(
                FunctionScene.VIP_MAKE_FREE_TRIAL, PageTag(StringCrypto.decrypt(""))
            ), object : MediaPickCallback {
                override fun onMediaPicked(selectedMedia: LocalMedia) {
                    callback.invoke(selectedMedia)
                }

                override fun cancel() {
                }
            }
        )
    }

    //刷新商品信息
    private fun updateProductInfo(product: VipProductBean) {
        // 商品描述更新
        val goodsExtDoc = product.goodsExtDoc
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductDes).apply {
                visibility = View.VISIBLE
                text = goodsExtDoc
            }
        } else {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }
        // 更新协议区域显示
        if (PayManager.isSubscription(product)) {
            // 订阅商品：显示带 checkbox 的协议区域和自动续费协议
            findViewById<CheckBox>(R.id.cbAgree).apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvVipAgreementPre).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvAutoRenewAgreement).apply {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.tvVipAgreementPre).text = StringCrypto.decrypt("")
            findViewById<CheckBox>(R.id.cbAgree).apply {
                visibility = View.GONE
            }
            findViewById<TextView>(R.id.tvAutoRenewAgreement).apply {
                visibility = View.GONE
            }
        }
    }

    //加载产品列表
    override fun loadProducts() {
        PayManager.getProductList { list ->
            productAdapter.setList(list)
            payTypeSwitcher.setChannelVisibility(productAdapter.hasWxProducts(), productAdapter.hasAliProducts())
            if (productAdapter.hasAliProducts()) {
                payTypeSwitcher.selectPayType(PayType.ALI)
            } else if (productAdapter.hasWxProducts()) {
                payTypeSwitcher.selectPayType(PayType.WX)
            }
        }
    }

    //开始支付
    private fun launchPay(product: VipProductBean) {
        PayManager.pay(PayTask2(mActivity, product, payTypeSwitcher.getSelectedPayType()).apply {
            setPageName(pageName)
            setBean(params.bean)
            setPayViewHelper(payHelper)
            setDualFaceFlag(FunctionSceneUtil.dualFaceFlag(params.functionScene))
            setPayCallback(object : PayResultCallback {
                override fun onSuccess() {
                    viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                    dismiss()
                }

                override fun onFail(payFailScene: PayFailScene) {}
            })
        })
    }

    //刷新赠送权益入口
    private fun refreshGrantEntry() {
        if (FreeTrialManager.isFreeTrialEnabled().not()) {
            binding.freeTrialEntry.visibility = View.GONE
            return
        }
        //不是新手引导，才允许显示授权
        if (params.grantScene == VipViewCommon.GrantScene.FIRST_LAUNCH) {
            binding.freeTrialEntry.visibility = View.GONE
            return
        }
        val bean = FreeTrialManager.getTrialMaterial() ?: return
        //没有试用资格-不显示
        if (FreeTrialManager.hasUsedFreeTrial(context)) {
            binding.freeTrialEntry.visibility = View.GONE
            return
        }
        val vipSource = UserConfigManager.getGender().code
        val keyValueExtName = params.bean?.extName ?: ""
        EventTracker2.track2(
            StringCrypto.decrypt(""), EventTracker2.buildProperties(
            pageName = StringCrypto.decrypt(""), resultReason = StringCrypto.decrypt(""), paySource = StringCrypto.decrypt(""),
            vipSource = vipSource, functionUnlock = pageName,
            keyValueExtName = keyValueExtName,
            isNewUserStr = FunctionSceneUtil.dualFaceFlag(params.functionScene))
        )
        binding.freeTrialEntry.setOnClickListener { v ->
            onFreeTrialClick(bean, v)
        }
    }

    //点击免费试用
    private fun onFreeTrialClick(bean: MaterialBean, v: View) {
        val vipSource = UserConfigManager.getGender().code
        val keyValueExtName = params.bean?.extName ?: ""
        EventTracker2.track2(
            StringCrypto.decrypt(""), EventTracker2.buildProperties(
            pageName = StringCrypto.decrypt(""),
            resultReason = StringCrypto.decrypt(""), paySource = StringCrypto.decrypt(""), vipSource = vipSource,
            functionUnlock = pageName, keyValueExtName = keyValueExtName,
            isNewUserStr = FunctionSceneUtil.dualFaceFlag(params.functionScene))
        )

        execFreeTrial(bean)
    }

    //处理免费试用业务
    private fun execFreeTrial(bean: MaterialBean) {
        pageName = StringCrypto.decrypt("")
        //选择素材后-进入合成界面
        requestMaterialPick { localMedia ->
            MakingAct.start(context, bean, localMedia, FunctionScene.VIP_MAKE_FREE_TRIAL, BusinessScene.VIP_MAKE_FREE_TRIAL)
            //监听生命周期
            if (mActivity is FragmentActivity) {
                try {
                    (mActivity as FragmentActivity).lifecycle.addObserver(lifecycleObserver)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //生命周期监听
    private val lifecycleObserver = LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
        onLifecycleEvent(
            source, event
        )
    }

    //生命周期事件处理
    private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            binding.root.post { resumePlayer() }
        }
    }

    //继续播放视频背景
    private fun resumePlayer() {
        //播放背景视频
        videoPlayer.playFileOrDefault(context, findViewById<StyledPlayerView>(R.id.playerView))
        //已用过试用则隐藏免费试用入口
        if (FreeTrialManager.hasUsedFreeTrial(context)) {
            binding.freeTrialEntry.visibility = View.GONE
        }
        //移除生命周期监听
        try {
            (mActivity as FragmentActivity).lifecycle.removeObserver(lifecycleObserver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    //显示挽留弹窗
    private fun showRetainDialog(): Boolean {
        //没试用机会
        val material = FreeTrialManager.getTrialMaterial() ?: return false

        //已用过试用就不展示
        if (FreeTrialManager.hasUsedFreeTrial(context)) {
            return false
        }
        val vipSource = UserConfigManager.getGender().code
        val keyValueExtName = params.bean?.extName ?: ""
        val currentFunc = FunctionSceneUtil.getSceneName(params.functionScene)
        EventTracker2.track2(
            StringCrypto.decrypt(""), EventTracker2.buildProperties(
            pageName = StringCrypto.decrypt(""), position_from = StringCrypto.decrypt(""), paySource = StringCrypto.decrypt(""),
            vipSource = vipSource, functionUnlock = currentFunc,
            keyValueExtName = keyValueExtName,
            isNewUserStr = FunctionSceneUtil.dualFaceFlag(params.functionScene))
        )
        FreeTrialRetainDialog.show(context, material.thumbUrl ?: "", object : FreeTrialRetainDialog.TrialRetainListener {
            override fun onConfirm() {
                //进行免费试用
                val vipSource = UserConfigManager.getGender().code
                val keyValueExtName = params.bean?.extName ?: ""
                EventTracker2.track2(
                    StringCrypto.decrypt(""), EventTracker2.buildProperties(
                        pageName = StringCrypto.decrypt(""),
                        position_from = StringCrypto.decrypt(""),
                        resultReason = StringCrypto.decrypt(""), paySource = StringCrypto.decrypt(""), vipSource = vipSource, functionUnlock = pageName,
                        keyValueExtName = keyValueExtName,
                        isNewUserStr = FunctionSceneUtil.dualFaceFlag(params.functionScene)
                    )
                )
                execFreeTrial(material)
            }

            override fun onClose() {
                //打点
                val vipSource = UserConfigManager.getGender().code
                val keyValueExtName = params.bean?.extName ?: ""
                EventTracker2.track2(
                    StringCrypto.decrypt(""), EventTracker2.buildProperties(
                        pageName = StringCrypto.decrypt(""), position_from = StringCrypto.decrypt(""), resultReason = StringCrypto.decrypt(""),
                        paySource = StringCrypto.decrypt(""), vipSource = vipSource, functionUnlock = pageName,
                        keyValueExtName = keyValueExtName,
                        isNewUserStr = FunctionSceneUtil.dualFaceFlag(params.functionScene))
                )
                grantDone = true
                dismiss()
            }
        })
        return true
    }

    companion object Launcher {
        fun show(activity: Activity, params: VipViewCommon.Params, callback: DialogCallback) {
            PopupBuilder.Builder(activity)
                .asCustom(GrantVipDialog(activity, params, callback))
                .show()
        }
    }
}
