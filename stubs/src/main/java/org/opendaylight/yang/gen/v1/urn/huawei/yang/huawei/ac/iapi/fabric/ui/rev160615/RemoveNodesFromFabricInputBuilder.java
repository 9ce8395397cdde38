// Stand-in for a generated YANG binding builder of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.members.param.Members;

/**
 * Lacks the generated builder's copy constructor, and its built inputs compare by identity rather
 * than by field values as generated ones do.
 */
public class RemoveNodesFromFabricInputBuilder {
    private String userId;
    private List<Members> members;

    public RemoveNodesFromFabricInputBuilder() {
    }

    public String getUserId() {
        return userId;
    }

    public RemoveNodesFromFabricInputBuilder setUserId(String value) {
        this.userId = value;
        return this;
    }

    public List<Members> getMembers() {
        return members;
    }

    public RemoveNodesFromFabricInputBuilder setMembers(List<Members> value) {
        this.members = value;
        return this;
    }

    public RemoveNodesFromFabricInput build() {
        return new RemoveNodesFromFabricInputImpl(this);
    }

    private static final class RemoveNodesFromFabricInputImpl implements RemoveNodesFromFabricInput {
        private final String userId;
        private final List<Members> members;

        RemoveNodesFromFabricInputImpl(RemoveNodesFromFabricInputBuilder builder) {
            this.userId = builder.getUserId();
            this.members = builder.getMembers();
        }

        @Override
        public Class<? extends RemoveNodesFromFabricInput> implementedInterface() {
            return RemoveNodesFromFabricInput.class;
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
        public String toString() {
            return "RemoveNodesFromFabricInput{" + "userId=" + userId + ", " + "members=" + members + "}";
        }
    }
}
