// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface;

/**
 * Builds immutable Ospfinterface values from authentication, operation and process id; unlike the
 * generated binding builder, it has no augmentation support.
 */
public class OspfinterfaceBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.ospfinterface.Authentication fAuthentication;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Integer fOspfProcessId;

    public OspfinterfaceBuilder() {
    }

    public OspfinterfaceBuilder(Ospfinterface base) {
        this.fAuthentication = base.getAuthentication();
        this.fOperation = base.getOperation();
        this.fOspfProcessId = base.getOspfProcessId();
    }

    public OspfinterfaceBuilder setAuthentication(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.ospfinterface.Authentication value) {
        this.fAuthentication = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.ospfinterface.Authentication getAuthentication() {
        return fAuthentication;
    }

    public OspfinterfaceBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public OspfinterfaceBuilder setOspfProcessId(Integer value) {
        this.fOspfProcessId = value;
        return this;
    }

    public Integer getOspfProcessId() {
        return fOspfProcessId;
    }

    public Ospfinterface build() {
        return new Impl(this);
    }

    private static final class Impl implements Ospfinterface {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.ospfinterface.Authentication fAuthentication;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final Integer fOspfProcessId;

        Impl(OspfinterfaceBuilder builder) {
            this.fAuthentication = builder.fAuthentication;
            this.fOperation = builder.fOperation;
            this.fOspfProcessId = builder.fOspfProcessId;
        }

        @Override
        public Class<Ospfinterface> implementedInterface() {
            return Ospfinterface.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.ospfinterface.Authentication getAuthentication() {
            return fAuthentication;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Integer getOspfProcessId() {
            return fOspfProcessId;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, whereas the generated binding's equals
            // also accepts any other object implementing Ospfinterface with equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAuthentication, fOperation, fOspfProcessId};
        }

        @Override
        public String toString() {
            return "Ospfinterface" + java.util.Arrays.deepToString(values());
        }
    }
}
