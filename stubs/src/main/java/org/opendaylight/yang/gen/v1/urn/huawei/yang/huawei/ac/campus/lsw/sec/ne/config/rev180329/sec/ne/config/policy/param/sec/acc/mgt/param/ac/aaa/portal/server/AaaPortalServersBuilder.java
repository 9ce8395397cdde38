// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * A stub builder whose sixteen fields are copied unchanged into an immutable AaaPortalServersImpl
 * by build(). Unlike the generated builder, it keeps no augmentations, and it holds the key as an
 * untyped Object rather than the generated key class.
 */
public class AaaPortalServersBuilder {
    private Boolean backupMode;
    private Boolean controlPoint;
    private Object key;
    private OperationBase operation;
    private Boolean portalBuiltIn;
    private String portalTempId;
    private Boolean portalUserSyncEnable;
    private String serverIp;
    private String serverName;
    private Integer serverPort;
    private String sourceInterface;
    private Integer syncInterval;
    private Integer syncMaxTimes;
    private String url;
    private String vpnInstanceName;
    private Boolean wiredHttpsRedirect;

    public AaaPortalServersBuilder() {
    }

    public AaaPortalServersBuilder(AaaPortalServers base) {
        this.backupMode = base.isBackupMode();
        this.controlPoint = base.isControlPoint();
        this.key = base.getKey();
        this.operation = base.getOperation();
        this.portalBuiltIn = base.isPortalBuiltIn();
        this.portalTempId = base.getPortalTempId();
        this.portalUserSyncEnable = base.isPortalUserSyncEnable();
        this.serverIp = base.getServerIp();
        this.serverName = base.getServerName();
        this.serverPort = base.getServerPort();
        this.sourceInterface = base.getSourceInterface();
        this.syncInterval = base.getSyncInterval();
        this.syncMaxTimes = base.getSyncMaxTimes();
        this.url = base.getUrl();
        this.vpnInstanceName = base.getVpnInstanceName();
        this.wiredHttpsRedirect = base.isWiredHttpsRedirect();
    }

    public Boolean isBackupMode() {
        return backupMode;
    }

    public AaaPortalServersBuilder setBackupMode(Boolean value) {
        this.backupMode = value;
        return this;
    }

    public Boolean isControlPoint() {
        return controlPoint;
    }

    public AaaPortalServersBuilder setControlPoint(Boolean value) {
        this.controlPoint = value;
        return this;
    }

    public Object getKey() {
        return key;
    }

