package com.huawei.common.pnpenable.constants;

/**
 * Description: PnpEnableConstants<br>
 */
public final class PnpEnableConstants {
    /**
     * PNP_ENABLE enum
     */
    public static final String PNP_ENABLE = "pnpenable";

    /**
     * PnpEnable default value
     */
    public static final Boolean PNP_DEFAULT = false;

    // 一次允许开局分组最多下发设备数量
    public static final int MAX_DEVICE_COUNT = 1000;

    /**
     * PnpEnable BusinessIdentify
     */
    public static final String PNPVLAN_IDENTITY
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness";

    /**
     * PnpEnable FeatureIdentify
     */
    public static final String PNP_ENABLE_FEATURE_IDENTIFY = "org-opendaylight-yang-gen-v1-com-huawei-campus-acm"
            + "-deviceconfig-pnpvlan-rev200329-PnpvlanEnableBusiness";

    /**
     * private constructor
     */
    private PnpEnableConstants() {

    }
}
