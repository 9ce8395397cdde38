// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile;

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

public class RadiusServerParamBuilder {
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
    private Object radiusServerId;
    private String radiusServerName;
    private Boolean realTimeEnable;
    private Integer realTimeInterval;
    private String serverSelectionAlgorithm;
    private String serverSelectionPolicy;
    private String shareKey;
    private String sourceInterface;
    private String vpnInstanceName;

    public RadiusServerParamBuilder() {
    }

    public Boolean isAuthRequestRetransmit() {
        return authRequestRetransmit;
    }

    public RadiusServerParamBuilder setAuthRequestRetransmit(Boolean value) {
        this.authRequestRetransmit = value;
        return this;
    }

    public AuthRequestRetransmitParam getAuthRequestRetransmitParam() {
        return authRequestRetransmitParam;
    }

    public RadiusServerParamBuilder setAuthRequestRetransmitParam(AuthRequestRetransmitParam value) {
        this.authRequestRetransmitParam = value;
        return this;
    }

    public Boolean isAutomaticServerDetection() {
        return automaticServerDetection;
    }

    public RadiusServerParamBuilder setAutomaticServerDetection(Boolean value) {
        this.automaticServerDetection = value;
        return this;
    }

    public AutomaticServerDetectionParam getAutomaticServerDetectionParam() {
        return automaticServerDetectionParam;
    }

    public RadiusServerParamBuilder setAutomaticServerDetectionParam(AutomaticServerDetectionParam value) {
        this.automaticServerDetectionParam = value;
        return this;
    }

    public List<BackupAccountServers> getBackupAccountServers() {
        return backupAccountServers;
    }

    public RadiusServerParamBuilder setBackupAccountServers(List<BackupAccountServers> value) {
        this.backupAccountServers = value;
        return this;
    }

    public List<BackupAuthServers> getBackupAuthServers() {
        return backupAuthServers;
    }

    public RadiusServerParamBuilder setBackupAuthServers(List<BackupAuthServers> value) {
        this.backupAuthServers = value;
        return this;
    }

    public Boolean isDisableRadiusAttr() {
        return disableRadiusAttr;
    }

    public RadiusServerParamBuilder setDisableRadiusAttr(Boolean value) {
        this.disableRadiusAttr = value;
        return this;
    }

    public Boolean isMacFormatEnable() {
        return macFormatEnable;
    }

    public RadiusServerParamBuilder setMacFormatEnable(Boolean value) {
        this.macFormatEnable = value;
        return this;
    }

    public MacFormatParam getMacFormatParam() {
        return macFormatParam;
    }

    public RadiusServerParamBuilder setMacFormatParam(MacFormatParam value) {
        this.macFormatParam = value;
        return this;
    }

    public List<MasterAccountServers> getMasterAccountServers() {
        return masterAccountServers;
    }

    public RadiusServerParamBuilder setMasterAccountServers(List<MasterAccountServers> value) {
        this.masterAccountServers = value;
        return this;
    }

    public List<MasterAuthServers> getMasterAuthServers() {
        return masterAuthServers;
    }

    public RadiusServerParamBuilder setMasterAuthServers(List<MasterAuthServers> value) {
        this.masterAuthServers = value;
        return this;
    }

    public Boolean isRadiusAttrConfig() {
        return radiusAttrConfig;
    }

    public RadiusServerParamBuilder setRadiusAttrConfig(Boolean value) {
        this.radiusAttrConfig = value;
        return this;
    }

    public List<RadiusAttrConfigParam> getRadiusAttrConfigParam() {
        return radiusAttrConfigParam;
    }

    public RadiusServerParamBuilder setRadiusAttrConfigParam(List<RadiusAttrConfigParam> value) {
        this.radiusAttrConfigParam = value;
        return this;
    }

    public List<RadiusAttributes> getRadiusAttributes() {
        return radiusAttributes;
    }

    public RadiusServerParamBuilder setRadiusAttributes(List<RadiusAttributes> value) {
        this.radiusAttributes = value;
        return this;
    }

    public Object getRadiusServerId() {
        return radiusServerId;
    }

    public RadiusServerParamBuilder setRadiusServerId(Object value) {
        this.radiusServerId = value;
        return this;
    }

    public String getRadiusServerName() {
        return radiusServerName;
    }

