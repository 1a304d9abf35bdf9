// Stand-in for CameraX's androidx.camera.view.PreviewView (not served by the registry; a camera is
// device-facing): an empty FrameLayout whose surface provider takes no frames.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
