// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class PgmBuilder {
    private Password fPassword;
    private String fDeviceId;
    private String fDeviceName;
    private String fDeviceEsn;
    private String fMasterIp;
    private String fMasterPort;
    private String fSlaveIp;
    private String fSlavePort;
    private String fVpnInstance;
    private String fSourceIp;

    public PgmBuilder() {
    }

    public PgmBuilder(Pgm base) {
        this.fPassword = base.getPassword();
        this.fDeviceId = base.getDeviceId();
        this.fDeviceName = base.getDeviceName();
        this.fDeviceEsn = base.getDeviceEsn();
        this.fMasterIp = base.getMasterIp();
        this.fMasterPort = base.getMasterPort();
        this.fSlaveIp = base.getSlaveIp();
        this.fSlavePort = base.getSlavePort();
        this.fVpnInstance = base.getVpnInstance();
        this.fSourceIp = base.getSourceIp();
    }

    public PgmBuilder setPassword(Password value) {
        this.fPassword = value;
        return this;
    }

    public Password getPassword() {
        return fPassword;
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

    public PgmBuilder setDeviceEsn(String value) {
        this.fDeviceEsn = value;
        return this;
    }

    public String getDeviceEsn() {
        return fDeviceEsn;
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

    public PgmBuilder setVpnInstance(String value) {
        this.fVpnInstance = value;
        return this;
    }

    public String getVpnInstance() {
        return fVpnInstance;
    }

    public PgmBuilder setSourceIp(String value) {
        this.fSourceIp = value;
        return this;
    }

    public String getSourceIp() {
        return fSourceIp;
    }

    public Pgm build() {
        return new Impl(this);
    }

    private static final class Impl implements Pgm {
        private final Password fPassword;
        private final String fDeviceId;
        private final String fDeviceName;
        private final String fDeviceEsn;
        private final String fMasterIp;
        private final String fMasterPort;
        private final String fSlaveIp;
        private final String fSlavePort;
        private final String fVpnInstance;
        private final String fSourceIp;

        Impl(PgmBuilder builder) {
            this.fPassword = builder.fPassword;
            this.fDeviceId = builder.fDeviceId;
            this.fDeviceName = builder.fDeviceName;
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fMasterIp = builder.fMasterIp;
            this.fMasterPort = builder.fMasterPort;
            this.fSlaveIp = builder.fSlaveIp;
            this.fSlavePort = builder.fSlavePort;
            this.fVpnInstance = builder.fVpnInstance;
            this.fSourceIp = builder.fSourceIp;
        }

        @Override
        public Class<Pgm> implementedInterface() {
            return Pgm.class;
        }

        @Override
        public Password getPassword() {
            return fPassword;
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
        public String getDeviceEsn() {
            return fDeviceEsn;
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
        public String getSlaveIp() {
            return fSlaveIp;
        }

        @Override
        public String getSlavePort() {
            return fSlavePort;
        }

        @Override
        public String getVpnInstance() {
            return fVpnInstance;
        }

        @Override
        public String getSourceIp() {
            return fSourceIp;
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
            return new Object[] {fPassword, fDeviceId, fDeviceName, fDeviceEsn, fMasterIp, fMasterPort, fSlaveIp, fSlavePort, fVpnInstance, fSourceIp};
        }

        @Override
        public String toString() {
            return "Pgm" + java.util.Arrays.deepToString(values());
        }
    }
}
