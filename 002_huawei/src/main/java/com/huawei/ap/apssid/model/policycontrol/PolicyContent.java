/*
 * Mutable mirror of a generated SsidPolicy: security policy, SSID and terminal rate limits, a
 * dynamic terminal limit, and IPv6 and traffic-statistics flags. The SsidPolicy constructor
 * unpacks the policy into SecurityPolicyConfig, RateLimitContent and DynamicRateLimitContent
 * helpers, and convertToSsidPolicyBuilder packs them back by calling each helper's converter. Both
 * rate-limit fields must be non-null before conversion; the SsidPolicy constructor guarantees
 * this, while the no-argument constructor leaves them null until they are set.
 */
package com.huawei.ap.apssid.model.policycontrol;

import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicyBuilder;

/**
 * VAP安全策略内容.
 * <p>Description: 存储安全策略、限速和IPv6相关配置
 *
 */
@ToString
@Getter
@Setter
public class PolicyContent {

    /**
     * 安全策略.
     */
    private SecurityPolicyConfig securityPolicy;

    /**
     * 终端限速，记录终端的上下行限速.
     */
    private RateLimitContent terminalRateLimit;

    /**
     * 动态用户限速，带宽值和使能开关
     */
    private DynamicRateLimitContent terminalDynamicRateLimit;

    /**
     * SSID限速.
     */
    private RateLimitContent ssidRateLimit;

    /**
     * 禁用IPv6报文.
     */
    private Boolean deleteIpv6;

    /**
     * 使能IPv6.
     */
    private Boolean enableIpv6;

    /**
     * 使能VAP下的流量统计.
     */
    private Boolean trafficStatistics;

    /**
     * deleteIpv6Deny.
     */
    private Boolean deleteIpv6Deny;

    public PolicyContent() {
    }

    /**
     * 根据SsidPolicy构造.
     *
     * @param apSsidPolicy apSsidPolicy
     */
    public PolicyContent(SsidPolicy apSsidPolicy) {
        // A null policy yields an object with every field null, the same as the no-argument
        // constructor.
        if (null == apSsidPolicy) {
            return;
        }
        this.securityPolicy = new SecurityPolicyConfig(apSsidPolicy.getPolicy());
        // Both rate-limit helpers are created even when that part of the source is null, giving
        // empty contents; convertToSsidPolicyBuilder relies on this because it dereferences them
        // unchecked.
        this.ssidRateLimit = new RateLimitContent(apSsidPolicy.getSsidRateLimit());
        this.terminalRateLimit = new RateLimitContent(apSsidPolicy.getTerminalRateLimit());
        // A missing enableIpv6 is stored as false, whereas deleteIpv6, deleteIpv6Deny and
        // trafficStatistics stay null when absent.
        if (null == apSsidPolicy.isEnableIpv6()) {
            this.enableIpv6 = false;
        } else {
            this.enableIpv6 = apSsidPolicy.isEnableIpv6();
        }
        this.deleteIpv6 = apSsidPolicy.isDeleteIpv6();
        this.deleteIpv6Deny = apSsidPolicy.isDeleteIpv6Deny();
        this.trafficStatistics = apSsidPolicy.isTrafficStatistics();
        this.terminalDynamicRateLimit = new DynamicRateLimitContent(apSsidPolicy.getTerminalDynamicRateLimit());
    }

    /**
     * convertToSsidPolicyBuilder.
     *
     * @return SsidPolicyBuilder
     */
    public SsidPolicyBuilder convertToSsidPolicyBuilder() {
        SsidPolicyBuilder apSsidPolicyBuilder = new SsidPolicyBuilder();
        // Only the security policy and the dynamic limit are optional here; when either is null
        // the builder simply lacks that entry.
        if (null != this.securityPolicy) {
            apSsidPolicyBuilder.setPolicy(this.securityPolicy.convertToPolicyBuilder().build());
        }
        apSsidPolicyBuilder.setSsidRateLimit(this.ssidRateLimit.convertToSsidRateLimitBuilder().build());
        apSsidPolicyBuilder.setTerminalRateLimit(this.terminalRateLimit.convertToTerminalRateLimitBuilder().build());
        // Null enableIpv6 is written as false, matching the constructor, so this flag never
        // reaches the builder as null.
        if (null == this.enableIpv6) {
            apSsidPolicyBuilder.setEnableIpv6(false);
        } else {
            apSsidPolicyBuilder.setEnableIpv6(this.enableIpv6);
        }
        apSsidPolicyBuilder.setDeleteIpv6(this.deleteIpv6);
        apSsidPolicyBuilder.setDeleteIpv6Deny(this.deleteIpv6Deny);
        apSsidPolicyBuilder.setTrafficStatistics(this.trafficStatistics);
        if (this.terminalDynamicRateLimit != null) {
            apSsidPolicyBuilder.setTerminalDynamicRateLimit(this.terminalDynamicRateLimit.convertToRateLimitBuilder().build());
        }
        return apSsidPolicyBuilder;
    }
}
