// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ar.ssid.policy.SsidRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;

/**
 * Two chained setters feed build(). Unlike the generated builder, there are no augmentation
 * methods, and Impl equals only another Impl from this stub, not any ArSsidPolicy with equal
 * values.
 */
public class ArSsidPolicyBuilder {
    private SsidRateLimit fSsidRateLimit;
    private Policy fPolicy;

    public ArSsidPolicyBuilder() {
    }

    public ArSsidPolicyBuilder(ArSsidPolicy base) {
        this.fSsidRateLimit = base.getSsidRateLimit();
        this.fPolicy = base.getPolicy();
    }

    public ArSsidPolicyBuilder setSsidRateLimit(SsidRateLimit value) {
        this.fSsidRateLimit = value;
        return this;
    }

    public SsidRateLimit getSsidRateLimit() {
        return fSsidRateLimit;
    }

    public ArSsidPolicyBuilder setPolicy(Policy value) {
        this.fPolicy = value;
        return this;
    }

    public Policy getPolicy() {
        return fPolicy;
    }

    public ArSsidPolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements ArSsidPolicy {
        private final SsidRateLimit fSsidRateLimit;
        private final Policy fPolicy;

        Impl(ArSsidPolicyBuilder builder) {
            this.fSsidRateLimit = builder.fSsidRateLimit;
            this.fPolicy = builder.fPolicy;
        }

        @Override
        public Class<ArSsidPolicy> implementedInterface() {
            return ArSsidPolicy.class;
        }

        @Override
        public SsidRateLimit getSsidRateLimit() {
            return fSsidRateLimit;
        }

        @Override
        public Policy getPolicy() {
            return fPolicy;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSsidRateLimit, fPolicy};
        }

        @Override
        public String toString() {
            return "ArSsidPolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
