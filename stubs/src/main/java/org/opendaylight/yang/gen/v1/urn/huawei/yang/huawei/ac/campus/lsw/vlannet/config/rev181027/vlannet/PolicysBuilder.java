// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Chainable setters fill seven fields, and build() copies them into a private immutable
 * PolicysImpl.
 */
public class PolicysBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys.FilterNodes> filterNodes;
    private String prefixListName;
    private String matchInterface;
    private Long nodeIndex;
    private OperationType operationType;
    private String prefixAngle;
    private String routePolicyName;

    public PolicysBuilder() {
    }

    /**
     * This copy constructor leaves filterNodes and prefixListName null, unlike a generated
     * builder, which copies every field of base.
     */
    public PolicysBuilder(Policys base) {
        this.matchInterface = base.getMatchInterface();
        this.nodeIndex = base.getNodeIndex();
        this.operationType = base.getOperationType();
        this.prefixAngle = base.getPrefixAngle();
        this.routePolicyName = base.getRoutePolicyName();
    }

    public String getMatchInterface() {
        return matchInterface;
    }

    public PolicysBuilder setMatchInterface(String value) {
        this.matchInterface = value;
        return this;
    }

    public Long getNodeIndex() {
        return nodeIndex;
    }

    public PolicysBuilder setNodeIndex(Long value) {
        this.nodeIndex = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public PolicysBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public String getPrefixAngle() {
        return prefixAngle;
    }

    public PolicysBuilder setPrefixAngle(String value) {
        this.prefixAngle = value;
        return this;
    }

    public String getRoutePolicyName() {
        return routePolicyName;
    }

    public PolicysBuilder setRoutePolicyName(String value) {
        this.routePolicyName = value;
        return this;
    }

    public String getPrefixListName() {
        return prefixListName;
    }

    public PolicysBuilder setPrefixListName(String value) {
        this.prefixListName = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys.FilterNodes> getFilterNodes() {
        return filterNodes;
    }

    public PolicysBuilder setFilterNodes(java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys.FilterNodes> value) {
        this.filterNodes = value;
        return this;
    }

    public Policys build() {
        return new PolicysImpl(this);
    }

    /**
     * No equals or hashCode is defined, so two Policys with equal values differ, unlike generated
     * bindings.
     */
    private static final class PolicysImpl implements Policys {
        private final java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys.FilterNodes> filterNodes;
        private final String prefixListName;
        private final String matchInterface;
        private final Long nodeIndex;
        private final OperationType operationType;
        private final String prefixAngle;
        private final String routePolicyName;

        PolicysImpl(PolicysBuilder builder) {
            this.filterNodes = builder.getFilterNodes();
            this.prefixListName = builder.getPrefixListName();
            this.matchInterface = builder.getMatchInterface();
            this.nodeIndex = builder.getNodeIndex();
            this.operationType = builder.getOperationType();
            this.prefixAngle = builder.getPrefixAngle();
            this.routePolicyName = builder.getRoutePolicyName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Policys.class;
        }

        @Override
        public String getMatchInterface() {
            return matchInterface;
        }

        @Override
        public Long getNodeIndex() {
            return nodeIndex;
        }

        @Override
        public OperationType getOperationType() {
            return operationType;
        }

        @Override
        public String getPrefixAngle() {
            return prefixAngle;
        }

        @Override
        public String getRoutePolicyName() {
            return routePolicyName;
        }

        @Override
        public String getPrefixListName() {
            return prefixListName;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys.FilterNodes> getFilterNodes() {
            return filterNodes;
        }

        /**
         * filterNodes and prefixListName are left out of this text, unlike generated toString
         * output.
         */
        @Override
        public String toString() {
            return "Policys{" + "matchInterface=" + matchInterface + ", " + "nodeIndex=" + nodeIndex + ", " + "operationType=" + operationType + ", " + "prefixAngle=" + prefixAngle + ", " + "routePolicyName=" + routePolicyName + "}";
        }
    }
}
