// Stand-in for a generated YANG binding builder of module revision rev160801.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike builders made by the YANG binding generator, this stub does not implement the yangtools
 * Builder interface and has no augmentation support.
 */
public class AnyrpcInputBuilder {
    private String dataObject;
    private List<ExtentAttr> extentAttr;
    private String gid;
    private String methodName;
    private String nodeId;
    private String serviceName;
    private String serviceid;

    public AnyrpcInputBuilder() {
    }

    public AnyrpcInputBuilder(AnyrpcInput base) {
        this.dataObject = base.getDataObject();
        this.extentAttr = base.getExtentAttr();
        this.gid = base.getGid();
        this.methodName = base.getMethodName();
        this.nodeId = base.getNodeId();
        this.serviceName = base.getServiceName();
        this.serviceid = base.getServiceid();
    }

    public String getDataObject() {
        return dataObject;
    }

    public AnyrpcInputBuilder setDataObject(String value) {
        this.dataObject = value;
        return this;
    }

    public List<ExtentAttr> getExtentAttr() {
        return extentAttr;
    }

    public AnyrpcInputBuilder setExtentAttr(List<ExtentAttr> value) {
        this.extentAttr = value;
        return this;
    }

    public String getGid() {
        return gid;
    }

    public AnyrpcInputBuilder setGid(String value) {
        this.gid = value;
        return this;
    }

    public String getMethodName() {
        return methodName;
    }

    public AnyrpcInputBuilder setMethodName(String value) {
        this.methodName = value;
        return this;
    }

    public String getNodeId() {
        return nodeId;
    }

    public AnyrpcInputBuilder setNodeId(String value) {
        this.nodeId = value;
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public AnyrpcInputBuilder setServiceName(String value) {
        this.serviceName = value;
        return this;
    }

    public String getServiceid() {
        return serviceid;
    }

    public AnyrpcInputBuilder setServiceid(String value) {
        this.serviceid = value;
        return this;
    }

    public AnyrpcInput build() {
        return new AnyrpcInputImpl(this);
    }

    /**
     * This Impl defines no equals or hashCode, so two inputs with the same field values compare by
     * identity. Generated Impl classes compare by value.
     */
    private static final class AnyrpcInputImpl implements AnyrpcInput {
        private final String dataObject;
        private final List<ExtentAttr> extentAttr;
        private final String gid;
        private final String methodName;
        private final String nodeId;
        private final String serviceName;
        private final String serviceid;

        AnyrpcInputImpl(AnyrpcInputBuilder builder) {
            this.dataObject = builder.getDataObject();
            this.extentAttr = builder.getExtentAttr();
            this.gid = builder.getGid();
            this.methodName = builder.getMethodName();
            this.nodeId = builder.getNodeId();
            this.serviceName = builder.getServiceName();
            this.serviceid = builder.getServiceid();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AnyrpcInput.class;
        }

        @Override
        public String getDataObject() {
            return dataObject;
        }

        @Override
        public List<ExtentAttr> getExtentAttr() {
            return extentAttr;
        }

        @Override
        public String getGid() {
            return gid;
        }

        @Override
        public String getMethodName() {
            return methodName;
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
        public String getServiceid() {
            return serviceid;
        }

        @Override
        public String toString() {
            return "AnyrpcInput{" + "dataObject=" + dataObject + ", " + "extentAttr=" + extentAttr + ", " + "gid=" + gid + ", " + "methodName=" + methodName + ", " + "nodeId=" + nodeId + ", " + "serviceName=" + serviceName + ", " + "serviceid=" + serviceid + "}";
        }
    }
}
