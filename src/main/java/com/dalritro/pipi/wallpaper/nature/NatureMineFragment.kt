/*
 * Shows a profile page whose three rows each send a different set of app information through
 * AppFeedbackHelper, and fills a text view with the code from AppCodeProvider. Views come from a
 * per-instance id cache that is emptied when the view is destroyed.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.custom.CaseNumberTextView
import com.dalritro.pipi.wallpaper.R
import unnamed.AppCodeProvider
import unnamed.AppFeedbackHelper

class NatureMineFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.layout_fragment_mine_nature

    override fun initListeners() {
        super.initListeners()
        (findView(R.id.clAgreement) as ConstraintLayout).setOnClickListener {
            // A click while the fragment has no context does nothing.
            context?.let {
                AppFeedbackHelper.sendFullInfo(it)
            }
        }
        (findView(R.id.clPrivacy) as ConstraintLayout).setOnClickListener {
            context?.let {
                AppFeedbackHelper.sendAppInfo(it)
            }
        }
        (findView(R.id.clSetting) as ConstraintLayout).setOnClickListener {
            context?.let {
                AppFeedbackHelper.sendBaseInfo(it)
            }
        }

        (findView(R.id.appCodeView) as CaseNumberTextView).text = AppCodeProvider.instance.getAppCode()
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache keeps findView from returning views of the destroyed layout.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up by id once and keeps it for later calls
    override fun findView(id: Int): View? {
        // Only non-null results are stored, so an id absent from the layout is searched again each
        // time.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }
}
