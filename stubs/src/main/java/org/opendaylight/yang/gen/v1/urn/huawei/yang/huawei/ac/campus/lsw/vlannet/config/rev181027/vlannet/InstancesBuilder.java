// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance.L2Instance;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance.L3Instance;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Chainable setters fill three fields, and build() copies them into a private immutable
 * InstancesImpl.
 */
public class InstancesBuilder {
    private L2Instance l2Instance;
    private L3Instance l3Instance;
    private OperationType operationType;

    public InstancesBuilder() {
    }

    public InstancesBuilder(Instances base) {
        this.l2Instance = base.getL2Instance();
        this.l3Instance = base.getL3Instance();
        this.operationType = base.getOperationType();
    }

    public L2Instance getL2Instance() {
        return l2Instance;
    }

    public InstancesBuilder setL2Instance(L2Instance value) {
        this.l2Instance = value;
        return this;
    }

    public L3Instance getL3Instance() {
        return l3Instance;
    }

    public InstancesBuilder setL3Instance(L3Instance value) {
        this.l3Instance = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public InstancesBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public Instances build() {
        return new InstancesImpl(this);
    }

    /**
     * No equals or hashCode is defined, so equality is identity, unlike generated bindings, which
     * compare field values.
     */
    private static final class InstancesImpl implements Instances {
        private final L2Instance l2Instance;
        private final L3Instance l3Instance;
        private final OperationType operationType;

        InstancesImpl(InstancesBuilder builder) {
            this.l2Instance = builder.getL2Instance();
            this.l3Instance = builder.getL3Instance();
            this.operationType = builder.getOperationType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Instances.class;
        }

        @Override
        public L2Instance getL2Instance() {
            return l2Instance;
        }

        @Override
        public L3Instance getL3Instance() {
            return l3Instance;
        }

        @Override
        public OperationType getOperationType() {
            return operationType;
        }

        @Override
        public String toString() {
            return "Instances{" + "l2Instance=" + l2Instance + ", " + "l3Instance=" + l3Instance + ", " + "operationType=" + operationType + "}";
        }
    }
}
