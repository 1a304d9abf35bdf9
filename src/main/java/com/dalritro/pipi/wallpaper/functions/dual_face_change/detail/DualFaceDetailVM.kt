package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/**
 * The view model DualFaceDetailActivity is built with (BaseNatureActivity creates it from the
 * type argument); the screen keeps its state in its list, so it holds nothing.
 */
class DualFaceDetailVM : ViewModel()
