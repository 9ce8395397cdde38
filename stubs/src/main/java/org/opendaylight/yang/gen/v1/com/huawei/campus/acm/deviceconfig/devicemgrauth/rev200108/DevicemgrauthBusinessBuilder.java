// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAuthorServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAuthorServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class DevicemgrauthBusinessBuilder {
    private Object fAuthType;
    private String fId;
    private Object fIncludeDomainName;
    private MasterAccServer fMasterAccServer;
    private MasterAuthenServer fMasterAuthenServer;
    private MasterAuthorServer fMasterAuthorServer;
    private String fName;
    private Boolean fRadius;
    private Password fSharedKey;
    private SlaveAccServer fSlaveAccServer;
    private SlaveAuthenServer fSlaveAuthenServer;
    private SlaveAuthorServer fSlaveAuthorServer;
    private Object fSourceIpEnable;

    public DevicemgrauthBusinessBuilder() {
    }

    public DevicemgrauthBusinessBuilder(DevicemgrauthBusiness base) {
        this.fAuthType = base.getAuthType();
        this.fId = base.getId();
        this.fIncludeDomainName = base.getIncludeDomainName();
        this.fMasterAccServer = base.getMasterAccServer();
        this.fMasterAuthenServer = base.getMasterAuthenServer();
        this.fMasterAuthorServer = base.getMasterAuthorServer();
        this.fName = base.getName();
        this.fRadius = base.getRadius();
        this.fSharedKey = base.getSharedKey();
        this.fSlaveAccServer = base.getSlaveAccServer();
        this.fSlaveAuthenServer = base.getSlaveAuthenServer();
        this.fSlaveAuthorServer = base.getSlaveAuthorServer();
        this.fSourceIpEnable = base.getSourceIpEnable();
    }

    public DevicemgrauthBusinessBuilder setAuthType(Object value) {
        this.fAuthType = value;
        return this;
    }

    public Object getAuthType() {
        return fAuthType;
    }

    public DevicemgrauthBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public DevicemgrauthBusinessBuilder setIncludeDomainName(Object value) {
        this.fIncludeDomainName = value;
        return this;
    }

    public Object getIncludeDomainName() {
        return fIncludeDomainName;
    }

    public DevicemgrauthBusinessBuilder setMasterAccServer(MasterAccServer value) {
        this.fMasterAccServer = value;
        return this;
    }

    public MasterAccServer getMasterAccServer() {
        return fMasterAccServer;
    }

    public DevicemgrauthBusinessBuilder setMasterAuthenServer(MasterAuthenServer value) {
        this.fMasterAuthenServer = value;
        return this;
    }

    public MasterAuthenServer getMasterAuthenServer() {
        return fMasterAuthenServer;
    }

    public DevicemgrauthBusinessBuilder setMasterAuthorServer(MasterAuthorServer value) {
        this.fMasterAuthorServer = value;
        return this;
    }

    public MasterAuthorServer getMasterAuthorServer() {
        return fMasterAuthorServer;
    }

    public DevicemgrauthBusinessBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public DevicemgrauthBusinessBuilder setRadius(Boolean value) {
        this.fRadius = value;
        return this;
    }

    public Boolean getRadius() {
        return fRadius;
    }

    public DevicemgrauthBusinessBuilder setSharedKey(Password value) {
        this.fSharedKey = value;
        return this;
    }

    public Password getSharedKey() {
        return fSharedKey;
    }

    public DevicemgrauthBusinessBuilder setSlaveAccServer(SlaveAccServer value) {
        this.fSlaveAccServer = value;
        return this;
    }

    public SlaveAccServer getSlaveAccServer() {
        return fSlaveAccServer;
    }

    public DevicemgrauthBusinessBuilder setSlaveAuthenServer(SlaveAuthenServer value) {
        this.fSlaveAuthenServer = value;
        return this;
    }

    public SlaveAuthenServer getSlaveAuthenServer() {
        return fSlaveAuthenServer;
    }

    public DevicemgrauthBusinessBuilder setSlaveAuthorServer(SlaveAuthorServer value) {
        this.fSlaveAuthorServer = value;
        return this;
    }

    public SlaveAuthorServer getSlaveAuthorServer() {
        return fSlaveAuthorServer;
    }

    public DevicemgrauthBusinessBuilder setSourceIpEnable(Object value) {
        this.fSourceIpEnable = value;
        return this;
    }

    public Object getSourceIpEnable() {
        return fSourceIpEnable;
    }

    public DevicemgrauthBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements DevicemgrauthBusiness {
        private final Object fAuthType;
        private final String fId;
        private final Object fIncludeDomainName;
        private final MasterAccServer fMasterAccServer;
        private final MasterAuthenServer fMasterAuthenServer;
        private final MasterAuthorServer fMasterAuthorServer;
        private final String fName;
        private final Boolean fRadius;
        private final Password fSharedKey;
        private final SlaveAccServer fSlaveAccServer;
        private final SlaveAuthenServer fSlaveAuthenServer;
        private final SlaveAuthorServer fSlaveAuthorServer;
        private final Object fSourceIpEnable;

        Impl(DevicemgrauthBusinessBuilder builder) {
            this.fAuthType = builder.fAuthType;
            this.fId = builder.fId;
            this.fIncludeDomainName = builder.fIncludeDomainName;
            this.fMasterAccServer = builder.fMasterAccServer;
            this.fMasterAuthenServer = builder.fMasterAuthenServer;
            this.fMasterAuthorServer = builder.fMasterAuthorServer;
            this.fName = builder.fName;
            this.fRadius = builder.fRadius;
            this.fSharedKey = builder.fSharedKey;
            this.fSlaveAccServer = builder.fSlaveAccServer;
            this.fSlaveAuthenServer = builder.fSlaveAuthenServer;
            this.fSlaveAuthorServer = builder.fSlaveAuthorServer;
            this.fSourceIpEnable = builder.fSourceIpEnable;
        }

        @Override
        public Class<DevicemgrauthBusiness> implementedInterface() {
            return DevicemgrauthBusiness.class;
        }

        @Override
        public Object getAuthType() {
            return fAuthType;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public Object getIncludeDomainName() {
            return fIncludeDomainName;
        }

        @Override
        public MasterAccServer getMasterAccServer() {
            return fMasterAccServer;
        }

        @Override
        public MasterAuthenServer getMasterAuthenServer() {
            return fMasterAuthenServer;
        }

        @Override
        public MasterAuthorServer getMasterAuthorServer() {
            return fMasterAuthorServer;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public Boolean getRadius() {
            return fRadius;
        }

        @Override
        public Password getSharedKey() {
            return fSharedKey;
        }

        @Override
        public SlaveAccServer getSlaveAccServer() {
            return fSlaveAccServer;
        }

        @Override
        public SlaveAuthenServer getSlaveAuthenServer() {
            return fSlaveAuthenServer;
        }

        @Override
        public SlaveAuthorServer getSlaveAuthorServer() {
            return fSlaveAuthorServer;
        }

        @Override
        public Object getSourceIpEnable() {
            return fSourceIpEnable;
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
            return new Object[] {fAuthType, fId, fIncludeDomainName, fMasterAccServer, fMasterAuthenServer, fMasterAuthorServer, fName, fRadius, fSharedKey, fSlaveAccServer, fSlaveAuthenServer, fSlaveAuthorServer, fSourceIpEnable};
        }

        @Override
        public String toString() {
            return "DevicemgrauthBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
