/*
 * Shared constants for LLDP configuration: the feature key and its defaults, the fully qualified
 * names of the generated YANG business classes for LLDP and related features, and the message keys
 * that the validators raise when LLDP cannot be turned off.
 */
package com.huawei.common.lldp.constants;

public final class LldpConstants {
    public static final String LLDP = "lldp";

    /**
     * Two separate default enable values are kept, with LLDP on by default and off for the AR
     * variant.
     */
    public static final Boolean LLDP_DEFAULT = true;

    public static final Boolean LLDP_DEFAULT_AR = false;

    /**
     * Each class name is built from two literals joined with +, which still gives a compile-time
     * constant string.
     */
    public static final String LLDP_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig." + "lldp.rev171227.LldpBusiness";

    public static final String MGRVLAN_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig" + ".mgrvlan.rev180314.MgrvlanBusiness";

    public static final String FWINTERFACE_FEATURE_PACKAGE_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
            + ".deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness";

    public static final String ARINTERFACE_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320" + ".ArInterfaces";
    public static final String GROUPARINTERFACE_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320"
                    + ".GroupArInterfaces";

    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    /**
     * LldpValidator raises this key when the plug-and-play VLAN template for the object has its
     * start flag set.
     */
    public static final String LLDP_MGRVLAN = "core.validator.network.common.lldp.contain.mgrvlan.enable.0x00f300a1";

    public static final String LLDP_COMMON = "core.validator.network.common.lldp.contain.lldp.enable.0x00f300a2";

    /**
     * LldpValidator raises this key when voice VLAN relations still depend on LLDP for the object.
     */
    public static final String LLDP_CLOSE_RELY_VOICEVLAN =
            "core.validator.network.common.lldp.close.rely.voicevlan.0x00f300b4";

    public static final String LLDP_CLOSE_RELY_INTERFACE =
            "core.validator.network.common.lldp.close.rely.interface.0x00f3010a";

    /**
     * LldpValidator uses this as the profileType value when it looks up interface relations that
     * depend on LLDP.
     */
    public static final String COMMON_LLDP_RELY_INTERFACE_LLDP = "common_relate_interface_lldp";

    /**
     * The private constructor stops anyone from creating an instance of this holder of static
     * values.
     */
    private LldpConstants() {
    }
}
