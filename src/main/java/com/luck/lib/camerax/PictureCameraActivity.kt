package com.luck.lib.camerax

import android.app.Activity
import android.os.Bundle

/**
 * Stand-in for the picker fork's camera screen (device-facing: CameraX and a camera are not to be had
 * here). It takes no picture: it closes at once with RESULT_CANCELED, as when the user backs out of
 * the camera, so the picker that started it (CameraIntentBuilder) goes on as after a cancel.
 */
class PictureCameraActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
