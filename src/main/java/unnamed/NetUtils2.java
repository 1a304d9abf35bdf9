package unnamed;

/**
 * The android-id helper of DeviceInfo2 under the name AdLogger uses.
 */
public class NetUtils2 extends DeviceInfo2 {
}
