// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business;

/**
 * Builder whose build() copies the operation and VLAN into an immutable Impl; this stub keeps no
 * augmentations.
 */
public class LswGvlanBusinessBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.lang.String fVlan;

    public LswGvlanBusinessBuilder() {
    }

    public LswGvlanBusinessBuilder(LswGvlanBusiness base) {
        this.fOperation = base.getOperation();
        this.fVlan = base.getVlan();
    }

    public LswGvlanBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswGvlanBusinessBuilder setVlan(java.lang.String value) {
        this.fVlan = value;
        return this;
    }

    public java.lang.String getVlan() {
        return fVlan;
    }

    public LswGvlanBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswGvlanBusiness {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.lang.String fVlan;

        Impl(LswGvlanBusinessBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fVlan = builder.fVlan;
        }

        @Override
        public Class<LswGvlanBusiness> implementedInterface() {
            return LswGvlanBusiness.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.lang.String getVlan() {
            return fVlan;
        }

        /**
         * Equal only to another Impl of this stub, not to other implementations of
         * LswGvlanBusiness.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fVlan};
        }

        @Override
        public String toString() {
            return "LswGvlanBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
