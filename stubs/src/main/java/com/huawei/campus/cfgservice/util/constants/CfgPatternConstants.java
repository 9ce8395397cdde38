// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.constants;

public class CfgPatternConstants {

    public static final String INITLOGINUSER_NAME_PATTERN = "INITLOGINUSER_NAME_PATTERN";

    public static final String ACL_NUMBER_PATTERN = "ACL_NUMBER_PATTERN";

    public static final String DECIMAL3_PATTERN = "DECIMAL3_PATTERN";

    public static final String DOMAIN_NAME_PATTERN = "DOMAIN_NAME_PATTERN";

    public static final String SEGMENT_PORT_PATTERN = "SEGMENT_PORT_PATTERN";

    public static final String PORT_PATTERN = "PORT_PATTERN";

    public static final String SECUREAUTH_MASK_PATTERN = "SECUREAUTH_MASK_PATTERN";

    public static final String IP_PATTERN = "IP_PATTERN";

    public static final String MAC_ADDRESS_PATTERN = "MAC_ADDRESS_PATTERN";

    public static final String HALF_WIDTH_CHARACTER_PATTERN = "HALF_WIDTH_CHARACTER_PATTERN";
}
