// Stand-in for the UROI ad-revenue statistics SDK's enums, com.bytedance.uroi.sdk.stats.sdk.ad.enums (not served by
// any registry): the ad networks EventTracker names.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
