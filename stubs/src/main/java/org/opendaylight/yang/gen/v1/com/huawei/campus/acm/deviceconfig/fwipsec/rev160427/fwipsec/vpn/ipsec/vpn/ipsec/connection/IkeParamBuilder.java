// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IkeProposal;

import java.util.List;


public class IkeParamBuilder {
    private List<IkeProposal> fIkeProposal;

    public IkeParamBuilder() {
    }

    public IkeParamBuilder(IkeParam base) {
        this.fIkeProposal = base.getIkeProposal();
    }

    public IkeParamBuilder setIkeProposal(List<IkeProposal> value) {
        this.fIkeProposal = value;
        return this;
    }

    public List<IkeProposal> getIkeProposal() {
        return fIkeProposal;
    }

    public IkeParam build() {
        return new Impl(this);
    }

    private static final class Impl implements IkeParam {
        private final List<IkeProposal> fIkeProposal;

        Impl(IkeParamBuilder builder) {
            this.fIkeProposal = builder.fIkeProposal;
        }

        @Override
        public Class<IkeParam> implementedInterface() {
            return IkeParam.class;
        }

        @Override
        public List<IkeProposal> getIkeProposal() {
            return fIkeProposal;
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
            return new Object[] {fIkeProposal};
        }

        @Override
        public String toString() {
            return "IkeParam" + java.util.Arrays.deepToString(values());
        }
    }
}
