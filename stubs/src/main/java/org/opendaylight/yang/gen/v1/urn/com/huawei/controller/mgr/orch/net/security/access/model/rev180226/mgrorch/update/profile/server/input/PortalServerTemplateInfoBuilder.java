// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class PortalServerTemplateInfoBuilder {
    private Boolean portalBuiltIn;
    private String portalDomain;
    private String portalIp;
    private String portalIpv6;
    private Integer portalPort;
    private String portalServerId;
    private String portalServerName;
    private PortalSharedKey portalSharedKey;
    private String portalUrl;
    private Boolean portalUserSyncEnable;
    private Integer syncInterval;
    private Integer syncMaxTimes;

    public PortalServerTemplateInfoBuilder() {
    }

    public Boolean isPortalBuiltIn() {
        return portalBuiltIn;
    }

    public PortalServerTemplateInfoBuilder setPortalBuiltIn(Boolean value) {
        this.portalBuiltIn = value;
        return this;
    }

    public String getPortalDomain() {
        return portalDomain;
    }

    public PortalServerTemplateInfoBuilder setPortalDomain(String value) {
        this.portalDomain = value;
        return this;
    }

    public String getPortalIp() {
        return portalIp;
    }

    public PortalServerTemplateInfoBuilder setPortalIp(String value) {
        this.portalIp = value;
        return this;
    }

    public String getPortalIpv6() {
        return portalIpv6;
    }

    public PortalServerTemplateInfoBuilder setPortalIpv6(String value) {
        this.portalIpv6 = value;
        return this;
    }

    public Integer getPortalPort() {
        return portalPort;
    }

    public PortalServerTemplateInfoBuilder setPortalPort(Integer value) {
        this.portalPort = value;
        return this;
    }

    public String getPortalServerId() {
        return portalServerId;
    }

    public PortalServerTemplateInfoBuilder setPortalServerId(String value) {
        this.portalServerId = value;
        return this;
    }

    public String getPortalServerName() {
        return portalServerName;
    }

    public PortalServerTemplateInfoBuilder setPortalServerName(String value) {
        this.portalServerName = value;
        return this;
    }

    public PortalSharedKey getPortalSharedKey() {
        return portalSharedKey;
    }

    public PortalServerTemplateInfoBuilder setPortalSharedKey(PortalSharedKey value) {
        this.portalSharedKey = value;
        return this;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public PortalServerTemplateInfoBuilder setPortalUrl(String value) {
        this.portalUrl = value;
        return this;
    }

    public Boolean isPortalUserSyncEnable() {
        return portalUserSyncEnable;
    }

    public PortalServerTemplateInfoBuilder setPortalUserSyncEnable(Boolean value) {
        this.portalUserSyncEnable = value;
        return this;
    }

    public Integer getSyncInterval() {
        return syncInterval;
    }

    public PortalServerTemplateInfoBuilder setSyncInterval(Integer value) {
        this.syncInterval = value;
        return this;
    }

    public Integer getSyncMaxTimes() {
        return syncMaxTimes;
    }

    public PortalServerTemplateInfoBuilder setSyncMaxTimes(Integer value) {
        this.syncMaxTimes = value;
        return this;
    }

    public PortalServerTemplateInfo build() {
        return new PortalServerTemplateInfoImpl(this);
    }

    private static final class PortalServerTemplateInfoImpl implements PortalServerTemplateInfo {
        private final Boolean portalBuiltIn;
        private final String portalDomain;
        private final String portalIp;
        private final String portalIpv6;
        private final Integer portalPort;
        private final String portalServerId;
        private final String portalServerName;
        private final PortalSharedKey portalSharedKey;
        private final String portalUrl;
        private final Boolean portalUserSyncEnable;
        private final Integer syncInterval;
        private final Integer syncMaxTimes;

        PortalServerTemplateInfoImpl(PortalServerTemplateInfoBuilder builder) {
            this.portalBuiltIn = builder.isPortalBuiltIn();
            this.portalDomain = builder.getPortalDomain();
            this.portalIp = builder.getPortalIp();
            this.portalIpv6 = builder.getPortalIpv6();
            this.portalPort = builder.getPortalPort();
            this.portalServerId = builder.getPortalServerId();
            this.portalServerName = builder.getPortalServerName();
            this.portalSharedKey = builder.getPortalSharedKey();
            this.portalUrl = builder.getPortalUrl();
            this.portalUserSyncEnable = builder.isPortalUserSyncEnable();
            this.syncInterval = builder.getSyncInterval();
            this.syncMaxTimes = builder.getSyncMaxTimes();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PortalServerTemplateInfo.class;
        }

        public Boolean isPortalBuiltIn() {
            return portalBuiltIn;
        }

        public String getPortalDomain() {
            return portalDomain;
        }

        public String getPortalIp() {
            return portalIp;
        }

        public String getPortalIpv6() {
            return portalIpv6;
        }

        public Integer getPortalPort() {
            return portalPort;
        }

        public String getPortalServerId() {
            return portalServerId;
        }

        public String getPortalServerName() {
            return portalServerName;
        }

        public PortalSharedKey getPortalSharedKey() {
            return portalSharedKey;
        }

        public String getPortalUrl() {
            return portalUrl;
        }

        public Boolean isPortalUserSyncEnable() {
            return portalUserSyncEnable;
        }

        public Integer getSyncInterval() {
            return syncInterval;
        }

        public Integer getSyncMaxTimes() {
            return syncMaxTimes;
        }

        @Override
        public String toString() {
            return "PortalServerTemplateInfo{" + "portalBuiltIn=" + portalBuiltIn + ", " + "portalDomain=" + portalDomain + ", " + "portalIp=" + portalIp + ", " + "portalIpv6=" + portalIpv6 + ", " + "portalPort=" + portalPort + ", " + "portalServerId=" + portalServerId + ", " + "portalServerName=" + portalServerName + ", " + "portalSharedKey=" + portalSharedKey + ", " + "portalUrl=" + portalUrl + ", " + "portalUserSyncEnable=" + portalUserSyncEnable + ", " + "syncInterval=" + syncInterval + ", " + "syncMaxTimes=" + syncMaxTimes + "}";
        }
    }
}
