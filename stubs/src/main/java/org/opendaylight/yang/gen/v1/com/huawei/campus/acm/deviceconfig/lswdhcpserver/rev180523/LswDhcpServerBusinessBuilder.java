// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523;

/**
 * Mutable builder whose build() snapshots the current fields into a private Impl. The Impl keeps
 * the same references, so a list set here stays shared with the built object. No field is checked
 * or defaulted.
 */
public class LswDhcpServerBusinessBuilder {
    private java.lang.String fDeviceEsn;
    private java.lang.String fDeviceId;
    private java.lang.String fDeviceName;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg> fDhcpServerCfg;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

    public LswDhcpServerBusinessBuilder() {
    }

    public LswDhcpServerBusinessBuilder(LswDhcpServerBusiness base) {
        this.fDeviceEsn = base.getDeviceEsn();
        this.fDeviceId = base.getDeviceId();
        this.fDeviceName = base.getDeviceName();
        this.fDhcpServerCfg = base.getDhcpServerCfg();
        this.fOperation = base.getOperation();
    }

    public LswDhcpServerBusinessBuilder setDeviceEsn(java.lang.String value) {
        this.fDeviceEsn = value;
        return this;
    }

    public java.lang.String getDeviceEsn() {
        return fDeviceEsn;
    }

    public LswDhcpServerBusinessBuilder setDeviceId(java.lang.String value) {
        this.fDeviceId = value;
        return this;
    }

    public java.lang.String getDeviceId() {
        return fDeviceId;
    }

    public LswDhcpServerBusinessBuilder setDeviceName(java.lang.String value) {
        this.fDeviceName = value;
        return this;
    }

    public java.lang.String getDeviceName() {
        return fDeviceName;
    }

    public LswDhcpServerBusinessBuilder setDhcpServerCfg(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg> value) {
        this.fDhcpServerCfg = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg> getDhcpServerCfg() {
        return fDhcpServerCfg;
    }

    public LswDhcpServerBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswDhcpServerBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswDhcpServerBusiness {
        private final java.lang.String fDeviceEsn;
        private final java.lang.String fDeviceId;
        private final java.lang.String fDeviceName;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg> fDhcpServerCfg;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

        Impl(LswDhcpServerBusinessBuilder builder) {
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fDeviceId = builder.fDeviceId;
            this.fDeviceName = builder.fDeviceName;
            this.fDhcpServerCfg = builder.fDhcpServerCfg;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<LswDhcpServerBusiness> implementedInterface() {
            return LswDhcpServerBusiness.class;
        }

        @Override
        public java.lang.String getDeviceEsn() {
            return fDeviceEsn;
        }

        @Override
        public java.lang.String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public java.lang.String getDeviceName() {
            return fDeviceName;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg> getDhcpServerCfg() {
            return fDhcpServerCfg;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        /**
         * Equal only to another Impl of this stub with deep-equal fields. Generated bindings
         * instead compare any DataObject whose implementedInterface() matches.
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
            return new Object[] {fDeviceEsn, fDeviceId, fDeviceName, fDhcpServerCfg, fOperation};
        }

        /**
         * Prints unnamed values in field order, such as LswDhcpServerBusiness[esn, id, name, null,
         * null]. Generated bindings print named fields.
         */
        @Override
        public String toString() {
            return "LswDhcpServerBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
