/*
 * Feature keys for the device compatibility table, and the error codes returned when a device
 * model lacks IPv6 free-rule or escape-ACL support.
 */
package com.huawei.campus.fabric.netfabric.service.devicemodeladapter;

public interface DeviceTypeConstants {
    /**
     * 免规则
     */
    String FREERULE_IPV6 = "freerule_ipv6";

    String ESCAPEACL_IPV6 = "escape_ipv6acl";

    String FREERULE_IPV6_ERRORCODE = "fabric.device.type.not.supported.ipv6.free.rule.0x014c00212";

    String ESCAPEACL_IPV6_ERRORCODE = "fabric.device.type.not.supported.ipv6.escape.acl.0x014c00213";

}
