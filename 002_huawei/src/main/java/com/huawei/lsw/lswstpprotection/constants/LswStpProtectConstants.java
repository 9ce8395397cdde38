/*
 * Holds constants for STP protection: fully qualified names of generated config classes, paging
 * parameter names and limits, and default port values.
 */
package com.huawei.lsw.lswstpprotection.constants;

/**
 * Description: lsw stp protection constants class
 */
public final class LswStpProtectConstants {
    /**
     * Fully qualified class name split across two literals; the concatenation yields one string.
     */
    public static final String LSWSTPPROTECTION_NAME = "org.opendaylight.yang.gen.v1.com.huawei." + "campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtection";

    public static final String PARAM_PAGE_INDEX = "pageIndex";

    public static final String PARAM_PAGE_SIZE = "pageSize";

    public static final String PARAM_KEYWORD = "keyword";

    public static final String LSW_INTERFACE_POLICYIDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus" + ".acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";

    public static final String STP_EDGED_PORT_DISABLE = "false";

    public static final int DEFAULT_VLAN_ID = 1;

    public static final String DEFAULT_ALLOW_THROUGH_VLAN = "1";

    public static final String DEFAULT_LINK_TYPE = "trunk";

    public static final Integer STACKROLE_MASTER = 1;

    public static final int PAGE_SIZE_MAX = 50;

    public static final int MAX_SIZE = 128000;

    /**
     * Private constructor, so the class only serves its static fields.
     */
    private LswStpProtectConstants() {
    }

}
