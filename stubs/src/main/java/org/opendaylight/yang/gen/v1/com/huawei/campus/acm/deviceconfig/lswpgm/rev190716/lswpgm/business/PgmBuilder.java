// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class PgmBuilder {
    private String fDeviceEsn;
    private String fDeviceId;
    private String fDeviceName;
    private String fMasterIp;
    private String fMasterPort;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Password fPassword;
    private String fSlaveIp;
    private String fSlavePort;
    private String fSourceIp;
    private String fVpnInstance;

    public PgmBuilder() {
    }

    public PgmBuilder(Pgm base) {
        this.fDeviceEsn = base.getDeviceEsn();
        this.fDeviceId = base.getDeviceId();
        this.fDeviceName = base.getDeviceName();
        this.fMasterIp = base.getMasterIp();
        this.fMasterPort = base.getMasterPort();
        this.fOperation = base.getOperation();
        this.fPassword = base.getPassword();
        this.fSlaveIp = base.getSlaveIp();
        this.fSlavePort = base.getSlavePort();
        this.fSourceIp = base.getSourceIp();
        this.fVpnInstance = base.getVpnInstance();
    }

    public PgmBuilder setDeviceEsn(String value) {
        this.fDeviceEsn = value;
        return this;
    }

    public String getDeviceEsn() {
        return fDeviceEsn;
    }

    public PgmBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public PgmBuilder setDeviceName(String value) {
        this.fDeviceName = value;
        return this;
    }

    public String getDeviceName() {
        return fDeviceName;
    }

    public PgmBuilder setMasterIp(String value) {
        this.fMasterIp = value;
        return this;
    }

    public String getMasterIp() {
        return fMasterIp;
    }

    public PgmBuilder setMasterPort(String value) {
        this.fMasterPort = value;
        return this;
    }

    public String getMasterPort() {
        return fMasterPort;
    }

    public PgmBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public PgmBuilder setPassword(Password value) {
        this.fPassword = value;
        return this;
    }

    public Password getPassword() {
        return fPassword;
    }

    public PgmBuilder setSlaveIp(String value) {
        this.fSlaveIp = value;
        return this;
    }

    public String getSlaveIp() {
        return fSlaveIp;
    }

    public PgmBuilder setSlavePort(String value) {
        this.fSlavePort = value;
        return this;
    }

    public String getSlavePort() {
        return fSlavePort;
    }

    public PgmBuilder setSourceIp(String value) {
        this.fSourceIp = value;
        return this;
    }

    public String getSourceIp() {
        return fSourceIp;
    }

    public PgmBuilder setVpnInstance(String value) {
        this.fVpnInstance = value;
        return this;
    }

    public String getVpnInstance() {
        return fVpnInstance;
    }

    public Pgm build() {
        return new Impl(this);
    }

    private static final class Impl implements Pgm {
        private final String fDeviceEsn;
        private final String fDeviceId;
        private final String fDeviceName;
        private final String fMasterIp;
        private final String fMasterPort;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final Password fPassword;
        private final String fSlaveIp;
        private final String fSlavePort;
        private final String fSourceIp;
        private final String fVpnInstance;

        Impl(PgmBuilder builder) {
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fDeviceId = builder.fDeviceId;
            this.fDeviceName = builder.fDeviceName;
            this.fMasterIp = builder.fMasterIp;
            this.fMasterPort = builder.fMasterPort;
            this.fOperation = builder.fOperation;
            this.fPassword = builder.fPassword;
            this.fSlaveIp = builder.fSlaveIp;
            this.fSlavePort = builder.fSlavePort;
            this.fSourceIp = builder.fSourceIp;
            this.fVpnInstance = builder.fVpnInstance;
        }

        @Override
        public Class<Pgm> implementedInterface() {
            return Pgm.class;
        }

        @Override
        public String getDeviceEsn() {
            return fDeviceEsn;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public String getDeviceName() {
            return fDeviceName;
        }

        @Override
        public String getMasterIp() {
            return fMasterIp;
        }

        @Override
        public String getMasterPort() {
            return fMasterPort;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Password getPassword() {
            return fPassword;
        }

        @Override
        public String getSlaveIp() {
            return fSlaveIp;
        }

        @Override
        public String getSlavePort() {
            return fSlavePort;
        }

        @Override
        public String getSourceIp() {
            return fSourceIp;
        }

        @Override
        public String getVpnInstance() {
            return fVpnInstance;
        }

        /**
         * In this stub, equals holds only against another Impl made by this builder, comparing the
         * eleven fields by value in order, unlike the generated binding, which accepts any
         * DataObject whose implementedInterface() is Pgm and also compares augmentations; so a Pgm
         * from any other implementation is never equal to one built here.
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
            return new Object[] {fDeviceEsn, fDeviceId, fDeviceName, fMasterIp, fMasterPort, fOperation, fPassword, fSlaveIp, fSlavePort, fSourceIp, fVpnInstance};
        }

        /**
         * This stub prints "Pgm" followed by the bare values in field order inside square
         * brackets, nulls included, unlike the generated binding, which prints "Pgm{...}" with
         * each non-null field named.
         */
        @Override
        public String toString() {
            return "Pgm" + java.util.Arrays.deepToString(values());
        }
    }
}
