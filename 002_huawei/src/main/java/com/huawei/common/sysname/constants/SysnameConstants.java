/*
 * Constants for the sysname feature: device-type tags, the fully qualified name of a generated
 * YANG business class, a validation message key, AP type labels and integer mode codes. The class
 * only holds static values and cannot be instantiated.
 */
package com.huawei.common.sysname.constants;

public final class SysnameConstants {
    /**
     * 类型为ac
     */
    public static final String DEVICE_TYPE_AC = "ac";

    /**
     * 类型为lsw
     */
    public static final String DEVICE_TYPE_LSW = "lsw";

    /**
     * 类型为ap
     */
    public static final String DEVICE_TYPE_AP = "ap";

    /**
     * 类型为fw
     */
    public static final String DEVICE_TYPE_FW = "fw";

    public static final String AC_CAMPUS = "ac_campus";

    public static final String DEVICECONFIG_PRE = "DEVICECONFIG_";

    public static final String SYSNAME_CONFIG = "sysnameConfig";

    public static final int STATE_2 = 2;

    /**
     * Fully qualified name of a generated YANG business class, kept as a string.
     */
    public static final String SYSNAME_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusiness";

    public static final String SYSNAME_FEATURE_VALUE = "sysname";

    /**
     * A message resource key rather than user-facing text.
     */
    public static final String INPUT_PARA_INVALID = "core.validator.device.name.invalid.devicenameinvalid";

    /**
     * Same literal that TacacsHandler compares against DeviceEntity.getApType().
     */
    public static final String DISTRI_AP = "distributed AP";

    public static final String FIT_AP = "Fit AP";

    public static final int CONFIG_MODE_CONFIG_FILE = 2;

    /**
     * 0代表netconf下发
     */
    public static final int NETCONF_DEV = 0;

    /**
     * ar 设备类型
     */
    public static final String AR = "ar";

    /**
     * Private so the class is never instantiated.
     */
    private SysnameConstants() {
    }
}
