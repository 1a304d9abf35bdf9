package com.brimelor.base.view.stickerview.bean

/** The kind of a watermark; no caller names a kind yet. */
enum class WaterMarkType
