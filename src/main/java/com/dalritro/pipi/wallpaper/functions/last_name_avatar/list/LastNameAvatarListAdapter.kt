/*
 * Supplies ViewPager2 with one page fragment per category, in list order, and builds each one the
 * same way the activity builds its single-category view.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

class LastNameAvatarListAdapter(activity: FragmentActivity, private val tabList: List<CategoryBean>) : FragmentStateAdapter(activity) {

    /**
     * FragmentStateAdapter can destroy and recreate pages, so each call returns a new fragment
     * instance.
     */
    override fun createFragment(position: Int): Fragment {
        val bean = tabList[position]
        return LastNameAvatarListFragment.newInstance(bean.categoryCode ?: "", bean.categoryName ?: "")
    }

    override fun getItemCount(): Int = tabList.size

}
