package unnamed;

/**
 * The listeners a {@link CameraIntentBuilder} was given, kept for the camera screen it starts (an
 * Intent can't carry them).
 */
public class CameraListenerHolder {
    public static ResultListener resultListener;
    public static SelectionListener selectionListener;
    public static CropListener cropListener;
    public static CameraListener cameraListener;
}
