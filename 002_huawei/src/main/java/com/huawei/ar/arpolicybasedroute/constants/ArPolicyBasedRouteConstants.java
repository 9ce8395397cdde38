/*
 * Holds fixed values for the AR policy-based route feature: paging defaults, caps on how many flow
 * classifications and route instances are allowed, operation log ids and message keys, and the
 * class name of the route configuration template. The cap of 64 route instances is the one
 * ArPolicyModel enforces when a new instance is created.
 */
package com.huawei.ar.arpolicybasedroute.constants;

/**
 * Description: Constants of ArPolicyBasedRoute.
 */
public final class ArPolicyBasedRouteConstants {
    /**
     * 默认页数
     */
    public static final int DEFAULT_PAGE_INDEX = 1;
    /**
     * 默认单页记录数
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * 流分类最大数目
     */
    public static final int MAX_SA_NUM = 32;
    /**
     * 策路由最大数目
     */
    public static final int MAX_PBR_NUM = 64;
    /**
     * 配置策略路由日志编号
     */
    public static final String LOG_ID_CONFIG_PBR = "01:73:10:a8";
    /**
     * 删除策略路由日志编号
     */
    public static final String LOG_ID_DELETE_PBR = "01:73:10:a9";
    /**
     * 操作对象键
     */
    public static final String LOG_OB_KEY = "ar.policybasedroute.log.operation.object";
    /**
     * 删除策略路由日志
     */
    public static final String LOG_OP_KEY_DELETE_PBR = "ar.policybasedroute.log.operation.delete";
    /**
     * 配置策略路由日志
     */
    public static final String LOG_OP_KEY_CONFIG_PBR = "ar.policybasedroute.log.operation.config";

    /**
     * AR策略路由模板
     */
    public static final String AR_POLICY_BASED_ROUTE_BUSINESS =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig" +
            ".arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness";

    /**
     * 策略路由日志详情
     */
    public static final String CATEGORICAL_BEHAVIOR_MODEL_LOG_DETAIL =
        "log.operation.device.config.policybasedroute.detail";

    /**
     * The private constructor keeps the class from being instantiated, because it only serves
     * static constants.
     */
    private ArPolicyBasedRouteConstants() {
    }
}
