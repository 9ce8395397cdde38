/*
 * Gathers NAT and policy-based routing settings as public constants: string keys, numeric limits,
 * mode codes, sort order words and separator strings. The private constructor keeps the class from
 * being instantiated.
 */
package com.huawei.fw.fwnat.constants;

/**
 * NAT field constants
 */
public final class NatConstants {

    public static final String NATMODE_SIMPLE = "simple";
    public static final int INT_NATMODE_SIMPLE_LOGDETAIL = 1;
    /**
     * These three values are dotted key strings, not readable text.
     */
    public static final String NAT_LOG_OPERATION_DETAIL_CONFIG = "com.huawei.campus.acm.configpackage.nat.log.detail.config";
    public static final String NAT_LOG_OPERATION_NAME = "com.huawei.campus.acm.configpackage.nat.log.operation.name";
    public static final String FW_NAT_CONFIG_NO_UPLINK_PORT = "com.huawei.campus.acm.configpackage.fwnat.no.uplink.port";

    public static final String NAT_ORDER_TYPE_ASC = "asc";
    public static final String NAT_ORDER_TYPE_DESC = "desc";

    public static final int PBR_PORT_MIN = 0;
    /**
     * Together these two values give 0 to 65535, the full range of an unsigned 16-bit TCP or UDP
     * port number.
     */
    public static final int PBR_PORT_MAX = 65535;
    public static final int PBR_NUMBER_TWO = 2;
    public static final int PBR_PORT_GROUP_LIMIT = 64;
    public static final int NAME_LENGTH = 30;
    public static final int DESCRIPTION_LENGTH = 256;
    public static final int PBR_NUM_MAX = 100;

    public static final int MODE_ONLY_SOURCE = 1;
    public static final int MODE_ONLY_DESTINATION = 2;
    public static final int MODE_BOTH = 3;
    public static final int MODE_NOT = 0;

    public static final int PORTCONVERT_YES = 1;

    public static final int DEVICE_NAT_SIZE = 1;
    public static final int DEVICE_NAT_IP_OR_PORT_SIZE = 1;
    public static final int IP_LIST_SIZE = 1;

    // split str
    public static final String PBR_PORT_WHOLE_SPLIT = ",";
    /**
     * Each separator is one character with no special meaning in a regular expression, so it can
     * be passed to String.split as it stands, like the comma above.
     */
    public static final String PBR_PORT_SEGMENT_SPLIT = "-";
    public static final String PBR_IP_WITH_MASK_SPLIT = "/";

    /**
     * Matches the fully qualified name of the generated FwnatBusiness class that FwNatConfig
     * imports.
     */
    public static final String FW_NAT_BUSINESS_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness";

    private NatConstants() {
    }
}
