/*
 * Shared string, number and error-code constants for secure access. Several of them repeat
 * literals that other classes in this package declare privately, such as Extended_Access and
 * Authen_Profile.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

/**
 * 安全接入常量
 */
public final class SecuAccConstants {
    public static final String NO_PROFILE = "noProfile";

    /**
     * Association mode under which MgrOrchUtil.convertApInterface still treats ports with a
     * NO_ACCESS peer type as unconfigured.
     */
    public static final String NO_ASSOCIATION = "NoAssociation";

    public static final Integer FIRST = 0;

    public static final String EXTENDED_ACCESS = "Extended_Access";

    public static final String EXT = "ext";

    public static final String FABRIC_GLOBAL_FREERULE = "Fabric_Global_Freerule";

    public static final String EXT_ACL_TEMPLATE_PREFIX = "extfreerule";

    public static final String SECURITY_ACCESS_SSID_AUTHEN =
            "security.access.validator.ssid.authen.error.0x014c0013";

    public static final String SECURITY_ACCESS_AUTHORS_ERROR =
            "security.access.validator.author.error.0x014c0022";

    public static final int LOCK_NUM = 1;

    public static final String AUTHEN_PROFILE = "Authen_Profile";

    public static final String DEVICE_NOT_EXIST = "Device not exist.";

    public static final String EXTENDED_ACCESS_SERVICE_TYPE = "ExtendAccess";

    public static final int MIN_ACL = 3000;

    public static final int MAX_ACL = 3031;

    public static final String OID_PREFIX = "tenantid:";

    public static final int MAX_LAYER = 3;

    public static final String ANY_STRING = ".*";

    public static final int FIRST_EDGE = 0;

    public static final int MAX_LENGTH = 128;

    public static final String IPV4 = "ipv4";

    public static final String IPV6 = "ipv6";

    public static final String IPV4_ACL_PROFILE_TYPE = "common";

    // V4
    public static final String IPV4_USER_ACL_PROFILE = "user_acl";

    // V6
    public static final String IPV6_ACL_PROFILE = "acl_advance_ipv6";

    /**
     * IPv4 ACL template numbers span 6000 to 6031 and IPv6 ones span 3001 to 3031, while MIN_ACL
     * and MAX_ACL hold 3000 and 3031.
     */
    public static final Integer IPV4_ACL_TEMPLATE_ACL_NUM_BEGIN = 6000;

    public static final Integer IPV4_ACL_TEMPLATE_ACL_NUM_END = 6031;

    public static final Integer IPV6_ACL_TEMPLATE_ACL_NUM_BEGIN = 3001;

    public static final Integer IPV6_ACL_TEMPLATE_ACL_NUM_END = 3031;

    private SecuAccConstants() {
    }
}
