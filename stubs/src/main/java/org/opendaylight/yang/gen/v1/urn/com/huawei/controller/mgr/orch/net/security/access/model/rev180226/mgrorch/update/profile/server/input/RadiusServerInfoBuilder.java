// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AuthRequestRetransmitParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AutomaticServerDetectionParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MacFormatParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttrConfigParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttributes;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RadiusServerInfoBuilder {
    private Boolean authRequestRetransmit;
    private AuthRequestRetransmitParam authRequestRetransmitParam;
    private Boolean automaticServerDetection;
    private AutomaticServerDetectionParam automaticServerDetectionParam;
    private List<BackupAccountServers> backupAccountServers;
    private List<BackupAuthServers> backupAuthServers;
    private Boolean disableRadiusAttr;
    private Boolean macFormatEnable;
    private MacFormatParam macFormatParam;
    private List<MasterAccountServers> masterAccountServers;
    private List<MasterAuthServers> masterAuthServers;
    private Boolean radiusAttrConfig;
    private List<RadiusAttrConfigParam> radiusAttrConfigParam;
    private List<RadiusAttributes> radiusAttributes;
    private Object radiusServerDescription;
    private Object radiusServerId;
    private String radiusServerName;
    private Boolean realTimeEnable;
    private Integer realTimeInterval;
    private String serverSelectionAlgorithm;
    private String serverSelectionPolicy;
    private String shareKey;

    public RadiusServerInfoBuilder() {
    }

    public Boolean isAuthRequestRetransmit() {
        return authRequestRetransmit;
    }

    public RadiusServerInfoBuilder setAuthRequestRetransmit(Boolean value) {
        this.authRequestRetransmit = value;
        return this;
    }

    public AuthRequestRetransmitParam getAuthRequestRetransmitParam() {
        return authRequestRetransmitParam;
    }

    public RadiusServerInfoBuilder setAuthRequestRetransmitParam(AuthRequestRetransmitParam value) {
        this.authRequestRetransmitParam = value;
        return this;
    }

    public Boolean isAutomaticServerDetection() {
        return automaticServerDetection;
    }

    public RadiusServerInfoBuilder setAutomaticServerDetection(Boolean value) {
        this.automaticServerDetection = value;
        return this;
    }

    public AutomaticServerDetectionParam getAutomaticServerDetectionParam() {
        return automaticServerDetectionParam;
    }

    public RadiusServerInfoBuilder setAutomaticServerDetectionParam(AutomaticServerDetectionParam value) {
        this.automaticServerDetectionParam = value;
        return this;
    }

    public List<BackupAccountServers> getBackupAccountServers() {
        return backupAccountServers;
    }

    public RadiusServerInfoBuilder setBackupAccountServers(List<BackupAccountServers> value) {
        this.backupAccountServers = value;
        return this;
    }

    public List<BackupAuthServers> getBackupAuthServers() {
        return backupAuthServers;
    }

    public RadiusServerInfoBuilder setBackupAuthServers(List<BackupAuthServers> value) {
        this.backupAuthServers = value;
        return this;
    }

    public Boolean isDisableRadiusAttr() {
        return disableRadiusAttr;
    }

    public RadiusServerInfoBuilder setDisableRadiusAttr(Boolean value) {
        this.disableRadiusAttr = value;
        return this;
    }

    public Boolean isMacFormatEnable() {
        return macFormatEnable;
    }

    public RadiusServerInfoBuilder setMacFormatEnable(Boolean value) {
        this.macFormatEnable = value;
        return this;
    }

    public MacFormatParam getMacFormatParam() {
        return macFormatParam;
    }

    public RadiusServerInfoBuilder setMacFormatParam(MacFormatParam value) {
        this.macFormatParam = value;
        return this;
    }

    public List<MasterAccountServers> getMasterAccountServers() {
        return masterAccountServers;
    }

    public RadiusServerInfoBuilder setMasterAccountServers(List<MasterAccountServers> value) {
        this.masterAccountServers = value;
        return this;
    }

    public List<MasterAuthServers> getMasterAuthServers() {
        return masterAuthServers;
    }

    public RadiusServerInfoBuilder setMasterAuthServers(List<MasterAuthServers> value) {
        this.masterAuthServers = value;
        return this;
    }

    public Boolean isRadiusAttrConfig() {
        return radiusAttrConfig;
    }

    public RadiusServerInfoBuilder setRadiusAttrConfig(Boolean value) {
        this.radiusAttrConfig = value;
        return this;
    }

    public List<RadiusAttrConfigParam> getRadiusAttrConfigParam() {
        return radiusAttrConfigParam;
    }

    public RadiusServerInfoBuilder setRadiusAttrConfigParam(List<RadiusAttrConfigParam> value) {
        this.radiusAttrConfigParam = value;
        return this;
    }

    public List<RadiusAttributes> getRadiusAttributes() {
        return radiusAttributes;
    }

    public RadiusServerInfoBuilder setRadiusAttributes(List<RadiusAttributes> value) {
        this.radiusAttributes = value;
        return this;
    }

    public Object getRadiusServerDescription() {
        return radiusServerDescription;
    }

    public RadiusServerInfoBuilder setRadiusServerDescription(Object value) {
        this.radiusServerDescription = value;
        return this;
    }

    public Object getRadiusServerId() {
        return radiusServerId;
    }

    public RadiusServerInfoBuilder setRadiusServerId(Object value) {
        this.radiusServerId = value;
        return this;
    }

    public String getRadiusServerName() {
        return radiusServerName;
    }

    public RadiusServerInfoBuilder setRadiusServerName(String value) {
        this.radiusServerName = value;
        return this;
    }

    public Boolean isRealTimeEnable() {
        return realTimeEnable;
    }

    public RadiusServerInfoBuilder setRealTimeEnable(Boolean value) {
        this.realTimeEnable = value;
        return this;
    }

    public Integer getRealTimeInterval() {
        return realTimeInterval;
    }

    public RadiusServerInfoBuilder setRealTimeInterval(Integer value) {
        this.realTimeInterval = value;
        return this;
    }

    public String getServerSelectionAlgorithm() {
        return serverSelectionAlgorithm;
    }

    public RadiusServerInfoBuilder setServerSelectionAlgorithm(String value) {
        this.serverSelectionAlgorithm = value;
        return this;
    }

    public String getServerSelectionPolicy() {
        return serverSelectionPolicy;
    }

    public RadiusServerInfoBuilder setServerSelectionPolicy(String value) {
        this.serverSelectionPolicy = value;
        return this;
    }

    public String getShareKey() {
        return shareKey;
    }

    public RadiusServerInfoBuilder setShareKey(String value) {
        this.shareKey = value;
        return this;
    }

    public RadiusServerInfo build() {
        return new RadiusServerInfoImpl(this);
    }

    private static final class RadiusServerInfoImpl implements RadiusServerInfo {
        private final Boolean authRequestRetransmit;
        private final AuthRequestRetransmitParam authRequestRetransmitParam;
        private final Boolean automaticServerDetection;
        private final AutomaticServerDetectionParam automaticServerDetectionParam;
        private final List<BackupAccountServers> backupAccountServers;
        private final List<BackupAuthServers> backupAuthServers;
        private final Boolean disableRadiusAttr;
        private final Boolean macFormatEnable;
        private final MacFormatParam macFormatParam;
        private final List<MasterAccountServers> masterAccountServers;
        private final List<MasterAuthServers> masterAuthServers;
        private final Boolean radiusAttrConfig;
        private final List<RadiusAttrConfigParam> radiusAttrConfigParam;
        private final List<RadiusAttributes> radiusAttributes;
        private final Object radiusServerDescription;
        private final Object radiusServerId;
        private final String radiusServerName;
        private final Boolean realTimeEnable;
        private final Integer realTimeInterval;
        private final String serverSelectionAlgorithm;
        private final String serverSelectionPolicy;
        private final String shareKey;

        RadiusServerInfoImpl(RadiusServerInfoBuilder builder) {
            this.authRequestRetransmit = builder.isAuthRequestRetransmit();
            this.authRequestRetransmitParam = builder.getAuthRequestRetransmitParam();
            this.automaticServerDetection = builder.isAutomaticServerDetection();
            this.automaticServerDetectionParam = builder.getAutomaticServerDetectionParam();
            this.backupAccountServers = builder.getBackupAccountServers();
            this.backupAuthServers = builder.getBackupAuthServers();
            this.disableRadiusAttr = builder.isDisableRadiusAttr();
            this.macFormatEnable = builder.isMacFormatEnable();
            this.macFormatParam = builder.getMacFormatParam();
            this.masterAccountServers = builder.getMasterAccountServers();
            this.masterAuthServers = builder.getMasterAuthServers();
            this.radiusAttrConfig = builder.isRadiusAttrConfig();
            this.radiusAttrConfigParam = builder.getRadiusAttrConfigParam();
            this.radiusAttributes = builder.getRadiusAttributes();
            this.radiusServerDescription = builder.getRadiusServerDescription();
            this.radiusServerId = builder.getRadiusServerId();
            this.radiusServerName = builder.getRadiusServerName();
            this.realTimeEnable = builder.isRealTimeEnable();
            this.realTimeInterval = builder.getRealTimeInterval();
            this.serverSelectionAlgorithm = builder.getServerSelectionAlgorithm();
            this.serverSelectionPolicy = builder.getServerSelectionPolicy();
            this.shareKey = builder.getShareKey();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RadiusServerInfo.class;
        }

        public Boolean isAuthRequestRetransmit() {
            return authRequestRetransmit;
        }

        public AuthRequestRetransmitParam getAuthRequestRetransmitParam() {
            return authRequestRetransmitParam;
        }

        public Boolean isAutomaticServerDetection() {
            return automaticServerDetection;
        }

        public AutomaticServerDetectionParam getAutomaticServerDetectionParam() {
            return automaticServerDetectionParam;
        }

        public List<BackupAccountServers> getBackupAccountServers() {
            return backupAccountServers;
        }

        public List<BackupAuthServers> getBackupAuthServers() {
            return backupAuthServers;
        }

        public Boolean isDisableRadiusAttr() {
            return disableRadiusAttr;
        }

        public Boolean isMacFormatEnable() {
            return macFormatEnable;
        }

        public MacFormatParam getMacFormatParam() {
            return macFormatParam;
        }

        public List<MasterAccountServers> getMasterAccountServers() {
            return masterAccountServers;
        }

        public List<MasterAuthServers> getMasterAuthServers() {
            return masterAuthServers;
        }

        public Boolean isRadiusAttrConfig() {
            return radiusAttrConfig;
        }

        public List<RadiusAttrConfigParam> getRadiusAttrConfigParam() {
            return radiusAttrConfigParam;
        }

        public List<RadiusAttributes> getRadiusAttributes() {
            return radiusAttributes;
        }

        public Object getRadiusServerDescription() {
            return radiusServerDescription;
        }

        public Object getRadiusServerId() {
            return radiusServerId;
        }

        public String getRadiusServerName() {
            return radiusServerName;
        }

        public Boolean isRealTimeEnable() {
            return realTimeEnable;
        }

        public Integer getRealTimeInterval() {
            return realTimeInterval;
        }

        public String getServerSelectionAlgorithm() {
            return serverSelectionAlgorithm;
        }

        public String getServerSelectionPolicy() {
            return serverSelectionPolicy;
        }

        public String getShareKey() {
            return shareKey;
        }

        @Override
        public String toString() {
            return "RadiusServerInfo{" + "authRequestRetransmit=" + authRequestRetransmit + ", " + "authRequestRetransmitParam=" + authRequestRetransmitParam + ", " + "automaticServerDetection=" + automaticServerDetection + ", " + "automaticServerDetectionParam=" + automaticServerDetectionParam + ", " + "backupAccountServers=" + backupAccountServers + ", " + "backupAuthServers=" + backupAuthServers + ", " + "disableRadiusAttr=" + disableRadiusAttr + ", " + "macFormatEnable=" + macFormatEnable + ", " + "macFormatParam=" + macFormatParam + ", " + "masterAccountServers=" + masterAccountServers + ", " + "masterAuthServers=" + masterAuthServers + ", " + "radiusAttrConfig=" + radiusAttrConfig + ", " + "radiusAttrConfigParam=" + radiusAttrConfigParam + ", " + "radiusAttributes=" + radiusAttributes + ", " + "radiusServerDescription=" + radiusServerDescription + ", " + "radiusServerId=" + radiusServerId + ", " + "radiusServerName=" + radiusServerName + ", " + "realTimeEnable=" + realTimeEnable + ", " + "realTimeInterval=" + realTimeInterval + ", " + "serverSelectionAlgorithm=" + serverSelectionAlgorithm + ", " + "serverSelectionPolicy=" + serverSelectionPolicy + ", " + "shareKey=" + shareKey + "}";
        }
    }
}
