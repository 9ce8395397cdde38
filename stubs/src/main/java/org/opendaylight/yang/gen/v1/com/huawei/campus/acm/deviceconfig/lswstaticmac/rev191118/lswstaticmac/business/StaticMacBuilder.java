// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business;

/**
 * Collects five values through chained setters or by copying an existing instance, and build()
 * hands them to an Impl that keeps them in final fields. Unlike the generated OpenDaylight
 * builders, this stub carries no augmentations.
 */
public class StaticMacBuilder {
    private java.lang.String fId;
    private java.lang.String fInterfaceName;
    private java.lang.String fMacAddress;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.lang.Integer fVlanId;

    public StaticMacBuilder() {
    }

    public StaticMacBuilder(StaticMac base) {
        this.fId = base.getId();
        this.fInterfaceName = base.getInterfaceName();
        this.fMacAddress = base.getMacAddress();
        this.fOperation = base.getOperation();
        this.fVlanId = base.getVlanId();
    }

    public StaticMacBuilder setId(java.lang.String value) {
        this.fId = value;
        return this;
    }

    public java.lang.String getId() {
        return fId;
    }

    public StaticMacBuilder setInterfaceName(java.lang.String value) {
        this.fInterfaceName = value;
        return this;
    }

    public java.lang.String getInterfaceName() {
        return fInterfaceName;
    }

    public StaticMacBuilder setMacAddress(java.lang.String value) {
        this.fMacAddress = value;
        return this;
    }

    public java.lang.String getMacAddress() {
        return fMacAddress;
    }

    public StaticMacBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public StaticMacBuilder setVlanId(java.lang.Integer value) {
        this.fVlanId = value;
        return this;
    }

    public java.lang.Integer getVlanId() {
        return fVlanId;
    }

    public StaticMac build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticMac {
        private final java.lang.String fId;
        private final java.lang.String fInterfaceName;
        private final java.lang.String fMacAddress;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.lang.Integer fVlanId;

        Impl(StaticMacBuilder builder) {
            this.fId = builder.fId;
            this.fInterfaceName = builder.fInterfaceName;
            this.fMacAddress = builder.fMacAddress;
            this.fOperation = builder.fOperation;
            this.fVlanId = builder.fVlanId;
        }

        @Override
        public Class<StaticMac> implementedInterface() {
            return StaticMac.class;
        }

        @Override
        public java.lang.String getId() {
            return fId;
        }

        @Override
        public java.lang.String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public java.lang.String getMacAddress() {
            return fMacAddress;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.lang.Integer getVlanId() {
            return fVlanId;
        }

        @Override
        public boolean equals(Object other) {
            // Only this stub's Impl can compare equal here, whereas generated classes accept any
            // object that implements the same binding interface and has equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fInterfaceName, fMacAddress, fOperation, fVlanId};
        }

        @Override
        public String toString() {
            return "StaticMac" + java.util.Arrays.deepToString(values());
        }
    }
}
