// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.device.config.model;

public enum EPolicyIdentify {
    DEVICE_VLAN,
    LSW_INTERFACE,
    TIME,
    ACL,
    FW_NAT,
    FW_INTERFACE,
    FW_DNS,
    FW_NETWORK,
    FW_VPN,
    FW_IPSECVPN,
    DNS("ardns"),
    NETWORK("arnetwork"),
    ARNAT_EASYIP,
    AR_INTERFACE,
    AR_STATIC_ROUTE,
    GROUP_AR_INTERFACE,
    UPLINK_MNG,
    SITE_AP_CLI,
    SITE_LSW_CLI,
    SITE_FW_CLI,
    SITE_AR_CLI,
    AP_SSID,
    AP_STATIC_MAC,
    AP_VPN,
    CENTRAL_AP_INTERFACE,
    CLOUD_AP_INTERFACE,
    DISTRI_INTERFACE("distriapinterface"),
    GCENTRAL_AP_INTERFACE,
    GCLOUDAP_INTERFACE,
    GDISTRI_INTERFACE("gdistriapinterface"),
    GROUP_RADIO,
    LSW_STATIC_ROUTE("lswstaticroute")
    ;

    /** The {@code @BusinessConfig} name of the policy's handler. */
    private final String name;

    EPolicyIdentify() {
        this.name = name().replace("_", "").toLowerCase(java.util.Locale.ROOT);
    }

    EPolicyIdentify(String name) {
        this.name = name;
    }

    /** The business identify of the handler registered under this name (an identify is its own), null when none is. */
    @SuppressWarnings("unchecked")
    public static <R> R getPolicyIdentifyValue(String name) {
        return (R) com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory.getPolicyIdentify(name);
    }

    public String getValue() {
        return getPolicyIdentifyValue(name);
    }

    public String getName() {
        return name;
    }
}
