/*
 * Splits an AR SSID policy into a rate-limit part and a security-policy part, and builds it back
 * into a generated policy builder. The constructor that takes the generated policy fills both
 * parts. convertToArSsidPolicyBuilder reverses this.
 */
package com.huawei.ar.arssid.model;

import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ArSsidPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ArSsidPolicyBuilder;

public class ArPolicyContent {

    private RateLimitContent ssidRateLimit;
    private SecurityPolicyConfig securityPolicy;

    public ArPolicyContent(){

    }

    /**
     * A null policy leaves both fields null, the same as the no-argument constructor.
     */
    public ArPolicyContent(ArSsidPolicy arSsidPolicy) {
        if(null != arSsidPolicy) {
            this.ssidRateLimit = new RateLimitContent(arSsidPolicy.getSsidRateLimit());
            this.securityPolicy = new SecurityPolicyConfig(arSsidPolicy.getPolicy());
        }
    }

    public ArSsidPolicyBuilder convertToArSsidPolicyBuilder() {
        ArSsidPolicyBuilder arSsidPolicyBuilder = new ArSsidPolicyBuilder();
        // The rate limit is converted without a null check, so ssidRateLimit must be set before
        // this call. The security policy is optional and is skipped when null.
        arSsidPolicyBuilder.setSsidRateLimit(this.ssidRateLimit.convertToSsidRateLimitBuilder().build());
        if(null != this.securityPolicy) {
            arSsidPolicyBuilder.setPolicy(this.securityPolicy.convertToPolicyBuilder().build());
        }
        return arSsidPolicyBuilder;
    }

    public RateLimitContent getSsidRateLimit() {
        return ssidRateLimit;
    }

    public SecurityPolicyConfig getSecurityPolicy() {
        return securityPolicy;
    }

    public void setSsidRateLimit(RateLimitContent ssidRateLimit) {
        this.ssidRateLimit = ssidRateLimit;
    }

    public void setSecurityPolicy(SecurityPolicyConfig securityPolicy) {
        this.securityPolicy = securityPolicy;
    }
}
