// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.device.config.model;

public enum EPolicyIdentify {
    DEVICE_VLAN,
    LSW_INTERFACE,
    TIME,
    ACL,
    FW_NAT,
    SITE_AP_CLI,
    SITE_LSW_CLI,
    SITE_FW_CLI,
    SITE_AR_CLI
    ;

    public static <R> R getPolicyIdentifyValue(String arg0) {
        return null;
    }

    public String getValue() {
        return null;
    }

    public String getName() {
        return null;
    }
}
