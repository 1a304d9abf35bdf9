/*
 * Shows a two-column grid of avatar materials for a surname and gender that arrive as fragment
 * arguments, loading pages from the view model each time the refresh layout refreshes or loads
 * more. newInstance stores the two strings in the bundle. initView copies them into the view model
 * and then calls initList, which sets up the grid, item binding, paging and scroll listeners.
 * initData then starts the first load. Tapping an item opens the edit screen with that item, and
 * page opens, taps, scroll stops and item exposures are each tracked through reportEvent.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemFragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import unnamed.DimensionUtils
import unnamed.EventTracker2 as EventTracker
import unnamed.ImageLoader
import unnamed.StringCrypto

class LastNameAvatarListFragment :
    BaseNatureFragment<FragmentLastNameAvatarListBinding, LastNameAvatarListFragVM>() {

    /**
     * Tells the exposure listener which item name sits at a position by reading the grid adapter's
     * models. It is attached in initList.
     */
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun getExposureState(position: Int): Pair<Boolean, String> {
            // Any exception from reading the model returns false with an empty name, so a bad
            // position counts as not exposed instead of crashing.
            return try {
                val itemData =
                    binding.recyclerView.bindingAdapter.getModel<LastNameAvatarMaterial>(position)
                true to itemData.name
            } catch (e: Exception) {
                false to ""
            }
        }

        override fun getItemCount(): Int {
            // models is null until the first page arrives, so the count falls back to 0.
            return binding.recyclerView.bindingAdapter.models?.size ?: 0
        }

        override fun onItemExposed(position: Int, name: String) {
            try {
                // Tracking errors are caught and printed here, so they never propagate into the
                // scroll callback.
                reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""), name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every event is sent under the same tracked name. The category and item name default to empty
     * strings, so the page-open and scroll-stop calls pass only an action.
     */
    private fun reportEvent(
        category: String = "",
        action: String,
        exposedIndexItemName: String = ""
    ) {
        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                category, action,
                exposedIndexItemName = exposedIndexItemName
            )
        )
    }

    override fun initView() {
        reportEvent(action = StringCrypto.decrypt(""))
        // If there are no arguments, the view model fields stay unchanged. A missing key yields an
        // empty string.
        arguments?.let { bundle ->
            viewModel.lastName = bundle.getString(ARG_KEY_ONE) ?: ""
            viewModel.gender = bundle.getString(ARG_KEY_TWO) ?: ""
        }
        initList()
    }

    override fun initData() {
        // Relies on the onRefresh handler registered in initList, because the refresh only
        // triggers that callback.
        binding.refreshLayout.refresh()
    }

    private fun initList() {
        // Two columns, with 8dp dividers added separately for the vertical and horizontal
        // directions.
        binding.recyclerView.grid(2)
            .divider {
                setDivider(DimensionUtils.dpToPx(8, requireContext()))
                orientation = DividerOrientation.VERTICAL
            }.divider {
                setDivider(DimensionUtils.dpToPx(8, requireContext()))
                orientation = DividerOrientation.HORIZONTAL
            }
            .setup {
                addType<LastNameAvatarMaterial>(R.layout.item_fragment_last_name_avatar_list)
                onClick(R.id.csl_item) {
                    val itemData = getModel<LastNameAvatarMaterial>()
                    reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""), itemData.name)
                    LastNameAvatarEditActivity.start(context, itemData)
                }
                onBind {
                    // Binds to the recycled item view on every bind, so the view always shows the
                    // current model.
                    val inner = ItemFragmentLastNameAvatarListBinding.bind(itemView)
                    val item = getModel<LastNameAvatarMaterial>()

                    ImageLoader.loadRoundRect(
                        inner.avatar,
                        item.thumbUrl,
                        DimensionUtils.dpToPx(12, requireContext())
                    )
                    // Only vipStatus equal to 1 shows the badge. Any other value hides it, which
                    // also clears a badge left on a reused view.
                    inner.vipBadge.isVisible = item.vipStatus == 1
                }
            }

        binding.refreshLayout.onRefresh {
            scope {
                // index is the refresh layout's current page. fetchList returns that page's items
                // and a flag that addData's lambda uses to decide whether another page can be
                // loaded.
                val pair = viewModel.fetchList(index)
                addData(pair.first) { pair.second }
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only on the idle state, so each scroll produces one event when motion
                // stops rather than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止
                    reportEvent(action = StringCrypto.decrypt(""))
                }
            }
        })
        binding.recyclerView.addOnScrollListener(exposureListener)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLastNameAvatarListBinding {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        return FragmentLastNameAvatarListBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * The same keys are used to write the bundle in newInstance and to read it in initView.
         */
        private val ARG_KEY_ONE = StringCrypto.decrypt("")
        private val ARG_KEY_TWO = StringCrypto.decrypt("")

        fun newInstance(lastName: String, gender: String): LastNameAvatarListFragment {
            val fragment = LastNameAvatarListFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_KEY_ONE, lastName)
                putString(ARG_KEY_TWO, gender)
            }
            return fragment
        }
    }
}
