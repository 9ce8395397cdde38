/*
 * Shared constants for the traffic-policy feature: length and count limits, the inbound, outbound
 * and both strings, text keys, paging defaults, and the fully qualified names of the generated
 * business classes used for saving and deleting. The class is final with a private constructor, so
 * it is only read through its static fields. PAGESIZE_DEFAULT and DEFULT_PAGESIZE hold the same
 * page size, once as a string and once as an int, so changing one without the other makes the two
 * defaults disagree.
 */
package com.huawei.lsw.trafficpolicy.constants;

/**
 * LSW TRAFFIC 限制常量类
 *
 */
public final class LswTrafficPolicyConstants {
    /**
     * 名字最长限制
     */
    public static final Integer LENGTH_OF_NAME = 32;

    /**
     * 简述最长限制
     */
    public static final Integer LENGTH_OF_DESCRIPTION = 256;

    /**
     * 规则最大数量
     */
    public static final Integer MAX_RULE_NUM = 256;

    /**
     * 流策略最大数量
     */
    public static final Integer MAX_POLICY_NUM = 256;


    /**
     * 删除事件参数数量
     */
    public static final int DELETE_EVE_SIZE = 2;

    /**
     * Policy Name
     */
    public static final String POLICY_NAME = "Policy Name";

    /**
     *LSWTRAFFICPOLICY
     */
    public static final String LSWTRAFFICPOLICY = "lswTrafficPolicy";
    
    /**
     *LSWTRAFFICPOLICYDEL
     */
    public static final String LSWTRAFFICPOLICYDEL = "lswTrafficPolicyDel";
    
    /**
     * INBOUND
     */
    public static final String INBOUND = "inbound";

    /**
     * OUTBOUND
     */
    public static final String OUTBOUND = "outbound";

    /**
     * both
     */
    public static final String BOTH = "both";

    /**
     * Traffic_Classifier
     */
    public static final String TRAFFIC_CLASSIFIER = "Traffic_Classifier";

    /**
     * Traffic_Behavior
     */
    public static final String TRAFFIC_BEHAVIOR = "Traffic_Behavior";

    /**
     * featuregroup
     */
    public static final String FEATURE_GROUP = "featuregroup";

    /**
     * PAGEINDEX 默认
     */
    public static final String PAGEINDEX_DEFAULT = "1";

    /**
     * PAGESIZE 默认
     */
    public static final String PAGESIZE_DEFAULT = "10";

    /**
     * 默认每页记录数
     */
    public static final int DEFULT_PAGESIZE = 10;

    /**
     * 负数
     */
    public static final int COMPARE_NEGATIVE = -1;

    /**
     * 业务实体名称
     */
    public static final String BUSINESS_CLS_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy"
                    + ".rev191114.LswtrafficPolicies";

    /**
     * 删除业务实体名称
     */
    public static final String BUSINESS_CLS_DEL_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy"
                    + ".rev191114.LswDeltrafficPolicies";

    /**
     * Private so no instance can be created; every member is a static field read directly.
     */
    private LswTrafficPolicyConstants() {
    }


}