    public AaaPortalServersBuilder setKey(Object value) {
        this.key = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public AaaPortalServersBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public Boolean isPortalBuiltIn() {
        return portalBuiltIn;
    }

    public AaaPortalServersBuilder setPortalBuiltIn(Boolean value) {
        this.portalBuiltIn = value;
        return this;
    }

    public String getPortalTempId() {
        return portalTempId;
    }

    public AaaPortalServersBuilder setPortalTempId(String value) {
        this.portalTempId = value;
        return this;
    }

    public Boolean isPortalUserSyncEnable() {
        return portalUserSyncEnable;
    }

    public AaaPortalServersBuilder setPortalUserSyncEnable(Boolean value) {
        this.portalUserSyncEnable = value;
        return this;
    }

    public String getServerIp() {
        return serverIp;
    }

    public AaaPortalServersBuilder setServerIp(String value) {
        this.serverIp = value;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public AaaPortalServersBuilder setServerName(String value) {
        this.serverName = value;
        return this;
    }

    public Integer getServerPort() {
        return serverPort;
    }

    public AaaPortalServersBuilder setServerPort(Integer value) {
        this.serverPort = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public AaaPortalServersBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public Integer getSyncInterval() {
        return syncInterval;
    }

    public AaaPortalServersBuilder setSyncInterval(Integer value) {
        this.syncInterval = value;
        return this;
    }

    public Integer getSyncMaxTimes() {
        return syncMaxTimes;
    }

    public AaaPortalServersBuilder setSyncMaxTimes(Integer value) {
        this.syncMaxTimes = value;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public AaaPortalServersBuilder setUrl(String value) {
        this.url = value;
        return this;
    }

    public String getVpnInstanceName() {
        return vpnInstanceName;
    }

    public AaaPortalServersBuilder setVpnInstanceName(String value) {
        this.vpnInstanceName = value;
        return this;
    }

    public Boolean isWiredHttpsRedirect() {
        return wiredHttpsRedirect;
    }

    public AaaPortalServersBuilder setWiredHttpsRedirect(Boolean value) {
        this.wiredHttpsRedirect = value;
        return this;
    }

    public AaaPortalServers build() {
        return new AaaPortalServersImpl(this);
    }

    /**
     * Unlike the generated implementation, this stub overrides neither equals nor hashCode. Two
     * servers built from the same values are therefore unequal and hash differently.
     */
    private static final class AaaPortalServersImpl implements AaaPortalServers {
        private final Boolean backupMode;
        private final Boolean controlPoint;
        private final Object key;
        private final OperationBase operation;
        private final Boolean portalBuiltIn;
        private final String portalTempId;
        private final Boolean portalUserSyncEnable;
        private final String serverIp;
        private final String serverName;
        private final Integer serverPort;
        private final String sourceInterface;
        private final Integer syncInterval;
        private final Integer syncMaxTimes;
        private final String url;
        private final String vpnInstanceName;
        private final Boolean wiredHttpsRedirect;

        AaaPortalServersImpl(AaaPortalServersBuilder builder) {
            this.backupMode = builder.isBackupMode();
            this.controlPoint = builder.isControlPoint();
            this.key = builder.getKey();
            this.operation = builder.getOperation();
            this.portalBuiltIn = builder.isPortalBuiltIn();
            this.portalTempId = builder.getPortalTempId();
            this.portalUserSyncEnable = builder.isPortalUserSyncEnable();
            this.serverIp = builder.getServerIp();
            this.serverName = builder.getServerName();
            this.serverPort = builder.getServerPort();
            this.sourceInterface = builder.getSourceInterface();
            this.syncInterval = builder.getSyncInterval();
            this.syncMaxTimes = builder.getSyncMaxTimes();
            this.url = builder.getUrl();
            this.vpnInstanceName = builder.getVpnInstanceName();
            this.wiredHttpsRedirect = builder.isWiredHttpsRedirect();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AaaPortalServers.class;
        }

        @Override
        public Boolean isBackupMode() {
            return backupMode;
        }

        @Override
        public Boolean isControlPoint() {
            return controlPoint;
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public Boolean isPortalBuiltIn() {
            return portalBuiltIn;
        }

        @Override
        public String getPortalTempId() {
            return portalTempId;
        }

        @Override
        public Boolean isPortalUserSyncEnable() {
            return portalUserSyncEnable;
        }

        @Override
        public String getServerIp() {
            return serverIp;
        }

        @Override
        public String getServerName() {
            return serverName;
        }

        @Override
        public Integer getServerPort() {
            return serverPort;
        }

        @Override
        public String getSourceInterface() {
            return sourceInterface;
        }

        @Override
        public Integer getSyncInterval() {
            return syncInterval;
        }

        @Override
        public Integer getSyncMaxTimes() {
            return syncMaxTimes;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getVpnInstanceName() {
            return vpnInstanceName;
        }

        @Override
        public Boolean isWiredHttpsRedirect() {
            return wiredHttpsRedirect;
        }

        @Override
        public String toString() {
            return "AaaPortalServers{" + "backupMode=" + backupMode + ", " + "controlPoint=" + controlPoint + ", " + "key=" + key + ", " + "operation=" + operation + ", " + "portalBuiltIn=" + portalBuiltIn + ", " + "portalTempId=" + portalTempId + ", " + "portalUserSyncEnable=" + portalUserSyncEnable + ", " + "serverIp=" + serverIp + ", " + "serverName=" + serverName + ", " + "serverPort=" + serverPort + ", " + "sourceInterface=" + sourceInterface + ", " + "syncInterval=" + syncInterval + ", " + "syncMaxTimes=" + syncMaxTimes + ", " + "url=" + url + ", " + "vpnInstanceName=" + vpnInstanceName + ", " + "wiredHttpsRedirect=" + wiredHttpsRedirect + "}";
        }
    }
}
