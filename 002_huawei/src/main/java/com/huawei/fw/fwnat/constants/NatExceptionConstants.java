/*
 * Holds the message keys for NAT configuration validation errors, each key ending in its own
 * numeric code; the private constructor blocks instantiation.
 */
package com.huawei.fw.fwnat.constants;

/**
 * NAT exception code
 */
public final class NatExceptionConstants {

    public static final String NAT_CONFIG_NULL = "core.validator.network.nat.config.null.0304180001";

    public static final String NAT_MODE_ERROR = "core.validator.network.nat.config.mode.error.0304180002";

    public static final String SAME_NUMBER = "core.validator.network.nat.config.same.number.error.0304180003";

    public static final String SINGLE_NUBMBER = "core.validator.network.nat.config.single.number.error.0304180004";

    public static final String SOURCE_PRIORITY_MUST_HIGHER = "core.validator.fw.nat.config.priority.source.must.higher.error.0304180005";

    private NatExceptionConstants() {
    }
}
