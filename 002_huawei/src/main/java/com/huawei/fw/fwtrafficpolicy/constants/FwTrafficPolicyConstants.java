/*
 * Holds shared string and numeric constants for firewall traffic policies: traffic bounds of 60
 * and 200000000, and the two per-object limit modes.
 */
package com.huawei.fw.fwtrafficpolicy.constants;

/**
 * FwTrafficPolicy constants.<br>
 * 
 */
public class FwTrafficPolicyConstants {
    /**
     * FWTRAFFICPOLICY_TRAFFIC_MAX.
     */
    public static final long FWTRAFFICPOLICY_TRAFFIC_MAX = 200000000;

    /**
     * FWTRAFFICPOLICY_TRAFFIC_MIN.
     */
    public static final long FWTRAFFICPOLICY_TRAFFIC_MIN = 60;

    /**
     * <limit-per-object> PerIP ：限制值为每IP地址。
     */
    public static final String FWTRAFFICPOLICY_LIMIT_PERIP = "PerIP";

    /**
     * <limit-per-object> PerUser ：限制值为每用户。
     */
    public static final String FWTRAFFICPOLICY_LIMIT_PERUSER = "PerUser";

    /**
     * Any instantiation fails, including a subclass constructor that calls this one through
     * super().
     */
    protected FwTrafficPolicyConstants() {
        throw new UnsupportedOperationException();
    }
}
