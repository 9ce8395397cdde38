/*
 * Holds the names and codes shared by the bootrom code; BUSINESS_NAME is the key the
 * password-policy task and the key-update listener both use to look up bootrom templates and the
 * config handler.
 */
package com.huawei.common.bootrom.constants;

public final class BootRomConstants {
    public static final String BUSINESS_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusiness";
    public static final String FEATURE_IDENTIFY =
            "org-opendaylight-yang-gen-v1-com-huawei-campus-acm-deviceconfig-bootrom-rev190505-BootromBusiness";
    public static final int NOT_CONFIGURED = 0;
    public static final int CONFIGURED = 1;

    public static final int CONFIG_RESULT_SUCCESS = 0;
    public static final String CONFIGFROM_DEFAULT = "default";

    private BootRomConstants() {
    }
}
