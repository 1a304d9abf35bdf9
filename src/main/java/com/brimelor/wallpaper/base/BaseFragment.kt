package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringCrypto

abstract class BaseFragment : Fragment() {
    // private: the fragments that keep their own cache declare a viewCache of their own
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    var isViewCreated = false

    var isLoaded = false

    abstract fun getLayoutId(): Int

    open fun initViews() = Unit
    open fun initListeners() = Unit
    open fun loadData() = Unit

    open fun onFirstViewCreated() = Unit
    open fun onLazyLoad() = Unit
    open fun onFragmentResume() = Unit
    open fun onFragmentPause() = Unit

    // The fragment is shown again (each resume)
    open fun onVisible() = Unit

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    // MainActivity: this fragment's main tab was selected
    open fun onMainTabSelected() = Unit

    // The page tab changed: the child pages no longer shown are paused
    fun notifyTabSwitched() {
        childFragmentManager.fragments.filter { !it.isResumed }.forEach { (it as? BaseFragment)?.onFragmentPause() }
    }

    // The child page now shown (the resumed one) is told it is back
    fun refreshCurrentTab() {
        childFragmentManager.fragments.filter { it.isResumed }.forEach { (it as? BaseFragment)?.onFragmentResume() }
    }

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, state: Bundle?): View? {
        return LayoutInflater.from(context).inflate(getLayoutId(), c, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        if (!isViewCreated) onFirstViewCreated()
        initViews()
        initListeners()
        // Data is loaded only the first time the view is created
        if (!isViewCreated) {
            loadData()
            onLazyLoad()
        }
        isViewCreated = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    open fun logFragmentName() {
        Tag.logInfo("${StringCrypto.RealCustomCode("")}${this.javaClass.simpleName}")
    }
}
