/*
 * Builds the main screen's bottom tabs, each a TabBean holding a name, a fragment and
 * selected/normal icons. A lazily created default list of four tabs can be replaced from config
 * through updateTabs. When isVipEnabled is false, getTabs returns that shared list. Otherwise it
 * builds a fresh list whose shape depends on ListChecker's value and list membership, or it
 * returns the tabs of an INatureTabHelper. setPendingTabClass stores a fragment class name; the
 * next findTabIndex call turns it into a tab index and then clears it.
 */
package com.dalritro.pipi.wallpaper.main

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.route.service.INatureTabHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMainFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import unnamed.ListChecker
import unnamed.NatureTabProvider
import unnamed.StringCrypto
import unnamed.TabBean
import unnamed.UserConfigManager

object MainTabHelper {

    /**
     * Fully qualified fragment class name to select next; an empty value matches no tab, since
     * class names are never empty, so findTabIndex falls back to 0.
     */
    private var pendingTabClass = ""

    /**
     * Created on first access with the four default tabs; updateTabs later replaces its contents
     * in place.
     */
    private val tabList: ArrayList<TabBean> by lazy {
        ArrayList<TabBean>().apply {
            addAll(buildDefaultTabs())
        }
    }
    private val natureTabs: ArrayList<TabBean>
        get() {
            // Read fresh on each access; when no helper is available a new empty list is returned,
            // so this path can yield zero tabs.
            val helper: INatureTabHelper = NatureTabProvider.getHelper() ?: return ArrayList()
            return helper.tabs
        }

    private fun createFragmentFromRoute(): Fragment {
        // Resolves a fragment through an ARouter route; a null result or a non-Fragment object is
        // replaced by a blank Fragment, so the tab always has a fragment.
        return ARouter.getInstance()
            .build(StringCrypto.decrypt(""))
            .navigation()
            ?.let { if (it is Fragment) it else Fragment() } ?: Fragment()
    }

    /**
     * Same four fragments and icons, in the same order, as createTab types 0–3 and the non-VIP
     * branch of getTabs; keep all three in step when changing them.
     */
    private fun buildDefaultTabs(): List<TabBean> {
        return listOf(
            TabBean().apply {
                name = StringCrypto.decrypt("")
                fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_face_chagne_sel
                normalIcon = R.mipmap.ic_main_face_chagne_normal
            },
            TabBean().apply {
                name = StringCrypto.decrypt("")
                fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                normalIcon = R.mipmap.ic_main_img_face_chagne_normal
            },
            TabBean().apply {
                name = StringCrypto.decrypt("")
                fragment = HairChangePlaceholderFragment()
                selectedIcon = R.mipmap.ic_style_design
                normalIcon = R.mipmap.ic_style_design
            },
            TabBean().apply {
                name = StringCrypto.decrypt("")
                fragment = MineFragment()
                selectedIcon = R.mipmap.ic_main_mine_sel
                normalIcon = R.mipmap.ic_main_mine_normal
            }
        )
    }

    private fun createTab(tabConfig: TabConfigBean): TabBean {
        // Maps config type 0–3 onto the four default tabs, using the configured name; any other
        // type gives a blank TabBean with no fragment, which findTabIndex skips.
        return when (tabConfig.type) {
            0 -> TabBean().apply {
                name = tabConfig.name
                fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_face_chagne_sel
                normalIcon = R.mipmap.ic_main_face_chagne_normal
            }

            1 -> TabBean().apply {
                name = tabConfig.name
                fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                normalIcon = R.mipmap.ic_main_img_face_chagne_normal
            }

            2 -> TabBean().apply {
                name = tabConfig.name
                fragment = HairChangePlaceholderFragment()
                selectedIcon = R.mipmap.ic_style_design
                normalIcon = R.mipmap.ic_style_design
            }

            3 -> TabBean().apply {
                name = tabConfig.name
                fragment = MineFragment()
                selectedIcon = R.mipmap.ic_main_mine_sel
                normalIcon = R.mipmap.ic_main_mine_normal
            }

            else -> TabBean()
        }
    }

    // Index of the tab whose fragment class matches the pending class (0 if none); the pending class is consumed.
    fun findTabIndex(tabs: List<TabBean>): Int {
        // Cleared before the search, so a pending class is used by one call only, even when no tab
        // matches. Example: a pending com.dalritro.pipi.wallpaper.mine.MineFragment with the
        // default tabs gives index 3.
        val tabClass = pendingTabClass
        pendingTabClass = ""
        val index =
            tabs.indexOfFirst { tab -> tab.fragment != null && tabClass == tab.fragment!!.javaClass.name }
        return if (index >= 0) {
            index
        } else {
            0
        }
    }

