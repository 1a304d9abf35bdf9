package unnamed;

/** What the camera screen is told about the crop: the pickers hand it their scene and page. */
public interface CropListener {
}
