/*
 * Shared constants for the resource mode feature: request parameter and field names, resource mode
 * values, slot identifiers, error code strings, function names and fully qualified class names
 * stored as plain strings. Every member is static and final, so callers read them without creating
 * an instance.
 */
package com.huawei.lsw.lswresourcemode.model;

public final class LswResourceModeContant {
    /**
     * The private constructor stops the class from being instantiated, so it serves only as a
     * holder for constants.
     */
    private LswResourceModeContant() {

    }

    public static final String LSW_RESOURCE_MODE = "resourcemode";

    public static final String LSW_RESOURCE_MODE_BUSINESS = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
        + ".deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness";

    public static final String LSW_INTERFACE_DPI_ENABLE = "core.validator.network.lswresource.dpi"
        + ".enable.error.0x00f50001";

    public static final String LSW_INTERFACE_BUSINESS = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
        + ".deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";

    public static final String PARAM_PAGE_INDEX = "pageIndex";

    public static final String PARAM_KEYWORD = "keyword";

    public static final String ORDER = "order";

    /**
     * DEVICE_SLOT_INFOS holds the same text as the deviceSlotList field name in the request
     * models.
     */
    public static final String DEVICE_SLOT_INFOS = "deviceSlotList";

    public static final String PARAM_PAGE_SIZE = "pageSize";

    /**
     * RESOURCE_MODE matches the resourceMode field name used across the model classes.
     */
    public static final String RESOURCE_MODE = "resourceMode";

    public static final String SAC_RESOURCE_MODE = "sac";

    public static final String ENHANCED_SIPFPM_RESOURCE_MODE = "enhanced-sipfpm";

    public static final int PAGE_SIZE_MAX = 500;

    public static final int FILTER_SLOT_LEN = 4;

    public static final String SLOT_X_5 = "X5";

    public static final String SLOT_X_6 = "X6";

    public static final String SLOT_X_5L = "X5L";

    public static final String DEFAULT_SITE_SLOT = "default";

    public static final String DEFAULT_RESOURCE_MODE = "enhanced-arp";

    public static final String DEVICE_STACK = "stack";

    public static final String RESOURCE_MODE_ERROR = "core.validator.resourcemode.error.0x00000001";

    public static final String ADD_FUNCTION_NAME = "addPersonalization";

    public static final String UPDATE_FUNCTION_NAME = "updatePersonalization";

    public static final String DELETE_FUNCTION_NAME = "resetGlobalConfig";
}
