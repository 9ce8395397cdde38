// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;


public class IpsecProposalBuilder {
    private String fName;

    public IpsecProposalBuilder() {
    }

    public IpsecProposalBuilder(IpsecProposal base) {
        this.fName = base.getName();
    }

    public IpsecProposalBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public IpsecProposal build() {
        return new Impl(this);
    }

    private static final class Impl implements IpsecProposal {
        private final String fName;

        Impl(IpsecProposalBuilder builder) {
            this.fName = builder.fName;
        }

        @Override
        public Class<IpsecProposal> implementedInterface() {
            return IpsecProposal.class;
        }

        @Override
        public String getName() {
            return fName;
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
            return new Object[] {fName};
        }

        @Override
        public String toString() {
            return "IpsecProposal" + java.util.Arrays.deepToString(values());
        }
    }
}
