// Stand-in for a generated YANG binding builder of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.NodeTypeEnum;

/**
 * Has only the empty constructor, with no copy from an existing SetNodesCapacityInput and no
 * augmentation methods, unlike the generated builder.
 */
public class SetNodesCapacityInputBuilder {
    private String nodeIds;
    private String vtepIp;
    private Boolean dciEnable;
    private NodeTypeEnum nodeType;
    private String asNumber;

    public SetNodesCapacityInputBuilder() {
    }

    public String getNodeIds() {
        return nodeIds;
    }

    public SetNodesCapacityInputBuilder setNodeIds(String value) {
        this.nodeIds = value;
        return this;
    }

    public String getVtepIp() {
        return vtepIp;
    }

    public SetNodesCapacityInputBuilder setVtepIp(String value) {
        this.vtepIp = value;
        return this;
    }

    public Boolean isDciEnable() {
        return dciEnable;
    }

    public SetNodesCapacityInputBuilder setDciEnable(Boolean value) {
        this.dciEnable = value;
        return this;
    }

    public NodeTypeEnum getNodeType() {
        return nodeType;
    }

    public SetNodesCapacityInputBuilder setNodeType(NodeTypeEnum value) {
        this.nodeType = value;
        return this;
    }

    public String getAsNumber() {
        return asNumber;
    }

    public SetNodesCapacityInputBuilder setAsNumber(String value) {
        this.asNumber = value;
        return this;
    }

    public SetNodesCapacityInput build() {
        return new SetNodesCapacityInputImpl(this);
    }

    /**
     * Uses identity equals and hashCode, while the generated implementation compares all five
     * fields and any augmentations.
     */
    private static final class SetNodesCapacityInputImpl implements SetNodesCapacityInput {
        private final String nodeIds;
        private final String vtepIp;
        private final Boolean dciEnable;
        private final NodeTypeEnum nodeType;
        private final String asNumber;

        SetNodesCapacityInputImpl(SetNodesCapacityInputBuilder builder) {
            this.nodeIds = builder.getNodeIds();
            this.vtepIp = builder.getVtepIp();
            this.dciEnable = builder.isDciEnable();
            this.nodeType = builder.getNodeType();
            this.asNumber = builder.getAsNumber();
        }

        @Override
        public Class<? extends SetNodesCapacityInput> implementedInterface() {
            return SetNodesCapacityInput.class;
        }

        @Override
        public String getNodeIds() {
            return nodeIds;
        }

        @Override
        public String getVtepIp() {
            return vtepIp;
        }

        @Override
        public Boolean isDciEnable() {
            return dciEnable;
        }

        @Override
        public NodeTypeEnum getNodeType() {
            return nodeType;
        }

        @Override
        public String getAsNumber() {
            return asNumber;
        }

        @Override
        public String toString() {
            return "SetNodesCapacityInput{" + "nodeIds=" + nodeIds + ", " + "vtepIp=" + vtepIp + ", " + "dciEnable=" + dciEnable + ", " + "nodeType=" + nodeType + ", " + "asNumber=" + asNumber + "}";
        }
    }
}
