package unnamed;

/** A listener the camera screen may be given for its camera events (CameraIntentBuilder). */
public interface CameraListener {
}
