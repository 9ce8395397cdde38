/*
 * Holds the shared constants of the LSW defend feature: whitelist type strings, the fixed policy
 * name and whitelist ID, the policy identifier class name, an error code key, and limits such as
 * 100 devices per delivery and 128 characters per input string. CustomAclRule reads
 * IP_MASK_SPLITER and MAX_INPUT_LENGTH when comparing IPs.
 */
package com.huawei.lsw.lswdefend.constants;

/**
 * LSW防护常量类
 *
 */
public final class LswDefendConstants {
    /**
     * 空字符串常量
     */
    public static final String EMPTY_STR = "";

    /**
     * Int常量 2
     */
    public static final int NUM_2 = 2;

    /**
     * 白名单类型-Profile
     */
    public static final String ACL_TYPE_PROFILE = "Profile";

    /**
     * 白名单类型-Custom
     */
    public static final String ACL_TYPE_CUSTOM = "Custom";

    /**
     * 白名单profile type
     */
    public static final String ACL_PROFILE_TYPE = "acl_advance";

    /**
     * lswdefend常量
     */
    public static final String LSW_DEFEND = "lswdefend";

    /**
     * 防攻击策略名称
     */
    public static final String LSW_DEFEND_POLICY_NAME = "campus_defend_policy";

    /**
     * 防护白名单ID
     */
    public static final Long LSW_DEFEND_WHITELIST_ID = 1L;

    /**
     * defend policy policyIdentify
     */
    public static final String LSW_DEFEND_POLICYIDENTIFY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness";

    /**
     * LSW 防护 ACL rule 超过配置上限
     */
    public static final String ACL_RULE_EXCEED = "core.validator.network.common.lswdefend.aclrule.exceed.error.0x00fa011b";

    /**
     * 单次防护策略下发的设备总数
     */
    public static final int MAX_DEVICE_SIZE = 100;

    /**
     * ipMask 分隔符
     */
    public static final String IP_MASK_SPLITER = "/";

    /**
     * 输入字符串最大长度
     */
    public static final int MAX_INPUT_LENGTH = 128;


    /**
     * Private, so this final class is never instantiated; every member is static and is read
     * through the class name.
     */
    private LswDefendConstants() {
    }
}
