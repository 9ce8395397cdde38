// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;


public class IkeProposalBuilder {
    private String fId;

    public IkeProposalBuilder() {
    }

    public IkeProposalBuilder(IkeProposal base) {
        this.fId = base.getId();
    }

    public IkeProposalBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public IkeProposal build() {
        return new Impl(this);
    }

    private static final class Impl implements IkeProposal {
        private final String fId;

        Impl(IkeProposalBuilder builder) {
            this.fId = builder.fId;
        }

        @Override
        public Class<IkeProposal> implementedInterface() {
            return IkeProposal.class;
        }

        @Override
        public String getId() {
            return fId;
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
            return new Object[] {fId};
        }

        @Override
        public String toString() {
            return "IkeProposal" + java.util.Arrays.deepToString(values());
        }
    }
}
