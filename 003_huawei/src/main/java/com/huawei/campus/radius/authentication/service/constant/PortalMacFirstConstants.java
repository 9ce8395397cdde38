/*
 * Collects constants for portal MAC-first records: sizes, timer periods, millisecond durations,
 * labels, mode strings and a named query name. The class cannot be instantiated.
 */
package com.huawei.campus.radius.authentication.service.constant;

/**
 * Portal Mac First Constants.
 */
public final class PortalMacFirstConstants {
    // portal cache of mac is empty
    public static final int PORTAL_MAC_EMPTY = 0;

    public static final int PAGE_SIZE = 500;

    public static final int BATCH_SIZE = 1000;

    public static final int QUEUE_SIZE = 50000;

    public static final int TIMER_PERIOD = 1;

    public static final int TEN_TIMER_PERIOD = 10;

    /**
     * Each duration builds on the one before: 60 * 1000 = 60000, 60 * 60000 = 3600000 and 24 *
     * 3600000 = 86400000. All fit in an int, but int arithmetic such as 25 * DAY goes past
     * 2147483647 and overflows, so widen to long before scaling.
     */
    public static final int SECOND = 1000;

    public static final int MINUTE = 60000;

    public static final int HOUR = 3600000;

    public static final int DAY = 86400000;


    public static final String MAC_CLEAN_TYPE_USER_NOT_EXIST = "userNotExistPoralMacRecord";

    public static final String MAC_CLEAN_TYPE_MAC_EXPIRED = "expiredPortalMacRecord";

    public static final String CONFIG_TEMPLATE_AUTH_MODE = "open";

    public static final String PORTAL_MAC_AUTH = "mac";

    public static final String PORTAL_MODEL_AUTH = "portalController";

    /**
     * PortalMacFirstEntity declares its named native query under this name, so lookups must use
     * this constant.
     */
    public static final String QUERY_IDS_BY_TENANT_AND_MAC_LIST = "query.ids.by.tenantId.and.macList";

    private PortalMacFirstConstants() {
    }
}
