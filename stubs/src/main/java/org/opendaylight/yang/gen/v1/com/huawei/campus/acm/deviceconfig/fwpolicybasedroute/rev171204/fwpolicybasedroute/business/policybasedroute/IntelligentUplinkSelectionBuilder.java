// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.link._interface.member.list.LinkInterfaceMemberList;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class IntelligentUplinkSelectionBuilder {
    private OperationBase fOperation;
    private List<LinkInterfaceMemberList> fLinkInterfaceMemberList;

    public IntelligentUplinkSelectionBuilder() {
    }

    public IntelligentUplinkSelectionBuilder(IntelligentUplinkSelection base) {
        this.fOperation = base.getOperation();
        this.fLinkInterfaceMemberList = base.getLinkInterfaceMemberList();
    }

    public IntelligentUplinkSelectionBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public IntelligentUplinkSelectionBuilder setLinkInterfaceMemberList(List<LinkInterfaceMemberList> value) {
        this.fLinkInterfaceMemberList = value;
        return this;
    }

    public List<LinkInterfaceMemberList> getLinkInterfaceMemberList() {
        return fLinkInterfaceMemberList;
    }

    public IntelligentUplinkSelection build() {
        return new Impl(this);
    }

    private static final class Impl implements IntelligentUplinkSelection {
        private final OperationBase fOperation;
        private final List<LinkInterfaceMemberList> fLinkInterfaceMemberList;

        Impl(IntelligentUplinkSelectionBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fLinkInterfaceMemberList = builder.fLinkInterfaceMemberList;
        }

        @Override
        public Class<IntelligentUplinkSelection> implementedInterface() {
            return IntelligentUplinkSelection.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<LinkInterfaceMemberList> getLinkInterfaceMemberList() {
            return fLinkInterfaceMemberList;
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
            return new Object[] {fOperation, fLinkInterfaceMemberList};
        }

        @Override
        public String toString() {
            return "IntelligentUplinkSelection" + java.util.Arrays.deepToString(values());
        }
    }
}