    public RadiusServerParamBuilder setRadiusServerName(String value) {
        this.radiusServerName = value;
        return this;
    }

    public Boolean isRealTimeEnable() {
        return realTimeEnable;
    }

    public RadiusServerParamBuilder setRealTimeEnable(Boolean value) {
        this.realTimeEnable = value;
        return this;
    }

    public Integer getRealTimeInterval() {
        return realTimeInterval;
    }

    public RadiusServerParamBuilder setRealTimeInterval(Integer value) {
        this.realTimeInterval = value;
        return this;
    }

    public String getServerSelectionAlgorithm() {
        return serverSelectionAlgorithm;
    }

    public RadiusServerParamBuilder setServerSelectionAlgorithm(String value) {
        this.serverSelectionAlgorithm = value;
        return this;
    }

    public String getServerSelectionPolicy() {
        return serverSelectionPolicy;
    }

    public RadiusServerParamBuilder setServerSelectionPolicy(String value) {
        this.serverSelectionPolicy = value;
        return this;
    }

    public String getShareKey() {
        return shareKey;
    }

    public RadiusServerParamBuilder setShareKey(String value) {
        this.shareKey = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public RadiusServerParamBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public String getVpnInstanceName() {
        return vpnInstanceName;
    }

    public RadiusServerParamBuilder setVpnInstanceName(String value) {
        this.vpnInstanceName = value;
        return this;
    }

    public RadiusServerParam build() {
        return new RadiusServerParamImpl(this);
    }

    private static final class RadiusServerParamImpl implements RadiusServerParam {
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
        private final Object radiusServerId;
        private final String radiusServerName;
        private final Boolean realTimeEnable;
        private final Integer realTimeInterval;
        private final String serverSelectionAlgorithm;
        private final String serverSelectionPolicy;
        private final String shareKey;
        private final String sourceInterface;
        private final String vpnInstanceName;

        RadiusServerParamImpl(RadiusServerParamBuilder builder) {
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
            this.radiusServerId = builder.getRadiusServerId();
            this.radiusServerName = builder.getRadiusServerName();
            this.realTimeEnable = builder.isRealTimeEnable();
            this.realTimeInterval = builder.getRealTimeInterval();
            this.serverSelectionAlgorithm = builder.getServerSelectionAlgorithm();
            this.serverSelectionPolicy = builder.getServerSelectionPolicy();
            this.shareKey = builder.getShareKey();
            this.sourceInterface = builder.getSourceInterface();
            this.vpnInstanceName = builder.getVpnInstanceName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RadiusServerParam.class;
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

        public String getSourceInterface() {
            return sourceInterface;
        }

        public String getVpnInstanceName() {
            return vpnInstanceName;
        }

        @Override
        public String toString() {
            return "RadiusServerParam{" + "authRequestRetransmit=" + authRequestRetransmit + ", " + "authRequestRetransmitParam=" + authRequestRetransmitParam + ", " + "automaticServerDetection=" + automaticServerDetection + ", " + "automaticServerDetectionParam=" + automaticServerDetectionParam + ", " + "backupAccountServers=" + backupAccountServers + ", " + "backupAuthServers=" + backupAuthServers + ", " + "disableRadiusAttr=" + disableRadiusAttr + ", " + "macFormatEnable=" + macFormatEnable + ", " + "macFormatParam=" + macFormatParam + ", " + "masterAccountServers=" + masterAccountServers + ", " + "masterAuthServers=" + masterAuthServers + ", " + "radiusAttrConfig=" + radiusAttrConfig + ", " + "radiusAttrConfigParam=" + radiusAttrConfigParam + ", " + "radiusAttributes=" + radiusAttributes + ", " + "radiusServerId=" + radiusServerId + ", " + "radiusServerName=" + radiusServerName + ", " + "realTimeEnable=" + realTimeEnable + ", " + "realTimeInterval=" + realTimeInterval + ", " + "serverSelectionAlgorithm=" + serverSelectionAlgorithm + ", " + "serverSelectionPolicy=" + serverSelectionPolicy + ", " + "shareKey=" + shareKey + ", " + "sourceInterface=" + sourceInterface + ", " + "vpnInstanceName=" + vpnInstanceName + "}";
        }
    }
}
