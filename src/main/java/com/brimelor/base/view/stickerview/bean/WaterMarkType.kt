package com.brimelor.base.view.stickerview.bean

/** The kind of a watermark: the baby growth record is the one WaterMarkViewFactory names. */
enum class WaterMarkType {
    BABY_GROWTH_RECORD_TYPE,
}
