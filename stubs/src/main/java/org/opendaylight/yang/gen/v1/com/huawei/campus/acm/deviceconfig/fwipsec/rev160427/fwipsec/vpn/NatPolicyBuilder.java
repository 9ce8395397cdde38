// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.Vsys;

/**
 * Builds NatPolicy values by copying each setter's value into an immutable Impl. Unlike the
 * generated binding, this stub keeps no augmentations, and equals matches only other instances
 * built here rather than any DataObject with the same implemented interface.
 */
public class NatPolicyBuilder {
    private List<Vsys> fVsys;
    private OperationBase fOperation;

    public NatPolicyBuilder() {
    }

    public NatPolicyBuilder(NatPolicy base) {
        this.fVsys = base.getVsys();
        this.fOperation = base.getOperation();
    }

    public NatPolicyBuilder setVsys(List<Vsys> value) {
        this.fVsys = value;
        return this;
    }

    public List<Vsys> getVsys() {
        return fVsys;
    }

    public NatPolicyBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public NatPolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements NatPolicy {
        private final List<Vsys> fVsys;
        private final OperationBase fOperation;

        Impl(NatPolicyBuilder builder) {
            this.fVsys = builder.fVsys;
            this.fOperation = builder.fOperation;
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
        public OperationBase getOperation() {
            return fOperation;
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
            return new Object[] {fVsys, fOperation};
        }

        @Override
        public String toString() {
            // The values are printed in square brackets without field names, unlike the generated
            // binding's name=value pairs in braces.
            return "NatPolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
