// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.Policybasedroute;

/**
 * Holds the policy-based route list for build(), which wraps it in a private Impl; unlike
 * generated builders, it keeps no augmentations.
 */
public class ArpolicybasedrouteBusinessBuilder {
    private List<Policybasedroute> fPolicybasedroute;

    public ArpolicybasedrouteBusinessBuilder() {
    }

    public ArpolicybasedrouteBusinessBuilder(ArpolicybasedrouteBusiness base) {
        this.fPolicybasedroute = base.getPolicybasedroute();
    }

    public ArpolicybasedrouteBusinessBuilder setPolicybasedroute(List<Policybasedroute> value) {
        this.fPolicybasedroute = value;
        return this;
    }

    public List<Policybasedroute> getPolicybasedroute() {
        return fPolicybasedroute;
    }

    public ArpolicybasedrouteBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ArpolicybasedrouteBusiness {
        private final List<Policybasedroute> fPolicybasedroute;

        Impl(ArpolicybasedrouteBusinessBuilder builder) {
            this.fPolicybasedroute = builder.fPolicybasedroute;
        }

        @Override
        public Class<ArpolicybasedrouteBusiness> implementedInterface() {
            return ArpolicybasedrouteBusiness.class;
        }

        @Override
        public List<Policybasedroute> getPolicybasedroute() {
            return fPolicybasedroute;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only this stub's Impl, whereas generated equals accepts any object of the
            // same interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fPolicybasedroute};
        }

        @Override
        public String toString() {
            return "ArpolicybasedrouteBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
