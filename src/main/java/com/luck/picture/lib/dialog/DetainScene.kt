package com.luck.picture.lib.dialog

/** 权限被拒时挽留弹窗的场景：相册或相机 */
enum class DetainScene {
    IMAGE,
    CAMARE
}
