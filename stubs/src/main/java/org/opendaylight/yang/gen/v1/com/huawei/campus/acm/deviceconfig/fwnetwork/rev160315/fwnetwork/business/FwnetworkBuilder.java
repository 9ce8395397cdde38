// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business;

public class FwnetworkBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private boolean fVlanId;
    private String fDeviceId;

    public FwnetworkBuilder() {
    }

    public FwnetworkBuilder(Fwnetwork base) {
        this.fOperation = base.getOperation();
        this.fVlanId = base.getVlanId();
        this.fDeviceId = base.getDeviceId();
    }

    public FwnetworkBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public FwnetworkBuilder setVlanId(boolean value) {
        this.fVlanId = value;
        return this;
    }

    public boolean getVlanId() {
        return fVlanId;
    }

    public FwnetworkBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public Fwnetwork build() {
        return new Impl(this);
    }

    private static final class Impl implements Fwnetwork {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final boolean fVlanId;
        private final String fDeviceId;

        Impl(FwnetworkBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fVlanId = builder.fVlanId;
            this.fDeviceId = builder.fDeviceId;
        }

        @Override
        public Class<Fwnetwork> implementedInterface() {
            return Fwnetwork.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean getVlanId() {
            return fVlanId;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fVlanId, fDeviceId};
        }

        @Override
        public String toString() {
            return "Fwnetwork" + java.util.Arrays.deepToString(values());
        }
    }
}
