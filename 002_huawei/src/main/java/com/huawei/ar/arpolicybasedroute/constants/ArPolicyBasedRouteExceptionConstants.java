/*
 * Builds the error keys for policy-based route validation. The two keys built from PREFIX have the
 * same text as the literal keys that ArPolicyModel throws when a network is already used by
 * another route or has a QoS policy.
 */
package com.huawei.ar.arpolicybasedroute.constants;

/**
 * Description: ArPolicyBasedRoute Exception Constants.
 */
public final class ArPolicyBasedRouteExceptionConstants {

    /**
     * 错误码前缀
     */
    public static final String PREFIX = "arpolicybasedroute.validtor.";
    /**
     * 网络已被策略路由应用
     */
    public static final String NETWORK_HAS_PBR = PREFIX + "network.haspbr.0x00f300f0";

    /**
     * 网络已被qos流分类应用
     */
    public static final String NETWORK_HAS_POLICY = PREFIX + "network.haspolicy.0x00f300f1";

    /**
     * redirect interface not support
     */
    public static final String NETWORK_REDIRECTINTERFACE_NOT_SUPPORT =
        "core.validator.network.arpolicybasedroute.redirectinterface.not.support.0304221001";

    /**
     * The private constructor keeps the class from being instantiated, because it only serves
     * static keys.
     */
    private ArPolicyBasedRouteExceptionConstants() {
    }
}
