package com.dalritro.pipi.wallpaper.functions.hair_change

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The page of the main screen's style-design tab: empty, since MainActivity intercepts a click on
 * that tab and opens HairChangeDetailAct instead.
 */
class HairChangePlaceholderFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
