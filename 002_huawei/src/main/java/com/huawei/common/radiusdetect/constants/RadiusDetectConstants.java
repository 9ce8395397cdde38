/*
 * Fixed limits for dead detection, an interval of 1 to 300 and a count of 1 to 65535, held as
 * boxed Integer constants.
 */
package com.huawei.common.radiusdetect.constants;

public final class RadiusDetectConstants {
    public static final Integer DEAD_INTERVAL_MIN_NUM = 1;
    public static final Integer DEAD_INTERVAL_MAX_NUM = 300;
    public static final Integer DEAD_COUNT_MIN_NUM = 1;
    public static final Integer DEAD_COUNT_MAX_NUM = 65535;
    /**
     * Names the same generated type that RadiusDetectConfig imports.
     */
    public static final String RADIUSDETECT_FEATURE_PACKAGE_NAME =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radiusdetect.rev220401.RadiusdetectBusiness";

    private RadiusDetectConstants() {
    }
}
