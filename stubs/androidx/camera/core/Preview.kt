// Stand-in for CameraX's androidx.camera.core.Preview (not served by the registry; a camera is
// device-facing): only the SurfaceProvider type that CameraPreviewContainer hands out.
package androidx.camera.core

class Preview private constructor() {

    /** Where a camera preview would draw; the stand-in camera never asks for a surface. */
    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: Any)
    }
}
