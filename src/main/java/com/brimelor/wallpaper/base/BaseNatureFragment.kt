/*
 * Base fragment that inflates a subclass-supplied view binding, hands out ViewModels and caches
 * view lookups. onCreateView stores the result of inflateBinding and returns its root, and
 * onViewCreated then calls initView followed by initData. The viewModel property is built on first
 * access from the class's second generic argument. Views found by ID are memoized in viewCache
 * until onDestroyView empties it.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {

    // 绑定对象
    lateinit var binding: VB

    // Fragment 级别的 ViewModelProvider
    private lateinit var fragmentProvider: ViewModelProvider

    // 宿主 Activity 的 ViewModelProvider
    private lateinit var activityProvider: ViewModelProvider

    // View 缓存 Map
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    // 自动推断并创建对应的 ViewModel
    val viewModel: VM by lazy {
        // Index 1 picks VM, and index 0 would be VB. The cast requires the runtime class's direct
        // superclass to carry concrete type arguments.
        val vmClass =
            ((javaClass.genericSuperclass) as ParameterizedType).actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory builds the class through its no-argument constructor, scoped to this
        // fragment.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass)
    }

    /**
     * * 从 onCreateView 中抽象出来，继承时只需返回 ViewBinding 实例
     */
    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Until this runs, reading the lateinit binding throws
        // UninitializedPropertyAccessException.
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, so initData can rely on views already being set up.
        initView()
        initData()
    }

    /**
     * 用于初始化视图
     */
    abstract fun initView()

    /**
     * 用于初始化数据
     */
    open fun initData() {}

    open fun isLoadEnabled(): Boolean {
        return true
    }

    /**
     * 获取 FragmentViewModel，可供子类扩展使用
     */
    open fun <T : ViewModel> getFragmentViewModel(clazz: Class<T>): T {
        // The provider is created on the first call and reused afterwards.
        if (!::fragmentProvider.isInitialized) {
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider[clazz]
    }

    /**
     * 获取ActivityViewModel，可供子类扩展使用
     */
    open fun <T : ViewModel> getActivityViewModel(clazz: Class<T>): T {
        if (!::activityProvider.isInitialized) {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            val activity = requireActivity()
            activityProvider = ViewModelProvider(activity)
        }
        return activityProvider[clazz]
    }

    /**
     * * 清除所有已缓存的 View 引用。
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * * 根据 ID 查找缓存 View。
     * @param id View 的资源 ID
     * @return 对应的 View，如果未找到则返回 null
     */
    open fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // A missing root view or ID returns null from findCachedView without storing anything,
            // so a later call retries the lookup.
            view?.findViewById(id) ?: return null
        }
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view hierarchy starts with an empty cache, so views from the destroyed one are
        // not returned.
        clearViewCache()
    }
}
