// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.SsidRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalDynamicRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy;

public class SsidPolicyBuilder {
    private Policy fPolicy;
    private SsidRateLimit fSsidRateLimit;
    private TerminalRateLimit fTerminalRateLimit;
    private Boolean fEnableIpv6;
    private Boolean fDeleteIpv6;
    private Boolean fDeleteIpv6Deny;
    private Boolean fTrafficStatistics;
    private TerminalDynamicRateLimit fTerminalDynamicRateLimit;
    private OperationBase fIpsecAclOperation;

    public SsidPolicyBuilder() {
    }

    public SsidPolicyBuilder(SsidPolicy base) {
        this.fPolicy = base.getPolicy();
        this.fSsidRateLimit = base.getSsidRateLimit();
        this.fTerminalRateLimit = base.getTerminalRateLimit();
        this.fEnableIpv6 = base.isEnableIpv6();
        this.fDeleteIpv6 = base.isDeleteIpv6();
        this.fDeleteIpv6Deny = base.isDeleteIpv6Deny();
        this.fTrafficStatistics = base.isTrafficStatistics();
        this.fTerminalDynamicRateLimit = base.getTerminalDynamicRateLimit();
        this.fIpsecAclOperation = base.getIpsecAclOperation();
    }

    public SsidPolicyBuilder setPolicy(Policy value) {
        this.fPolicy = value;
        return this;
    }

    public Policy getPolicy() {
        return fPolicy;
    }

    public SsidPolicyBuilder setSsidRateLimit(SsidRateLimit value) {
        this.fSsidRateLimit = value;
        return this;
    }

    public SsidRateLimit getSsidRateLimit() {
        return fSsidRateLimit;
    }

    public SsidPolicyBuilder setTerminalRateLimit(TerminalRateLimit value) {
        this.fTerminalRateLimit = value;
        return this;
    }

    public TerminalRateLimit getTerminalRateLimit() {
        return fTerminalRateLimit;
    }

    public SsidPolicyBuilder setEnableIpv6(Boolean value) {
        this.fEnableIpv6 = value;
        return this;
    }

    public Boolean isEnableIpv6() {
        return fEnableIpv6;
    }

    public SsidPolicyBuilder setDeleteIpv6(Boolean value) {
        this.fDeleteIpv6 = value;
        return this;
    }

    public Boolean isDeleteIpv6() {
        return fDeleteIpv6;
    }

    public SsidPolicyBuilder setDeleteIpv6Deny(Boolean value) {
        this.fDeleteIpv6Deny = value;
        return this;
    }

    public Boolean isDeleteIpv6Deny() {
        return fDeleteIpv6Deny;
    }

    public SsidPolicyBuilder setTrafficStatistics(Boolean value) {
        this.fTrafficStatistics = value;
        return this;
    }

    public Boolean isTrafficStatistics() {
        return fTrafficStatistics;
    }

    public SsidPolicyBuilder setTerminalDynamicRateLimit(TerminalDynamicRateLimit value) {
        this.fTerminalDynamicRateLimit = value;
        return this;
    }

    public TerminalDynamicRateLimit getTerminalDynamicRateLimit() {
        return fTerminalDynamicRateLimit;
    }

    public SsidPolicyBuilder setIpsecAclOperation(OperationBase value) {
        this.fIpsecAclOperation = value;
        return this;
    }

    public OperationBase getIpsecAclOperation() {
        return fIpsecAclOperation;
    }

    public SsidPolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements SsidPolicy {
        private final Policy fPolicy;
        private final SsidRateLimit fSsidRateLimit;
        private final TerminalRateLimit fTerminalRateLimit;
        private final Boolean fEnableIpv6;
        private final Boolean fDeleteIpv6;
        private final Boolean fDeleteIpv6Deny;
        private final Boolean fTrafficStatistics;
        private final TerminalDynamicRateLimit fTerminalDynamicRateLimit;
        private final OperationBase fIpsecAclOperation;

        Impl(SsidPolicyBuilder builder) {
            this.fPolicy = builder.fPolicy;
            this.fSsidRateLimit = builder.fSsidRateLimit;
            this.fTerminalRateLimit = builder.fTerminalRateLimit;
            this.fEnableIpv6 = builder.fEnableIpv6;
            this.fDeleteIpv6 = builder.fDeleteIpv6;
            this.fDeleteIpv6Deny = builder.fDeleteIpv6Deny;
            this.fTrafficStatistics = builder.fTrafficStatistics;
            this.fTerminalDynamicRateLimit = builder.fTerminalDynamicRateLimit;
            this.fIpsecAclOperation = builder.fIpsecAclOperation;
        }

        @Override
        public Class<SsidPolicy> implementedInterface() {
            return SsidPolicy.class;
        }

        @Override
        public Policy getPolicy() {
            return fPolicy;
        }

        @Override
        public SsidRateLimit getSsidRateLimit() {
            return fSsidRateLimit;
        }

        @Override
        public TerminalRateLimit getTerminalRateLimit() {
            return fTerminalRateLimit;
        }

        @Override
        public Boolean isEnableIpv6() {
            return fEnableIpv6;
        }

        @Override
        public Boolean isDeleteIpv6() {
            return fDeleteIpv6;
        }

        @Override
        public Boolean isDeleteIpv6Deny() {
            return fDeleteIpv6Deny;
        }

        @Override
        public Boolean isTrafficStatistics() {
            return fTrafficStatistics;
        }

        @Override
        public TerminalDynamicRateLimit getTerminalDynamicRateLimit() {
            return fTerminalDynamicRateLimit;
        }

        @Override
        public OperationBase getIpsecAclOperation() {
            return fIpsecAclOperation;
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
            return new Object[] {fPolicy, fSsidRateLimit, fTerminalRateLimit, fEnableIpv6, fDeleteIpv6, fDeleteIpv6Deny, fTrafficStatistics, fTerminalDynamicRateLimit, fIpsecAclOperation};
        }

        @Override
        public String toString() {
            return "SsidPolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
