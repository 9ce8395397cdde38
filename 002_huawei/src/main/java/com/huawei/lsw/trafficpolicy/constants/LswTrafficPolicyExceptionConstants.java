/*
 * Holds the message keys reported when a traffic-policy check fails, one string constant per case.
 * Each failure key is a dotted text key that ends in a hexadecimal code, and the codes rise by one
 * from the first constant to the eighth. The last constant is a shorter key with no code.
 */
package com.huawei.lsw.trafficpolicy.constants;

/**
 * LSW TRAFFIC 异常校验常量类
 *
 */
public final class LswTrafficPolicyExceptionConstants {

    /**
     * traffic策略名已经存在
     */
    public static final String LSW_TRAFFIC_CONFIG_VALIDATOR_NAME_ALREADY_EXIST =
            "core.validator.lsw.traffic.config.name.already.exist.0x04777701";

    /**
     * 参数为空
     */
    public static final String LSW_TRAFFIC_CONFIG_NULL =
            "core.validator.lsw.traffic.config.null.0x04777702";

    /**
     * direction重复
     */
    public static final String LSW_TRAFFIC_DIRECTION_REPEAT =
            "core.validator.lsw.traffic.config.direction.repeat.0x04777703";

    /**
     * traffic策略名不存在
     */
    public static final String LSW_TRAFFIC_CONFIG_UNEXIST =
            "core.validator.lsw.traffic.config.unexist.0x04777704";

    /**
     * traffic已经使用
     */
    public static final String LSW_TRAFFIC_CONFIG_IS_USE =
            "core.validator.lsw.traffic.config.is.use.0x04777705";

    /**
     * traffic下发模板不存在
     */
    public static final String LSW_TRAFFIC_TEMPLATE_UNEXIST =
            "core.validator.lsw.traffic.template.unexist.0x04777706";

    /**
     * traffic使用已存在模板
     */
    public static final String LSW_TRAFFIC_CLASSIFIER_TEMPLATE_REPEAT =
            "core.validator.lsw.traffic.classifier.template.repeat.0x04777707";

    /**
     * traffic依赖的模板在feature中使用
     */
    public static final String LSW_TRAFFIC_CONFIG_IS_USE_FEATURE =
            "core.validator.lsw.traffic.config.feature.is.use.0x04777708";

    /**
     * traffic
     */
    public static final String LSW_TRAFFIC_POLICY=
            "core.validator.lsw.traffic.policy";

    /**
     * Private, and no code here calls it, so the class is never instantiated and serves only as a
     * holder of static keys.
     */
    private LswTrafficPolicyExceptionConstants() {
    }
}
