package com.brimelor.base.helper

import unnamed.ListItem
import unnamed.UserConfigManager

object ListDataHelper {
    val bannerAdFixedPos by lazy { -1 }

    val bannerAdN21Pos by lazy { -1 }

    // 未取到配置时使用默认位置
    val fixedAdPos by lazy { UserConfigManager.instance.getAppConfig()?.listFixedAd_sm ?: 3 }

    val n21AdPos by lazy { UserConfigManager.instance.getAppConfig()?.listN21Ad_sm ?: 7 }

    /** The ad cells a list gets: one fixed cell, then one after every few items. */
    enum class ListAdType { FIXED_AD, N21_AD }

    // A list (HomeItemFragment) takes its own splicer as ListDataHelper(): it counts across the pages it is given
    operator fun invoke(): Splicer = Splicer()

    class Splicer {
        private var position = 0
        private var fixedPlaced = false
        private var sinceLastAd = 0

        /** A new first page: count from the top again. */
        fun reset() {
            position = 0
            fixedPlaced = false
            sinceLastAd = 0
        }

        /**
         * The page's items with the ad cells put in: the fixed cell at list position [fixedAdPos], then an
         * N21 cell after every [n21AdPos] items; a position of 0 or less turns that cell off.
         */
        fun wrap(items: List<ListItem>, createAd: (ListAdType) -> ListItem): List<ListItem> {
            val out = ArrayList<ListItem>(items.size + 2)
            for (item in items) {
                if (!fixedPlaced && fixedAdPos > 0 && position == fixedAdPos) {
                    out.add(createAd(ListAdType.FIXED_AD))
                    position++
                    fixedPlaced = true
                    sinceLastAd = 0
                } else if ((fixedPlaced || fixedAdPos <= 0) && n21AdPos > 0 && sinceLastAd == n21AdPos) {
                    out.add(createAd(ListAdType.N21_AD))
                    position++
                    sinceLastAd = 0
                }
                out.add(item)
                position++
                sinceLastAd++
            }
            return out
        }
    }
}
