// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.voice.vlan.Address;

/**
 * Collects the address list and the operation, and build() freezes both into an Impl. The list is
 * kept as the same reference, not copied.
 */
public class VoiceVlanBuilder {
    private List<Address> fAddress;
    private OperationBase fOperation;

    public VoiceVlanBuilder() {
    }

    public VoiceVlanBuilder(VoiceVlan base) {
        this.fAddress = base.getAddress();
        this.fOperation = base.getOperation();
    }

    public VoiceVlanBuilder setAddress(List<Address> value) {
        this.fAddress = value;
        return this;
    }

    public List<Address> getAddress() {
        return fAddress;
    }

    public VoiceVlanBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public VoiceVlan build() {
        return new Impl(this);
    }

    private static final class Impl implements VoiceVlan {
        private final List<Address> fAddress;
        private final OperationBase fOperation;

        Impl(VoiceVlanBuilder builder) {
            this.fAddress = builder.fAddress;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<VoiceVlan> implementedInterface() {
            return VoiceVlan.class;
        }

        @Override
        public List<Address> getAddress() {
            return fAddress;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // This is only true against another Impl from this builder. The generated binding
            // accepts any object whose implemented interface is VoiceVlan, so one made elsewhere
            // never compares equal.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAddress, fOperation};
        }

        @Override
        public String toString() {
            return "VoiceVlan" + java.util.Arrays.deepToString(values());
        }
    }
}
