package unnamed;

/** A listener the camera screen may be given for its picture choice (CameraIntentBuilder). */
public interface SelectionListener {
}
