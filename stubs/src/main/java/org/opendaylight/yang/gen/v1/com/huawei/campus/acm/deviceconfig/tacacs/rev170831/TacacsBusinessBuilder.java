// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.MasterAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.MasterAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.MasterAuthorServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.SlaveAccServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.SlaveAuthenServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.SlaveAuthorServer;

public class TacacsBusinessBuilder {
    private Boolean fAccountingMode;
    private Boolean fAuthenticationCmd;
    private Boolean fAuthenticationMode;
    private Boolean fAuthorizationMode;
    private Object fDescription;
    private Boolean fEnable;
    private String fId;
    private Object fIncludeDomainName;
    private MasterAccServer fMasterAccServer;
    private MasterAuthenServer fMasterAuthenServer;
    private MasterAuthorServer fMasterAuthorServer;
    private String fName;
    private Boolean fOldAccServer;
    private Boolean fOldAuthenServer;
    private Boolean fOldAuthorServer;
    private Object fOldConfigId;
    private Object fOldConfigName;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fSharedKey;
    private SlaveAccServer fSlaveAccServer;
    private SlaveAuthenServer fSlaveAuthenServer;
    private SlaveAuthorServer fSlaveAuthorServer;
    private String fTenantId;

    public TacacsBusinessBuilder() {
    }

    /**
     * Copies each leaf by calling the base's getters one by one, so any TacacsBusiness
     * implementation works as a source.
     */
    public TacacsBusinessBuilder(TacacsBusiness base) {
        this.fAccountingMode = base.isAccountingMode();
        this.fAuthenticationCmd = base.isAuthenticationCmd();
        this.fAuthenticationMode = base.isAuthenticationMode();
        this.fAuthorizationMode = base.isAuthorizationMode();
        this.fDescription = base.getDescription();
        this.fEnable = base.isEnable();
        this.fId = base.getId();
        this.fIncludeDomainName = base.getIncludeDomainName();
        this.fMasterAccServer = base.getMasterAccServer();
        this.fMasterAuthenServer = base.getMasterAuthenServer();
        this.fMasterAuthorServer = base.getMasterAuthorServer();
        this.fName = base.getName();
        this.fOldAccServer = base.getOldAccServer();
        this.fOldAuthenServer = base.getOldAuthenServer();
        this.fOldAuthorServer = base.getOldAuthorServer();
        this.fOldConfigId = base.getOldConfigId();
        this.fOldConfigName = base.getOldConfigName();
        this.fSharedKey = base.getSharedKey();
        this.fSlaveAccServer = base.getSlaveAccServer();
        this.fSlaveAuthenServer = base.getSlaveAuthenServer();
        this.fSlaveAuthorServer = base.getSlaveAuthorServer();
        this.fTenantId = base.getTenantId();
    }

    public TacacsBusinessBuilder setAccountingMode(Boolean value) {
        this.fAccountingMode = value;
        return this;
    }

    public Boolean isAccountingMode() {
        return fAccountingMode;
    }

    public TacacsBusinessBuilder setAuthenticationCmd(Boolean value) {
        this.fAuthenticationCmd = value;
        return this;
    }

    public Boolean isAuthenticationCmd() {
        return fAuthenticationCmd;
    }

    public TacacsBusinessBuilder setAuthenticationMode(Boolean value) {
        this.fAuthenticationMode = value;
        return this;
    }

    public Boolean isAuthenticationMode() {
        return fAuthenticationMode;
    }

    public TacacsBusinessBuilder setAuthorizationMode(Boolean value) {
        this.fAuthorizationMode = value;
        return this;
    }

    public Boolean isAuthorizationMode() {
        return fAuthorizationMode;
    }

    public TacacsBusinessBuilder setDescription(Object value) {
        this.fDescription = value;
        return this;
    }

    public Object getDescription() {
        return fDescription;
    }

    public TacacsBusinessBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public TacacsBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public TacacsBusinessBuilder setIncludeDomainName(Object value) {
        this.fIncludeDomainName = value;
        return this;
    }

    public Object getIncludeDomainName() {
        return fIncludeDomainName;
    }

    public TacacsBusinessBuilder setMasterAccServer(MasterAccServer value) {
        this.fMasterAccServer = value;
        return this;
    }

    public MasterAccServer getMasterAccServer() {
        return fMasterAccServer;
    }

    public TacacsBusinessBuilder setMasterAuthenServer(MasterAuthenServer value) {
        this.fMasterAuthenServer = value;
        return this;
    }

    public MasterAuthenServer getMasterAuthenServer() {
        return fMasterAuthenServer;
    }

    public TacacsBusinessBuilder setMasterAuthorServer(MasterAuthorServer value) {
        this.fMasterAuthorServer = value;
        return this;
    }

    public MasterAuthorServer getMasterAuthorServer() {
        return fMasterAuthorServer;
    }

    public TacacsBusinessBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public TacacsBusinessBuilder setOldAccServer(Boolean value) {
        this.fOldAccServer = value;
        return this;
    }

    public Boolean getOldAccServer() {
        return fOldAccServer;
    }

    public TacacsBusinessBuilder setOldAuthenServer(Boolean value) {
        this.fOldAuthenServer = value;
        return this;
    }

    public Boolean getOldAuthenServer() {
        return fOldAuthenServer;
    }

    public TacacsBusinessBuilder setOldAuthorServer(Boolean value) {
        this.fOldAuthorServer = value;
        return this;
    }

    public Boolean getOldAuthorServer() {
        return fOldAuthorServer;
    }

    public TacacsBusinessBuilder setOldConfigId(Object value) {
        this.fOldConfigId = value;
        return this;
    }

