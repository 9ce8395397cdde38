/*
 * String constants shared by the roaming-group tasks and RgUtil: handler and template identifier,
 * two cloud AP type labels, required version fragment.
 */
package com.huawei.ap.roaminggroup;

public final class RoaminggroupConstants {

    public static final String ROAMING_GROUP_NAME = "roamingGroup";

    public static final String ROAMING_GROUP_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus." +
            "acm.deviceconfig.ap.business.roaminggroup.rev190509.ZoneInfo";

    public static final String CLOUD_AP = "cloud AP";

    public static final String CENTER_AP = "cloud central AP";

    /**
     * Matched as a substring of each device's software version in RgUtil.
     */
    public static final String AP_VER = "V200R007";

    private RoaminggroupConstants() {
    }
}
