package com.brimelor.base.view.stickerview.bean

/** The kind of a watermark edit entry; no caller names a kind yet. */
enum class WaterMarkEditType
