/*
 * Shows four nature entries in a two-column grid and opens the art filter screen for the entry
 * that is tapped. initListeners gives the RecyclerView its grid layout manager and the shared
 * adapter. loadData fills that adapter and attaches the click handler, which passes the tapped
 * item's title as the tag.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import unnamed.StringCrypto
import unnamed.NatureItem

class NatureHomeFragment : BaseFragment() {

    private val items = arrayListOf<NatureItem>(
        NatureItem(R.mipmap.img_nature_home_list_item_1, StringCrypto.decrypt("")),
        NatureItem(R.mipmap.img_nature_home_list_item_2, StringCrypto.decrypt("")),
        NatureItem(R.mipmap.img_nature_home_list_item_3, StringCrypto.decrypt("")),
        NatureItem(R.mipmap.img_nature_home_list_item_4, StringCrypto.decrypt("")),
    )
    private val adapter = HomeListAdapter()
    override fun getLayoutId() = R.layout.layout_fragment_home_nature

    override fun initListeners() {
        super.initListeners()

        requireView().findViewById<RecyclerView>(R.id.rvList).run {
            layoutManager = GridLayoutManager(this@NatureHomeFragment.context, 2)
            adapter = this@NatureHomeFragment.adapter
        }
    }
    override fun loadData() {
        super.loadData()

        adapter.setList(items)

        // The click position indexes items directly, which lines up because the adapter was filled
        // with this same list.
        adapter.setOnItemClickListener { _, _, position ->
            ArtFilterExecAct.startWithTag(requireContext(), items[position].title)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
