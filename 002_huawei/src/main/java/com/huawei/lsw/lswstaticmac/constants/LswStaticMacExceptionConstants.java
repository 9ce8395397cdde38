/*
 * Message keys for static MAC and switch interface validation errors, one constant per failure:
 * bad MAC format, broadcast, multicast or all-zero MAC, VLAN id out of range or null, interface
 * name not existing, repeated entry, null MAC, MAC size error, empty MAC body and null interface
 * name.
 */
package com.huawei.lsw.lswstaticmac.constants;

public class LswStaticMacExceptionConstants {
    public static final String NCV_LSW_STATICMAC_FORMAT_ERROR = "core.validator.lsw.staticmac.format.error.0304200201";
    public static final String NCV_LSW_STATICMAC_IS_BROADCAST_ERROR = "core.validator.lsw.staticmac.is.broadcast.error.0304200202";
    public static final String NCV_LSW_STATICMAC_IS_MULTICAST_ERROR = "core.validator.lsw.staticmac.is.multicast.error.0304200203";
    public static final String NCV_LSW_STATICMAC_IS_ZERO_ERROR = "core.validator.lsw.staticmac.is.zero.error.0304200204";
    public static final String NETWORKSVC_CONFIG_MAC_LSW_INTERFACE_VLANID_RANGE_ERROR = "core.validator.lsw.staticmac.vlanid.range.error.0304200205";
    public static final String NETWORKSVC_CONFIG_MAC_LSW_INTERFACE_NAME_NOT_EXIST = "core.validator.lsw.staticmac.name.not.exist.0304200206";
    public static final String NETWORKSVC_CONFIG_MAC_LSW_INTERFACE_VLANID_NULL_ERROR = "core.validator.lsw.staticmac.vlanid.null.error.0304200207";
    public static final String NCV_LSW_STATICMAC_IS_REPEAT_ERROR = "core.validator.lsw.staticmac.is.repeat.error.0304200208";
    public static final String NCV_LSW_STATICMAC_MAC_NULL_ERROR = "core.validator.lsw.staticmac.mac.null.error.0304200209";
    public static final String NCV_LSW_STATICMAC_MAC_SIZE_ERROR = "core.validator.lsw.staticmac.mac.size.error.0304200210";
    public static final String NCV_LSW_STATICMAC_MAC_BODY_NULL = "core.validator.lsw.staticmac.mac.body.null.0304200211";
    public static final String NCV_LSW_INTERFACENAME_NULL = "core.validator.lsw.interfacename.null.0304200212";

    /**
     * Throws on every construction, including a subclass's super call, so the keys are reached
     * only through the static fields.
     */
    protected LswStaticMacExceptionConstants() {
        throw new UnsupportedOperationException();
    }
}
