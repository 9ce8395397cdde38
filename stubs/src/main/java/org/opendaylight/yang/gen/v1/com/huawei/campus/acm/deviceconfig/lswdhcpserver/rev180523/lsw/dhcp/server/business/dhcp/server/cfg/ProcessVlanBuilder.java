// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg;

/**
 * Chained setters or the copy constructor fill the id and operation, and build() snapshots both
 * into an immutable Impl that later setter calls leave unchanged.
 */
public class ProcessVlanBuilder {
    private java.lang.Integer fProcessVlanId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fProcessVlanOperation;

    public ProcessVlanBuilder() {
    }

    public ProcessVlanBuilder(ProcessVlan base) {
        this.fProcessVlanId = base.getProcessVlanId();
        this.fProcessVlanOperation = base.getProcessVlanOperation();
    }

    public ProcessVlanBuilder setProcessVlanId(java.lang.Integer value) {
        this.fProcessVlanId = value;
        return this;
    }

    public java.lang.Integer getProcessVlanId() {
        return fProcessVlanId;
    }

    public ProcessVlanBuilder setProcessVlanOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fProcessVlanOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getProcessVlanOperation() {
        return fProcessVlanOperation;
    }

    public ProcessVlan build() {
        return new Impl(this);
    }

    private static final class Impl implements ProcessVlan {
        private final java.lang.Integer fProcessVlanId;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fProcessVlanOperation;

        Impl(ProcessVlanBuilder builder) {
            this.fProcessVlanId = builder.fProcessVlanId;
            this.fProcessVlanOperation = builder.fProcessVlanOperation;
        }

        @Override
        public Class<ProcessVlan> implementedInterface() {
            return ProcessVlan.class;
        }

        @Override
        public java.lang.Integer getProcessVlanId() {
            return fProcessVlanId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getProcessVlanOperation() {
            return fProcessVlanOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl of this stub can be equal, whereas generated bindings compare
            // against any DataObject implementing ProcessVlan.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fProcessVlanId, fProcessVlanOperation};
        }

        @Override
        public String toString() {
            return "ProcessVlan" + java.util.Arrays.deepToString(values());
        }
    }
}
