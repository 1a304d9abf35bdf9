/*
 * Hosts a HomeFragment set up for a function scene inside flContainer, with a VIP badge above it.
 * setScene must run before the view is built, because initViews reads the scene once to pick the
 * title image and to configure the child. The fragment registers on the EventBus when its view is
 * first created and unregisters in onDestroy. Between those, each DevicesLoginMessage on the main
 * thread shows or hides the badge by VIP state, and tapping the badge opens the VIP dialog.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.view.View
import android.widget.ImageView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide
import unnamed.UserConfigManager
import unnamed.VipManager

class ChangeFaceFragment : BaseFragment() {
    /**
     * Defaults to video face change; any scene other than IMG_FACE_CHANGE gets the video title
     * image.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_face
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (UserConfigManager.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.VISIBLE
        }
    }

    override fun initViews() {
        super.initViews()
        val imgTitle = requireView().findViewById<ImageView>(R.id.imgTag)
        imgTitle.setImageResource(if (scene == FunctionScene.IMG_FACE_CHANGE) R.mipmap.img_text_img_change_face_title else R.mipmap.img_text_video_change_face_title)
        val imgGrantVip = requireView().findViewById<ImageView>(R.id.imgGrantVip)
        imgGrantVip.visibility = if (UserConfigManager.isVip()) View.GONE else View.VISIBLE
        Glide.with(this).asDrawable().load(R.mipmap.img_home_tab_vip_tag).into(imgGrantVip)
        // replace swaps out any fragment already in flContainer instead of stacking another on
        // top.
        childFragmentManager.beginTransaction().replace(R.id.flContainer, HomeFragment().setFunctionScene(scene)).commit()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            VipManager.showVipDialog(requireActivity())
        }
    }

    /**
     * Returns this so it can be chained after the constructor; a later call does not refresh the
     * title or the child.
     */
    fun setScene(scene: FunctionScene): ChangeFaceFragment {
        this.scene = scene
        return this
    }

    override fun onFirstViewCreated() {
        super.onFirstViewCreated()
        EventBus.getDefault().register(this)
    }
}
