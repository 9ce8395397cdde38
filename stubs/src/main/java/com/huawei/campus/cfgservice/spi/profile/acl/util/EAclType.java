// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.acl.util;

public enum EAclType {
    ADVANCE,
    COMMON
    ;

    /** The type as the ACL profiles store it. */
    public String getValue() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