    fun updateTabs(tabs: List<TabConfigBean>) {
        // An empty config is ignored and the previous tabs stay, rather than the list being
        // emptied.
        if (tabs.isEmpty()) {
            return
        }

        // Mutated in place, so a caller already holding this list from getTabs sees the new tabs.
        tabList.clear()
        tabList.addAll(tabs.map { tab -> createTab(tab) })
    }

    fun setPendingTabClass(cls: String) {
        pendingTabClass = cls
    }

    /**
     * Branches in priority order: the shared list when not VIP; a two-tab list for one ListChecker
     * value; the helper's tabs when in the tertiary list; otherwise a fresh list of three or four
     * tabs.
     */
    fun getTabs(): ArrayList<TabBean> {
        val tabs = ArrayList<TabBean>()

        if (!UserConfigManager.isVipEnabled) {
            // Returns the shared instance, not a copy, so a caller that changes it also changes
            // what later calls return.
            return tabList
        }

        if (UserConfigManager.isVipEnabled) {
            if (ListChecker.currentValue() == StringCrypto.decrypt("")) {
                // This local list shadows the tabList property; it is built anew on each call and
                // never stored.
                val tabList = ArrayList<TabBean>()
                val tabBean0 = TabBean()
                tabBean0.name = StringCrypto.decrypt("")
                tabBean0.fragment = NatureMainFragment()
                tabBean0.selectedIcon = R.mipmap.ic_main_play_sel_nature
                tabBean0.normalIcon = R.mipmap.ic_main_play_normal_nature
                tabList.add(tabBean0)

                val tabBean1 = TabBean()
                tabBean1.name = StringCrypto.decrypt("")
                tabBean1.fragment = NatureMineFragment()
                tabBean1.selectedIcon = R.mipmap.ic_main_mine_sel_nature
                tabBean1.normalIcon = R.mipmap.ic_main_mine_normal_nature
                tabList.add(tabBean1)
                return tabList
            }
        }

        // isVipEnabled is always true at this point, because the false case returned earlier.
        if (UserConfigManager.isVipEnabled && ListChecker.isInTertiaryList()) {
            return natureTabs
        }

        if (UserConfigManager.isVipEnabled) {
            tabs.add(
                TabBean().apply {
                    name = StringCrypto.decrypt("")
                    fragment = NatureHomeFragment()
                    selectedIcon = R.mipmap.ic_nature_home_sel
                    normalIcon = R.mipmap.ic_nature_home_normal
                }
            )
            tabs.add(
                TabBean().apply {
                    name = StringCrypto.decrypt("")
                    // The second tab's fragment comes from the ARouter route, or is a blank
                    // Fragment when the route does not resolve to one.
                    fragment = createFragmentFromRoute()
                    selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                    normalIcon = R.mipmap.nature_icon_main_tab_mix_0
                }
            )
            // An extra tab with a plain Fragment is added only when ListChecker's value equals
            // either of two strings, giving four tabs instead of three.
            if (ListChecker.currentValue() == StringCrypto.decrypt("") || ListChecker.currentValue() == StringCrypto.decrypt(
                    ""
                )
            ) {
                tabs.add(TabBean().apply {
                    name = StringCrypto.decrypt("")
                    fragment = Fragment()
                    selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                    normalIcon = R.mipmap.nature_icon_main_tab_mix_0
                })
            }
            tabs.add(
                TabBean().apply {
                    name = StringCrypto.decrypt("")
                    fragment = NatureMineFragment()
                    selectedIcon = R.mipmap.ic_nature_mine_sel
                    normalIcon = R.mipmap.ic_nature_mine_normal
                }
            )
        } else {
            tabs.add(
                TabBean().apply {
                    name = StringCrypto.decrypt("")
                    fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                    selectedIcon = R.mipmap.ic_main_face_chagne_sel
                    normalIcon = R.mipmap.ic_main_face_chagne_normal
                }
            )

            tabs.add(
                TabBean().apply {
                    name = StringCrypto.decrypt("")
                    fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                    selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                    normalIcon = R.mipmap.ic_main_img_face_chagne_normal
                }
            )

            tabs.add(
                TabBean().apply {
                    name = StringCrypto.decrypt("")
                    fragment = HairChangePlaceholderFragment()
                    selectedIcon = R.mipmap.ic_style_design
                    normalIcon = R.mipmap.ic_style_design
                }
            )

            tabs.add(
                TabBean().apply {
                    name = StringCrypto.decrypt("")
                    fragment = MineFragment()
                    selectedIcon = R.mipmap.ic_main_mine_sel
                    normalIcon = R.mipmap.ic_main_mine_normal
                }
            )
        }

        return tabs
    }
}
