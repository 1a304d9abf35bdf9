package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Body of the GDT server-to-server bid request sent as JSON (GdtBiddingRequest.bidWithJsonRequest): the same
 * request as GDTS2SBiddingBean.Req, with the wire names of its fields, plus the request and impression ids.
 */
public class BidRequestBody {

    public String id;
    @JSONField(name = "imp")
    public List<Imp> imps;
    public App app;
    public Device device;
    public Ext ext;

    public static class Imp {
        public String id;
        public String bidfloorcur;
        public String tagid;
        public Video video;

        public static class Video {
            @JSONField(name = "h")
            public int height;
            @JSONField(name = "w")
            public int width;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "w")
        public int width;
        @JSONField(name = "connectiontype")
        public int connectionType;
        public String imei;
        public String ifa;
        @JSONField(name = "session_id")
        public String sessionId;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String devicetype;
        public String language;
        public Geo geo;
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceExt {
            public String oaid;
            @JSONField(name = "android_id")
            public String androidId;
        }
    }

    public static class Ext {
        @JSONField(name = "buyer_id")
        public String buyerId;
        @JSONField(name = "wx_installed")
        public boolean wxInstalled;
        @JSONField(name = "opensdk_ver")
        public String opensdkVer;
        @JSONField(name = "sdk_info")
        public String sdkInfo;
    }
}
