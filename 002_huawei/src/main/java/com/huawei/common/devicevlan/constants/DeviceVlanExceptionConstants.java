/*
 * Holds message keys for VLAN ID validation errors on LSW interfaces; each key is written as two
 * literals that join into one dotted key ending in a numeric code.
 */
package com.huawei.common.devicevlan.constants;

/**
 * DeviceVlan 异常信息常量
 */
public final class DeviceVlanExceptionConstants {
    public final static String NETWORKSVC_CONFIG_LSW_INTERFACE_TRUNK_VLAN_ERROR = "core.validator.network" +
            ".lswinterface.vlanid.error.0304200008";
    public final static String NETWORKSVC_CONFIG_LSW_INTERFACE_VLANID_ERROR = "core.validator.network" +
            ".lswinterface.vlanid.error.0304200007";

    private DeviceVlanExceptionConstants() {
    }
}
