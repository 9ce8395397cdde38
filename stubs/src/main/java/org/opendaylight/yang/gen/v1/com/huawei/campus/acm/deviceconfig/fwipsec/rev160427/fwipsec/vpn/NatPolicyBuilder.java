// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.Vsys;

public class NatPolicyBuilder {
    private List<Vsys> fVsys;

    public NatPolicyBuilder() {
    }

    public NatPolicyBuilder(NatPolicy base) {
        this.fVsys = base.getVsys();
    }

    public NatPolicyBuilder setVsys(List<Vsys> value) {
        this.fVsys = value;
        return this;
    }

    public List<Vsys> getVsys() {
        return fVsys;
    }

    public NatPolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements NatPolicy {
        private final List<Vsys> fVsys;

        Impl(NatPolicyBuilder builder) {
            this.fVsys = builder.fVsys;
        }

        @Override
        public Class<NatPolicy> implementedInterface() {
            return NatPolicy.class;
        }

        @Override
        public List<Vsys> getVsys() {
            return fVsys;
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
            return new Object[] {fVsys};
        }

        @Override
        public String toString() {
            return "NatPolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
