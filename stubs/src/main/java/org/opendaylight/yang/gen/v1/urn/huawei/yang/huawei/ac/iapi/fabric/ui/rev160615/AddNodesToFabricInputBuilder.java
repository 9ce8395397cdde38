// Stand-in for a generated YANG binding builder of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.members.param.Members;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.node.roles.param.NodeRole;

/**
 * Has only the empty constructor, with no copy from an existing AddNodesToFabricInput and no
 * augmentation methods, unlike the generated builder.
 */
public class AddNodesToFabricInputBuilder {
    private String fabricId;
    private String userId;
    private List<Members> members;
    private List<NodeRole> nodeRole;

    public AddNodesToFabricInputBuilder() {
    }

    public String getFabricId() {
        return fabricId;
    }

    public AddNodesToFabricInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public AddNodesToFabricInputBuilder setUserId(String value) {
        this.userId = value;
        return this;
    }

    public List<Members> getMembers() {
        return members;
    }

    public AddNodesToFabricInputBuilder setMembers(List<Members> value) {
        this.members = value;
        return this;
    }

    public List<NodeRole> getNodeRole() {
        return nodeRole;
    }

    public AddNodesToFabricInputBuilder setNodeRole(List<NodeRole> value) {
        this.nodeRole = value;
        return this;
    }

    public AddNodesToFabricInput build() {
        return new AddNodesToFabricInputImpl(this);
    }

    /**
     * Equality is by identity here; generated implementations compare by value.
     */
    private static final class AddNodesToFabricInputImpl implements AddNodesToFabricInput {
        private final String fabricId;
        private final String userId;
        private final List<Members> members;
        private final List<NodeRole> nodeRole;

        AddNodesToFabricInputImpl(AddNodesToFabricInputBuilder builder) {
            this.fabricId = builder.getFabricId();
            this.userId = builder.getUserId();
            this.members = builder.getMembers();
            this.nodeRole = builder.getNodeRole();
        }

        @Override
        public Class<? extends AddNodesToFabricInput> implementedInterface() {
            return AddNodesToFabricInput.class;
        }

        @Override
        public String getFabricId() {
            return fabricId;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public List<Members> getMembers() {
            return members;
        }

        @Override
        public List<NodeRole> getNodeRole() {
            return nodeRole;
        }

        @Override
        public String toString() {
            return "AddNodesToFabricInput{" + "fabricId=" + fabricId + ", " + "userId=" + userId + ", " + "members=" + members + ", " + "nodeRole=" + nodeRole + "}";
        }
    }
}
