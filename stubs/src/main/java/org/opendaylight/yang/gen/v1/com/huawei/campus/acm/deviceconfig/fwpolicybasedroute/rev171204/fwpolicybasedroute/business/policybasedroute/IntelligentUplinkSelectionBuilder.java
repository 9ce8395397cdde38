// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.intelligent.uplink.selection.Sla;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.link._interface.member.list.LinkInterfaceMemberList;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Collects values through chained setters, and build() freezes them into an immutable Impl. Unlike
 * the generated builder, it has no augmentation methods, and the copy constructor carries over no
 * augmentations.
 */
public class IntelligentUplinkSelectionBuilder {
    private OperationBase fOperation;
    private List<LinkInterfaceMemberList> fLinkInterfaceMemberList;
    private Boolean fSessionPersistence;
    private Sla fSla;

    public IntelligentUplinkSelectionBuilder() {
    }

    public IntelligentUplinkSelectionBuilder(IntelligentUplinkSelection base) {
        this.fOperation = base.getOperation();
        this.fLinkInterfaceMemberList = base.getLinkInterfaceMemberList();
        this.fSessionPersistence = base.isSessionPersistence();
        this.fSla = base.getSla();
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

    public IntelligentUplinkSelectionBuilder setSessionPersistence(Boolean value) {
        this.fSessionPersistence = value;
        return this;
    }

    public Boolean isSessionPersistence() {
        return fSessionPersistence;
    }

    public IntelligentUplinkSelectionBuilder setSla(Sla value) {
        this.fSla = value;
        return this;
    }

    public Sla getSla() {
        return fSla;
    }

    public IntelligentUplinkSelection build() {
        return new Impl(this);
    }

    private static final class Impl implements IntelligentUplinkSelection {
        private final OperationBase fOperation;
        private final List<LinkInterfaceMemberList> fLinkInterfaceMemberList;
        private final Boolean fSessionPersistence;
        private final Sla fSla;

        Impl(IntelligentUplinkSelectionBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fLinkInterfaceMemberList = builder.fLinkInterfaceMemberList;
            this.fSessionPersistence = builder.fSessionPersistence;
            this.fSla = builder.fSla;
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
        public Boolean isSessionPersistence() {
            return fSessionPersistence;
        }

        @Override
        public Sla getSla() {
            return fSla;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl can compare equal here, whereas generated bindings accept any
            // object implementing the interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fLinkInterfaceMemberList, fSessionPersistence, fSla};
        }

        @Override
        public String toString() {
            // Prints the bare values in field order, not the generated Name{field=value} form.
            return "IntelligentUplinkSelection" + java.util.Arrays.deepToString(values());
        }
    }
}
