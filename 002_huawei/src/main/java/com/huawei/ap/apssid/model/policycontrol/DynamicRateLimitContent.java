/*
 * Holds a dynamic terminal rate limit, an enable flag plus a limit value, and converts it both
 * ways with the generated TerminalDynamicRateLimit type. PolicyContent creates it from an
 * SsidPolicy through the package-private constructor and later calls convertToRateLimitBuilder
 * while assembling a policy; Lombok adds accessors, equals, hashCode and toString over the two
 * fields.
 */
package com.huawei.ap.apssid.model.policycontrol;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalDynamicRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalDynamicRateLimitBuilder;

/**
 * 动态用户限速内容.
 * <p>Description: 记录动态用户限速内容
 *
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class DynamicRateLimitContent {

    /**
     * 带宽是否开启.
     */
    private Boolean dynamicEnable;

    /**
     * 带宽值.
     */
    private Integer dynamicLimit;

    public DynamicRateLimitContent() {
    }

    /**
     * DynamicRateLimitContent.
     *
     * @param terminalDynamicRateLimit terminalDynamicRateLimit
     */
    DynamicRateLimitContent(TerminalDynamicRateLimit terminalDynamicRateLimit) {
        // A null source leaves both fields null instead of failing, so PolicyContent always gets
        // an object even when the policy has no dynamic limit.
        if (terminalDynamicRateLimit != null) {
            this.dynamicEnable = terminalDynamicRateLimit.isDynamicEnable();
            this.dynamicLimit = terminalDynamicRateLimit.getDynamicLimit();
        }
    }

    /**
     * 转换为TerminalDynamicRateLimitBuilder.
     *
     * @return TerminalDynamicRateLimitBuilder
     */
    TerminalDynamicRateLimitBuilder convertToRateLimitBuilder() {
        // Both values are copied verbatim, nulls included; unlike RateLimitContent there is no
        // 1024 scaling, and the limit is written regardless of the enable flag.
        TerminalDynamicRateLimitBuilder terminalDynamicRateLimitBuilder = new TerminalDynamicRateLimitBuilder();
        terminalDynamicRateLimitBuilder.setDynamicEnable(this.dynamicEnable);
        terminalDynamicRateLimitBuilder.setDynamicLimit(this.dynamicLimit);
        return terminalDynamicRateLimitBuilder;
    }
}
