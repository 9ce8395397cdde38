// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.intelligent.uplink.selection.Sla;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.LinkInterfaceMemberList;

import java.util.List;

public class IntelligentUplinkSelectionBuilder {
    private String fHealthCheckDetectDomain;
    private Boolean fSessionPersistence;
    private List<LinkInterfaceMemberList> fLinkInterfaceMemberList;
    private Sla fSla;
    private OperationBase fOperation;

    public IntelligentUplinkSelectionBuilder() {
    }

    public IntelligentUplinkSelectionBuilder(IntelligentUplinkSelection base) {
        this.fHealthCheckDetectDomain = base.getHealthCheckDetectDomain();
        this.fSessionPersistence = base.isSessionPersistence();
        this.fLinkInterfaceMemberList = base.getLinkInterfaceMemberList();
        this.fSla = base.getSla();
        this.fOperation = base.getOperation();
    }

    public IntelligentUplinkSelectionBuilder setHealthCheckDetectDomain(String value) {
        this.fHealthCheckDetectDomain = value;
        return this;
    }

    public String getHealthCheckDetectDomain() {
        return fHealthCheckDetectDomain;
    }

    public IntelligentUplinkSelectionBuilder setSessionPersistence(Boolean value) {
        this.fSessionPersistence = value;
        return this;
    }

    public Boolean isSessionPersistence() {
        return fSessionPersistence;
    }

    public IntelligentUplinkSelectionBuilder setLinkInterfaceMemberList(List<LinkInterfaceMemberList> value) {
        this.fLinkInterfaceMemberList = value;
        return this;
    }

    public List<LinkInterfaceMemberList> getLinkInterfaceMemberList() {
        return fLinkInterfaceMemberList;
    }

    public IntelligentUplinkSelectionBuilder setSla(Sla value) {
        this.fSla = value;
        return this;
    }

    public Sla getSla() {
        return fSla;
    }

    public IntelligentUplinkSelectionBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public IntelligentUplinkSelection build() {
        return new Impl(this);
    }

    private static final class Impl implements IntelligentUplinkSelection {
        private final String fHealthCheckDetectDomain;
        private final Boolean fSessionPersistence;
        private final List<LinkInterfaceMemberList> fLinkInterfaceMemberList;
        private final Sla fSla;
        private final OperationBase fOperation;

        Impl(IntelligentUplinkSelectionBuilder builder) {
            this.fHealthCheckDetectDomain = builder.fHealthCheckDetectDomain;
            this.fSessionPersistence = builder.fSessionPersistence;
            this.fLinkInterfaceMemberList = builder.fLinkInterfaceMemberList;
            this.fSla = builder.fSla;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<IntelligentUplinkSelection> implementedInterface() {
            return IntelligentUplinkSelection.class;
        }

        @Override
        public String getHealthCheckDetectDomain() {
            return fHealthCheckDetectDomain;
        }

        @Override
        public Boolean isSessionPersistence() {
            return fSessionPersistence;
        }

        @Override
        public List<LinkInterfaceMemberList> getLinkInterfaceMemberList() {
            return fLinkInterfaceMemberList;
        }

        @Override
        public Sla getSla() {
            return fSla;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance built by this builder can compare equal here. The generated
            // binding instead accepts any DataObject whose implementedInterface() is
            // IntelligentUplinkSelection, and it also compares augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fHealthCheckDetectDomain, fSessionPersistence, fLinkInterfaceMemberList, fSla, fOperation};
        }

        @Override
        public String toString() {
            // Prints the type name followed by the bare values in brackets, for example
            // IntelligentUplinkSelection[dom, true, null, null, null]. The generated binding
            // labels each value with its field name.
            return "IntelligentUplinkSelection" + java.util.Arrays.deepToString(values());
        }
    }
}
