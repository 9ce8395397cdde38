// Stand-in for a generated YANG binding builder of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.node.roles.param;


/**
 * Lacks the generated builder's copy constructor from an existing NodeRole, and the built object
 * compares by identity only.
 */
public class NodeRoleBuilder {
    private String nodeId;

    public NodeRoleBuilder() {
    }

    public String getNodeId() {
        return nodeId;
    }

    public NodeRoleBuilder setNodeId(String value) {
        this.nodeId = value;
        return this;
    }

    public NodeRole build() {
        return new NodeRoleImpl(this);
    }

    private static final class NodeRoleImpl implements NodeRole {
        private final String nodeId;

        NodeRoleImpl(NodeRoleBuilder builder) {
            this.nodeId = builder.getNodeId();
        }

        @Override
        public Class<? extends NodeRole> implementedInterface() {
            return NodeRole.class;
        }

        @Override
        public String getNodeId() {
            return nodeId;
        }

        @Override
        public String toString() {
            return "NodeRole{" + "nodeId=" + nodeId + "}";
        }
    }
}
