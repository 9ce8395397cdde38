/*
 * Message keys for the errors ApStaticMacValidator raises; each key becomes the code of a
 * ValidatorException, so changing one changes the code callers receive and report.
 */
package com.huawei.ap.apstaticmac.constants;

/**
 * 静态MAC校验异常码
 */
public class ApStaticMacExceptionConstants {

    public static final String NCV_AP_STATICMAC_FORMAT_ERROR = "core.validator.ap.staticmac.format.error.0304400001";

    public static final String NCV_AP_STATICMAC_IS_BROADCAST_ERROR
        = "core.validator.ap.staticmac.is.broadcast.error.0304400002";

    public static final String NCV_AP_STATICMAC_IS_MULTICAST_ERROR
        = "core.validator.ap.staticmac.is.multicast.error.0304400003";

    public static final String NCV_AP_STATICMAC_IS_ZERO_ERROR = "core.validator.ap.staticmac.is.zero.error.0304400004";

    /**
     * Raised when a VLAN ID falls outside 1 to 4094 inclusive.
     */
    public static final String NETWORKSVC_CONFIG_MAC_AP_INTERFACE_VLANID_RANGE_ERROR
        = "core.validator.ap.staticmac.vlanid.range.error.0304400005";

    public static final String NETWORKSVC_CONFIG_MAC_AP_INTERFACE_NAME_NOT_EXIST
        = "core.validator.ap.staticmac.name.not.exist.0304400006";

    public static final String NETWORKSVC_CONFIG_MAC_AP_INTERFACE_VLANID_NULL_ERROR
        = "core.validator.ap.staticmac.vlanid.null.error.0304400007";

    /**
     * Raised when the same MAC, compared case-insensitively, appears twice with the same VLAN.
     */
    public static final String NCV_AP_STATICMAC_IS_REPEAT_ERROR
        = "core.validator.ap.staticmac.is.repeat.error.0304400008";

    public static final String NCV_AP_STATICMAC_MAC_NULL_ERROR = "core.validator.ap.staticmac.mac.null.error.0304400009";

    /**
     * Raised when a request carries more than 128 static MAC entries.
     */
    public static final String NCV_AP_STATICMAC_MAC_SIZE_ERROR = "core.validator.ap.staticmac.mac.size.error.0304400010";

    public static final String NCV_AP_STATICMAC_MAC_BODY_NULL = "core.validator.ap.staticmac.mac.body.null.0304400011";

    public static final String NCV_AP_INTERFACENAME_NULL = "core.validator.ap.interfacename.null.0304400012";

    /**
     * Raised when an entry's interface has no configured VLAN set containing its VLAN; the
     * validator passes the interface name and VLAN ID as message arguments.
     */
    public static final String NCV_AP_STATICMAC_NO_IF_VLAN_ERROR
        = "core.validator.ap.staticmac.is.repeat.error.0304400013";

    protected ApStaticMacExceptionConstants() {
        throw new UnsupportedOperationException();
    }

}