    public Object getOldConfigId() {
        return fOldConfigId;
    }

    public TacacsBusinessBuilder setOldConfigName(Object value) {
        this.fOldConfigName = value;
        return this;
    }

    public Object getOldConfigName() {
        return fOldConfigName;
    }

    public TacacsBusinessBuilder setSharedKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fSharedKey = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getSharedKey() {
        return fSharedKey;
    }

    public TacacsBusinessBuilder setSlaveAccServer(SlaveAccServer value) {
        this.fSlaveAccServer = value;
        return this;
    }

    public SlaveAccServer getSlaveAccServer() {
        return fSlaveAccServer;
    }

    public TacacsBusinessBuilder setSlaveAuthenServer(SlaveAuthenServer value) {
        this.fSlaveAuthenServer = value;
        return this;
    }

    public SlaveAuthenServer getSlaveAuthenServer() {
        return fSlaveAuthenServer;
    }

    public TacacsBusinessBuilder setSlaveAuthorServer(SlaveAuthorServer value) {
        this.fSlaveAuthorServer = value;
        return this;
    }

    public SlaveAuthorServer getSlaveAuthorServer() {
        return fSlaveAuthorServer;
    }

    public TacacsBusinessBuilder setTenantId(String value) {
        this.fTenantId = value;
        return this;
    }

    public String getTenantId() {
        return fTenantId;
    }

    public TacacsBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements TacacsBusiness {
        private final Boolean fAccountingMode;
        private final Boolean fAuthenticationCmd;
        private final Boolean fAuthenticationMode;
        private final Boolean fAuthorizationMode;
        private final Object fDescription;
        private final Boolean fEnable;
        private final String fId;
        private final Object fIncludeDomainName;
        private final MasterAccServer fMasterAccServer;
        private final MasterAuthenServer fMasterAuthenServer;
        private final MasterAuthorServer fMasterAuthorServer;
        private final String fName;
        private final Boolean fOldAccServer;
        private final Boolean fOldAuthenServer;
        private final Boolean fOldAuthorServer;
        private final Object fOldConfigId;
        private final Object fOldConfigName;
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fSharedKey;
        private final SlaveAccServer fSlaveAccServer;
        private final SlaveAuthenServer fSlaveAuthenServer;
        private final SlaveAuthorServer fSlaveAuthorServer;
        private final String fTenantId;

        Impl(TacacsBusinessBuilder builder) {
            this.fAccountingMode = builder.fAccountingMode;
            this.fAuthenticationCmd = builder.fAuthenticationCmd;
            this.fAuthenticationMode = builder.fAuthenticationMode;
            this.fAuthorizationMode = builder.fAuthorizationMode;
            this.fDescription = builder.fDescription;
            this.fEnable = builder.fEnable;
            this.fId = builder.fId;
            this.fIncludeDomainName = builder.fIncludeDomainName;
            this.fMasterAccServer = builder.fMasterAccServer;
            this.fMasterAuthenServer = builder.fMasterAuthenServer;
            this.fMasterAuthorServer = builder.fMasterAuthorServer;
            this.fName = builder.fName;
            this.fOldAccServer = builder.fOldAccServer;
            this.fOldAuthenServer = builder.fOldAuthenServer;
            this.fOldAuthorServer = builder.fOldAuthorServer;
            this.fOldConfigId = builder.fOldConfigId;
            this.fOldConfigName = builder.fOldConfigName;
            this.fSharedKey = builder.fSharedKey;
            this.fSlaveAccServer = builder.fSlaveAccServer;
            this.fSlaveAuthenServer = builder.fSlaveAuthenServer;
            this.fSlaveAuthorServer = builder.fSlaveAuthorServer;
            this.fTenantId = builder.fTenantId;
        }

        @Override
        public Class<TacacsBusiness> implementedInterface() {
            return TacacsBusiness.class;
        }

        @Override
        public Boolean isAccountingMode() {
            return fAccountingMode;
        }

        @Override
        public Boolean isAuthenticationCmd() {
            return fAuthenticationCmd;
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
        public Object getDescription() {
            return fDescription;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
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
        public Boolean getOldAccServer() {
            return fOldAccServer;
        }

        @Override
        public Boolean getOldAuthenServer() {
            return fOldAuthenServer;
        }

        @Override
        public Boolean getOldAuthorServer() {
            return fOldAuthorServer;
        }

        @Override
        public Object getOldConfigId() {
            return fOldConfigId;
        }

        @Override
        public Object getOldConfigName() {
            return fOldConfigName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getSharedKey() {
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
        public String getTenantId() {
            return fTenantId;
        }

        /**
         * Matches only another Impl from this builder whose field values are deep-equal, so a
         * TacacsBusiness built any other way never compares equal here. The generated Impl accepts
         * any DataObject whose implemented interface is TacacsBusiness and compares it through its
         * getters.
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
            return new Object[] {fAccountingMode, fAuthenticationCmd, fAuthenticationMode, fAuthorizationMode, fDescription, fEnable, fId, fIncludeDomainName, fMasterAccServer, fMasterAuthenServer, fMasterAuthorServer, fName, fOldAccServer, fOldAuthenServer, fOldAuthorServer, fOldConfigId, fOldConfigName, fSharedKey, fSlaveAccServer, fSlaveAuthenServer, fSlaveAuthorServer, fTenantId};
        }

        /**
         * Prints the type name followed by every field value in fixed positional order, nulls
         * included, for example "TacacsBusiness[null, true, ...]". The generated Impl prints
         * name=value pairs and leaves out null fields.
         */
        @Override
        public String toString() {
            return "TacacsBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
