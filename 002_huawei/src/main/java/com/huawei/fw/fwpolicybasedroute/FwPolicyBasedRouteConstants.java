/*
 * Shared constants for policy-based route handling: a numeric cap named MAX_SA_NUM, three log
 * identifiers for the configure, delete and change operations, and message keys for the operation
 * object, the delete and configure operations and the route name.
 */
package com.huawei.fw.fwpolicybasedroute;

/**
 * FwPolicyBasedRouteConstants
 */
public final class FwPolicyBasedRouteConstants {
    /**
     * maxSaNum
     */
    public static final int MAX_SA_NUM = 64;

    /**
     * config id
     */
    public static final String LOG_ID_CONFIG_PBR = "66:77:00:05";

    /**
     * delete id
     */
    public static final String LOG_ID_DELETE_PBR = "66:77:00:09";

    /**
     * update id
     */
    public static final String LOG_ID_CHANGE_PBR = "66:77:00:17";

    /**
     * operation object key
     */
    public static final String LOG_OB_KEY = "fw.policybasedroute.log.operation.object";

    /**
     * operation delete key
     */
    public static final String LOG_OP_KEY_DELETE_PBR = "fw.policybasedroute.log.operation.delete";

    /**
     * operation config key
     */
    public static final String LOG_OP_KEY_CONFIG_PBR = "fw.policybasedroute.log.operation.config";

    /**
     * FW_POLICY_BASED_ROUTE_NAME
     */
    public static final String FW_POLICY_BASED_ROUTE_NAME = "fw.policybasedroute.base.route.name";


    /**
     * The private constructor stops instantiation, so the final class serves only as a holder of
     * static values.
     */
    private FwPolicyBasedRouteConstants() {
    }
}
