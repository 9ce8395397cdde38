// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.MasterAuthorServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business.SlaveAuthorServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class DevicemgrauthBusinessBuilder {
    private String fAuthType;
    private String fId;
    private Object fIncludeDomainName;
    private MasterAccServer fMasterAccServer;
    private MasterAuthenServer fMasterAuthenServer;
    private MasterAuthorServer fMasterAuthorServer;
    private String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius fRadius;
    private Password fSharedKey;
    private SlaveAccServer fSlaveAccServer;
    private SlaveAuthenServer fSlaveAuthenServer;
    private SlaveAuthorServer fSlaveAuthorServer;
    private Boolean fSourceIpEnable;
    private String fOldAuthType;
    private Boolean fAuthenticationCmd;
    private String fAuthProtocol;
    private Boolean fAuthenticationMode;
    private Boolean fAuthorizationMode;
    private Boolean fAccountingMode;
    private Boolean fOldAuthenServer;
    private Boolean fOldAuthorServer;
    private Boolean fOldAccServer;
    private String fOldName;
    private String fOldId;
    private List<String> fOldAuthorizationServerAdd;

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
        this.fOldAuthType = base.getOldAuthType();
        this.fAuthenticationCmd = base.isAuthenticationCmd();
        this.fAuthProtocol = base.getAuthProtocol();
        this.fAuthenticationMode = base.isAuthenticationMode();
        this.fAuthorizationMode = base.isAuthorizationMode();
        this.fAccountingMode = base.isAccountingMode();
        this.fOldAuthenServer = base.isOldAuthenServer();
        this.fOldAuthorServer = base.isOldAuthorServer();
        this.fOldAccServer = base.isOldAccServer();
        this.fOldName = base.getOldName();
        this.fOldId = base.getOldId();
        this.fOldAuthorizationServerAdd = base.getOldAuthorizationServerAdd();
    }

    public DevicemgrauthBusinessBuilder setAuthType(String value) {
        this.fAuthType = value;
        return this;
    }

    public String getAuthType() {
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

    public DevicemgrauthBusinessBuilder setRadius(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius value) {
        this.fRadius = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius getRadius() {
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

    public DevicemgrauthBusinessBuilder setSourceIpEnable(Boolean value) {
        this.fSourceIpEnable = value;
        return this;
    }

    public Boolean getSourceIpEnable() {
        return fSourceIpEnable;
    }

    public DevicemgrauthBusinessBuilder setOldAuthType(String value) {
        this.fOldAuthType = value;
        return this;
    }

    public String getOldAuthType() {
        return fOldAuthType;
    }

    public DevicemgrauthBusinessBuilder setAuthenticationCmd(Boolean value) {
        this.fAuthenticationCmd = value;
        return this;
    }

    public Boolean isAuthenticationCmd() {
        return fAuthenticationCmd;
    }

    public DevicemgrauthBusinessBuilder setAuthProtocol(String value) {
        this.fAuthProtocol = value;
        return this;
    }

    public String getAuthProtocol() {
        return fAuthProtocol;
    }

    public DevicemgrauthBusinessBuilder setAuthenticationMode(Boolean value) {
        this.fAuthenticationMode = value;
        return this;
    }

    public Boolean isAuthenticationMode() {
        return fAuthenticationMode;
    }

    public DevicemgrauthBusinessBuilder setAuthorizationMode(Boolean value) {
        this.fAuthorizationMode = value;
        return this;
    }

    public Boolean isAuthorizationMode() {
        return fAuthorizationMode;
    }

    public DevicemgrauthBusinessBuilder setAccountingMode(Boolean value) {
        this.fAccountingMode = value;
        return this;
    }

    public Boolean isAccountingMode() {
        return fAccountingMode;
    }

    public DevicemgrauthBusinessBuilder setOldAuthenServer(Boolean value) {
        this.fOldAuthenServer = value;
        return this;
    }

    public Boolean isOldAuthenServer() {
        return fOldAuthenServer;
    }

    public DevicemgrauthBusinessBuilder setOldAuthorServer(Boolean value) {
        this.fOldAuthorServer = value;
        return this;
    }

    public Boolean isOldAuthorServer() {
        return fOldAuthorServer;
    }

    public DevicemgrauthBusinessBuilder setOldAccServer(Boolean value) {
        this.fOldAccServer = value;
        return this;
    }

    public Boolean isOldAccServer() {
        return fOldAccServer;
    }

    public DevicemgrauthBusinessBuilder setOldName(String value) {
        this.fOldName = value;
        return this;
    }

    public String getOldName() {
        return fOldName;
    }

    public DevicemgrauthBusinessBuilder setOldId(String value) {
        this.fOldId = value;
        return this;
    }

    public String getOldId() {
        return fOldId;
    }

    public DevicemgrauthBusinessBuilder setOldAuthorizationServerAdd(List<String> value) {
        this.fOldAuthorizationServerAdd = value;
        return this;
    }

    public List<String> getOldAuthorizationServerAdd() {
        return fOldAuthorizationServerAdd;
    }

    public Boolean isSourceIpEnable() {
        return fSourceIpEnable;
    }

    public DevicemgrauthBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements DevicemgrauthBusiness {
        private final String fAuthType;
        private final String fId;
        private final Object fIncludeDomainName;
        private final MasterAccServer fMasterAccServer;
        private final MasterAuthenServer fMasterAuthenServer;
        private final MasterAuthorServer fMasterAuthorServer;
        private final String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius fRadius;
        private final Password fSharedKey;
        private final SlaveAccServer fSlaveAccServer;
        private final SlaveAuthenServer fSlaveAuthenServer;
        private final SlaveAuthorServer fSlaveAuthorServer;
        private final Boolean fSourceIpEnable;
        private final String fOldAuthType;
        private final Boolean fAuthenticationCmd;
        private final String fAuthProtocol;
        private final Boolean fAuthenticationMode;
        private final Boolean fAuthorizationMode;
        private final Boolean fAccountingMode;
        private final Boolean fOldAuthenServer;
        private final Boolean fOldAuthorServer;
        private final Boolean fOldAccServer;
        private final String fOldName;
        private final String fOldId;
        private final List<String> fOldAuthorizationServerAdd;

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
            this.fOldAuthType = builder.fOldAuthType;
            this.fAuthenticationCmd = builder.fAuthenticationCmd;
            this.fAuthProtocol = builder.fAuthProtocol;
            this.fAuthenticationMode = builder.fAuthenticationMode;
            this.fAuthorizationMode = builder.fAuthorizationMode;
            this.fAccountingMode = builder.fAccountingMode;
            this.fOldAuthenServer = builder.fOldAuthenServer;
            this.fOldAuthorServer = builder.fOldAuthorServer;
            this.fOldAccServer = builder.fOldAccServer;
            this.fOldName = builder.fOldName;
            this.fOldId = builder.fOldId;
            this.fOldAuthorizationServerAdd = builder.fOldAuthorizationServerAdd;
        }

        @Override
        public Class<DevicemgrauthBusiness> implementedInterface() {
            return DevicemgrauthBusiness.class;
        }

        @Override
        public String getAuthType() {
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
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius getRadius() {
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
        public Boolean getSourceIpEnable() {
            return fSourceIpEnable;
        }

        @Override
        public String getOldAuthType() {
            return fOldAuthType;
        }

        @Override
        public Boolean isAuthenticationCmd() {
            return fAuthenticationCmd;
        }

        @Override
        public String getAuthProtocol() {
            return fAuthProtocol;
        }

        @Override
        public Boolean isAuthenticationMode() {
            return fAuthenticationMode;
        }

        @Override
        public Boolean isAuthorizationMode() {
            return fAuthorizationMode;
        }

        @Override
        public Boolean isAccountingMode() {
            return fAccountingMode;
        }

        @Override
        public Boolean isOldAuthenServer() {
            return fOldAuthenServer;
        }

        @Override
        public Boolean isOldAuthorServer() {
            return fOldAuthorServer;
        }

        @Override
        public Boolean isOldAccServer() {
            return fOldAccServer;
        }

        @Override
        public String getOldName() {
            return fOldName;
        }

        @Override
        public String getOldId() {
            return fOldId;
        }

        @Override
        public List<String> getOldAuthorizationServerAdd() {
            return fOldAuthorizationServerAdd;
        }

        @Override
        public Boolean isSourceIpEnable() {
            return fSourceIpEnable;
        }

        @Override
        public boolean equals(Object other) {
            // In this stub equals only matches another instance of this Impl class, so a mock or
            // any other DevicemgrauthBusiness with the same values is never equal to it. Generated
            // bindings accept any DataObject whose implementedInterface() is DevicemgrauthBusiness
            // and then compare its fields.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAuthType, fId, fIncludeDomainName, fMasterAccServer, fMasterAuthenServer, fMasterAuthorServer, fName, fRadius, fSharedKey, fSlaveAccServer, fSlaveAuthenServer, fSlaveAuthorServer, fSourceIpEnable, fOldAuthType, fAuthenticationCmd, fAuthProtocol, fAuthenticationMode, fAuthorizationMode, fAccountingMode, fOldAuthenServer, fOldAuthorServer, fOldAccServer, fOldName, fOldId, fOldAuthorizationServerAdd};
        }

        @Override
        public String toString() {
            return "DevicemgrauthBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
