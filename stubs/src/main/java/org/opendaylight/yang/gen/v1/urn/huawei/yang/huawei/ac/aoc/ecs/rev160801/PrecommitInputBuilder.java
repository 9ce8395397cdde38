// Stand-in for a generated YANG binding builder of module revision rev160801.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This stub lacks what generated binding builders have: the yangtools Builder interface and
 * augmentation support.
 */
public class PrecommitInputBuilder {
    private String gid;
    private String moduleClassName;
    private String nodeId;
    private String serviceName;

    public PrecommitInputBuilder() {
    }

    public PrecommitInputBuilder(PrecommitInput base) {
        this.gid = base.getGid();
        this.moduleClassName = base.getModuleClassName();
        this.nodeId = base.getNodeId();
        this.serviceName = base.getServiceName();
    }

    public String getGid() {
        return gid;
    }

    public PrecommitInputBuilder setGid(String value) {
        this.gid = value;
        return this;
    }

    public String getModuleClassName() {
        return moduleClassName;
    }

    public PrecommitInputBuilder setModuleClassName(String value) {
        this.moduleClassName = value;
        return this;
    }

    public String getNodeId() {
        return nodeId;
    }

    public PrecommitInputBuilder setNodeId(String value) {
        this.nodeId = value;
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public PrecommitInputBuilder setServiceName(String value) {
        this.serviceName = value;
        return this;
    }

    public PrecommitInput build() {
        return new PrecommitInputImpl(this);
    }

    /**
     * Without equals or hashCode, instances compare by identity, whereas generated Impl classes
     * compare field by field.
     */
    private static final class PrecommitInputImpl implements PrecommitInput {
        private final String gid;
        private final String moduleClassName;
        private final String nodeId;
        private final String serviceName;

        PrecommitInputImpl(PrecommitInputBuilder builder) {
            this.gid = builder.getGid();
            this.moduleClassName = builder.getModuleClassName();
            this.nodeId = builder.getNodeId();
            this.serviceName = builder.getServiceName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PrecommitInput.class;
        }

        @Override
        public String getGid() {
            return gid;
        }

        @Override
        public String getModuleClassName() {
            return moduleClassName;
        }

        @Override
        public String getNodeId() {
            return nodeId;
        }

        @Override
        public String getServiceName() {
            return serviceName;
        }

        @Override
        public String toString() {
            return "PrecommitInput{" + "gid=" + gid + ", " + "moduleClassName=" + moduleClassName + ", " + "nodeId=" + nodeId + ", " + "serviceName=" + serviceName + "}";
        }
    }
}
