package unnamed;

/**
 * The network and device-id helpers of DeviceInfo2 under the name some callers use.
 */
public class NetUtils extends DeviceInfo2 {
}
