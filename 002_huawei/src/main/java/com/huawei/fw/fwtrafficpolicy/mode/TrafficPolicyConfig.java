/*
 * Mirrors a generated TrafficPolicy as an editable object and rebuilds a TrafficPolicyBuilder from
 * it. The constructor copies the per-IP user, DSCP and priority values and wraps the terminal,
 * user-group and user-group guard rate limits in RateLimitConfig objects.
 * convertToTrafficPolicyModel reverses this and hands each rate limit to the matching
 * RateLimitConfig convert method. Here the overall limit maps to the model's user-group limit, and
 * the overall guard limit maps to the user-group guard limit.
 */
package com.huawei.fw.fwtrafficpolicy.mode;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TrafficPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.TrafficPolicyBuilder;

public class TrafficPolicyConfig {
    private String perIpUser;

    private RateLimitConfig terminalRateLimit;

    private RateLimitConfig overallRateLimit;

    private RateLimitConfig overallGuardRateLimit;

    private Integer dscpValue;

    private Integer trafficpolicyPriority;

    /**
     * A RateLimitConfig is created for all three limits even when the model's limit is null. A
     * round trip therefore turns an absent rate limit into one with both directions disabled. A
     * null trafficPolicy leaves every field null.
     */
    public TrafficPolicyConfig(TrafficPolicy trafficPolicy) {
        if (null != trafficPolicy) {
            this.perIpUser = trafficPolicy.getPerIpUser();
            this.dscpValue = trafficPolicy.getDscp();
            this.trafficpolicyPriority = trafficPolicy.getTrafficPolicyPriority();
            this.terminalRateLimit = new RateLimitConfig(trafficPolicy.getTerminalRateLimit());
            this.overallRateLimit = new RateLimitConfig(trafficPolicy.getUserGroupRateLimit());
            this.overallGuardRateLimit = new RateLimitConfig(trafficPolicy.getUserGroupGuardRateLimit());
        }

    }

    /**
     * The scalar fields are set even when they are null. A rate limit is added only when its field
     * is non-null. After the constructor runs with a non-null policy this holds for all three,
     * unless a setter has since cleared one. Building each limit also turns that RateLimitConfig's
     * null enable flags into false.
     */
    public TrafficPolicyBuilder convertToTrafficPolicyModel() {
        TrafficPolicyBuilder trafficPolicyBuilder = new TrafficPolicyBuilder();
        trafficPolicyBuilder.setPerIpUser(perIpUser);
        trafficPolicyBuilder.setDscp(dscpValue);
        trafficPolicyBuilder.setTrafficPolicyPriority(trafficpolicyPriority);
        if (null != terminalRateLimit) {
            trafficPolicyBuilder.setTerminalRateLimit(terminalRateLimit.convertToTerminalRateLimitModel().build());
        }
        if (null != overallRateLimit) {
            trafficPolicyBuilder.setUserGroupRateLimit(overallRateLimit.convertToUserGroupRateLimitModel().build());
        }
        if (null != overallGuardRateLimit) {
            trafficPolicyBuilder.setUserGroupGuardRateLimit(overallGuardRateLimit.convertToUserGroupGuardRateLimitModel().build());
        }
        return trafficPolicyBuilder;
    }

    public void setPerIpUser(String perIpUser) {
        this.perIpUser = perIpUser;
    }

    public void setTerminalRateLimit(RateLimitConfig terminalRateLimit) {
        this.terminalRateLimit = terminalRateLimit;
    }

    public void setOverallRateLimit(RateLimitConfig overallRateLimit) {
        this.overallRateLimit = overallRateLimit;
    }

    public void setOverallGuardRateLimit(RateLimitConfig overallGuardRateLimit) {
        this.overallGuardRateLimit = overallGuardRateLimit;
    }

    public void setDscpValue(Integer dscpValue) {
        this.dscpValue = dscpValue;
    }

    public void setTrafficpolicyPriority(Integer trafficpolicyPriority) {
        this.trafficpolicyPriority = trafficpolicyPriority;
    }

    public String getPerIpUser() {
        return perIpUser;
    }

    public RateLimitConfig getTerminalRateLimit() {
        return terminalRateLimit;
    }

    public RateLimitConfig getOverallRateLimit() {
        return overallRateLimit;
    }

    public RateLimitConfig getOverallGuardRateLimit() {
        return overallGuardRateLimit;
    }

    public Integer getDscpValue() {
        return dscpValue;
    }

    public Integer getTrafficpolicyPriority() {
        return trafficpolicyPriority;
    }

}
