// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.RateLimit;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy.TerminalRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy.UserGroupGuardRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy.UserGroupRateLimit;

/**
 * Builds immutable TrafficPolicy values from a per-IP user string, DSCP, priority and three
 * rate-limit children, copied field by field from a base when one is given. Unlike the generated
 * builder, this stub does not implement the yangtools Builder interface and carries no
 * augmentations, so augmentations on a base TrafficPolicy are dropped.
 */
public class TrafficPolicyBuilder {
    private String fPerIpUser;
    private Integer fDscp;
    private Integer fTrafficPolicyPriority;
    private TerminalRateLimit fTerminalRateLimit;
    private UserGroupRateLimit fUserGroupRateLimit;
    private UserGroupGuardRateLimit fUserGroupGuardRateLimit;

    public TrafficPolicyBuilder() {
    }

    public TrafficPolicyBuilder(TrafficPolicy base) {
        this.fPerIpUser = base.getPerIpUser();
        this.fDscp = base.getDscp();
        this.fTrafficPolicyPriority = base.getTrafficPolicyPriority();
        this.fTerminalRateLimit = base.getTerminalRateLimit();
        this.fUserGroupRateLimit = base.getUserGroupRateLimit();
        this.fUserGroupGuardRateLimit = base.getUserGroupGuardRateLimit();
    }

    public TrafficPolicyBuilder setPerIpUser(String value) {
        this.fPerIpUser = value;
        return this;
    }

    public String getPerIpUser() {
        return fPerIpUser;
    }

    public TrafficPolicyBuilder setDscp(Integer value) {
        this.fDscp = value;
        return this;
    }

    public Integer getDscp() {
        return fDscp;
    }

    public TrafficPolicyBuilder setTrafficPolicyPriority(Integer value) {
        this.fTrafficPolicyPriority = value;
        return this;
    }

    public Integer getTrafficPolicyPriority() {
        return fTrafficPolicyPriority;
    }

    public TrafficPolicyBuilder setTerminalRateLimit(TerminalRateLimit value) {
        this.fTerminalRateLimit = value;
        return this;
    }

    public TerminalRateLimit getTerminalRateLimit() {
        return fTerminalRateLimit;
    }

    public TrafficPolicyBuilder setUserGroupRateLimit(UserGroupRateLimit value) {
        this.fUserGroupRateLimit = value;
        return this;
    }

    public UserGroupRateLimit getUserGroupRateLimit() {
        return fUserGroupRateLimit;
    }

    public TrafficPolicyBuilder setUserGroupGuardRateLimit(UserGroupGuardRateLimit value) {
        this.fUserGroupGuardRateLimit = value;
        return this;
    }

    public UserGroupGuardRateLimit getUserGroupGuardRateLimit() {
        return fUserGroupGuardRateLimit;
    }

    public TrafficPolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements TrafficPolicy {
        private final String fPerIpUser;
        private final Integer fDscp;
        private final Integer fTrafficPolicyPriority;
        private final TerminalRateLimit fTerminalRateLimit;
        private final UserGroupRateLimit fUserGroupRateLimit;
        private final UserGroupGuardRateLimit fUserGroupGuardRateLimit;

        Impl(TrafficPolicyBuilder builder) {
            this.fPerIpUser = builder.fPerIpUser;
            this.fDscp = builder.fDscp;
            this.fTrafficPolicyPriority = builder.fTrafficPolicyPriority;
            this.fTerminalRateLimit = builder.fTerminalRateLimit;
            this.fUserGroupRateLimit = builder.fUserGroupRateLimit;
            this.fUserGroupGuardRateLimit = builder.fUserGroupGuardRateLimit;
        }

        @Override
        public Class<TrafficPolicy> implementedInterface() {
            return TrafficPolicy.class;
        }

        @Override
        public String getPerIpUser() {
            return fPerIpUser;
        }

        @Override
        public Integer getDscp() {
            return fDscp;
        }

        @Override
        public Integer getTrafficPolicyPriority() {
            return fTrafficPolicyPriority;
        }

        @Override
        public TerminalRateLimit getTerminalRateLimit() {
            return fTerminalRateLimit;
        }

        @Override
        public UserGroupRateLimit getUserGroupRateLimit() {
            return fUserGroupRateLimit;
        }

        @Override
        public UserGroupGuardRateLimit getUserGroupGuardRateLimit() {
            return fUserGroupGuardRateLimit;
        }

        @Override
        public boolean equals(Object other) {
            // This equality holds only between two stub Impl instances. Generated Impl classes
            // instead accept any DataObject whose implemented interface is TrafficPolicy.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fPerIpUser, fDscp, fTrafficPolicyPriority, fTerminalRateLimit, fUserGroupRateLimit, fUserGroupGuardRateLimit};
        }

        @Override
        public String toString() {
            return "TrafficPolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
