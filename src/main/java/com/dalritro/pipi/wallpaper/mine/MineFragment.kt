/*
 * Drives a profile-style screen: it sets up a picture list in MINE mode, fills in the VIP card
 * text and shows an unread-message dot. Taps on the rows open other screens, and most taps send a
 * tracking event first. The selected state of tvMineEdit is the one flag that both its label and
 * the list's edit mode read. EventBus delivers VIP login changes and picture-list changes on the
 * main thread. The fragment is registered from onViewCreated until onDestroyView, so the handlers
 * can rely on requireView.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.noober.background.view.BLView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppCore
import unnamed.AppFeedbackHelper
import unnamed.DialogCallback
import unnamed.EventTracker2
import unnamed.MinePictureChangeEvent
import unnamed.StringCrypto
import unnamed.UserConfigManager
import unnamed.VipManager

class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine
    }

    /**
     * Runs after the view is inflated, because every step calls requireView. The card title
     * formats the app name into a pattern using Locale.CHINA.
     */
    override fun initViews() {
        super.initViews()
        requireView().findViewById<MinePictureListView>(R.id.minePicList).setup(MinePictureListView.SceneConfig(MinePictureListView.SceneMode.MINE, FunctionScene.UNKNOWN))
        requireView().findViewById<TextView>(R.id.tv_vip_card_title).text =
            String.format(Locale.CHINA, StringCrypto.decrypt(""), AppUtils.getAppName())

        updateVipInfo()
        checkMessage()
    }

    private fun checkMessage() {
        // A null unread flag counts as no unread messages. When getAdService returns null, no
        // observer is attached and the dot keeps its layout visibility.
        AppCore.getAdService()?.observeMessageDot { hasUnread ->
            requireView().findViewById<BLView>(R.id.viewHasMessage).visibility =
                if (hasUnread ?: false) View.VISIBLE else View.GONE
        }

        requireView().findViewById<ImageView>(R.id.ivMessage).setThrottledClickListener {
            // The ad service is fetched again on each tap, so a service that was null during setup
            // can still handle a later tap.
            AppCore.getAdService()?.openMessage(requireContext())
        }
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ConstraintLayout>(R.id.clMineWork).setOnClickListener {
            // The tracking event fires even if the fragment has no context. Only the screen launch
            // is skipped when context is null.
            trackEvent(StringCrypto.decrypt(""))
            context?.let { MineWorkAct.start(it) }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clMineStyle).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))
            context?.let { MineStyleAct.start(it) }
        }

        requireView().findViewById<ConstraintLayout>(R.id.clAbout).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))
            context?.let { AboutAct.start(it) }
        }

        requireView().findViewById<ConstraintLayout>(R.id.clSetting).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))
            val context = context ?: return@setOnClickListener
            // The settings row sends base info through AppFeedbackHelper rather than opening a
            // screen of its own.
            AppFeedbackHelper.sendBaseInfo(context)
        }

        requireView().findViewById<TextView>(R.id.tvMineEdit).setOnClickListener {
            // Only the switch into edit mode is tracked. isSelected is read here before
            // toggleEditMode flips it.
            if (!requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) {
                trackEvent(StringCrypto.decrypt(""))
            }
            toggleEditMode()
        }

        requireView().findViewById<ConstraintLayout>(R.id.clGrantVip).setOnClickListener {
            VipManager.showVipDialog(
                requireActivity(),
                VipViewCommon.GrantConfig(VipViewCommon.GrantScene.MINE_ENTRY),
                object : DialogCallback {}
            )
        }
    }

    private fun toggleEditMode() {
        // The flag must flip first, because the label and the list's edit mode both read the new
        // state. If the flag were read before the flip, both would show the old mode.
        requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected =
            !requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected
        requireView().findViewById<TextView>(R.id.tvMineEdit).text =
            StringCrypto.decrypt(if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) "" else "")
        requireView().findViewById<MinePictureListView>(R.id.minePicList).setEditMode(requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected)
    }

    private fun updateVipInfo() {
        // For a VIP, the saved vipDate is shown. Fixed text replaces it when there is no saved
        // user info or its date is null.
        if (UserConfigManager.isVip()) {
            // 开通了会员，显示会员信息
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringCrypto.decrypt("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text =
                UserConfigManager.getSavedUserInfo()?.vipDate ?: StringCrypto.decrypt("")
        } else {
            // 未开通会员
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringCrypto.decrypt("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text = StringCrypto.decrypt("")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Only a change to visible sends the tracking event. Hiding the fragment sends nothing.
        if (!hidden) {
            trackEvent("", itemId = StringCrypto.decrypt(""))
        }
    }

    private fun trackEvent(
        eventName: String, actionType: String = StringCrypto.decrypt(""),
        itemId: String = StringCrypto.decrypt("")
    ) {
        // Every call sends the same event name and item_name. The caller's eventName goes into
        // tags, and actionType and itemId fall back to defaults when omitted.
        EventTracker2.track2(StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                item_name = StringCrypto.decrypt(""),
                action_type = actionType,
                tags = eventName,
                item_id = itemId
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        // The message content is not read. The VIP labels are rebuilt from
        // UserConfigManager.isVip.
        updateVipInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(event: MinePictureChangeEvent) {
        // The list is refreshed first so that hasContent reflects the new data. When the event
        // reports a change and the list is non-empty, edit mode flips; for example, selected true
        // becomes false and the list leaves edit mode.
        requireView().findViewById<MinePictureListView>(R.id.minePicList).refresh()
        if (event.isChanged()) {
            if (requireView().findViewById<MinePictureListView>(R.id.minePicList).hasContent()) {
                toggleEditMode()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here and unregistering in onDestroyView keeps the handlers from running
        // while there is no view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
