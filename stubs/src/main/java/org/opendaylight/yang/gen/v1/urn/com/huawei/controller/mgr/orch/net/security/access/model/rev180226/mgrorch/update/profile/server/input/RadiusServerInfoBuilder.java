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
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RadiusServerInfoBuilder implements Builder<RadiusServerInfo> {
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
    private String radiusServerId;
    private String radiusServerName;
    private Boolean realTimeEnable;
    private Integer realTimeInterval;
    private String serverSelectionAlgorithm;
    private String serverSelectionPolicy;
    private Password shareKey;

    /**
     * Only an empty builder can be made in this stub, while the generated builder also has a
     * constructor that copies each field of an existing RadiusServerInfo into the new builder.
     */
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

    public String getRadiusServerId() {
        return radiusServerId;
    }

    public RadiusServerInfoBuilder setRadiusServerId(String value) {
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

    public Password getShareKey() {
        return shareKey;
    }

    public RadiusServerInfoBuilder setShareKey(Password value) {
        this.shareKey = value;
        return this;
    }

    @Override
    public RadiusServerInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authRequestRetransmit", authRequestRetransmit);
        values.put("authRequestRetransmitParam", authRequestRetransmitParam);
        values.put("automaticServerDetection", automaticServerDetection);
        values.put("automaticServerDetectionParam", automaticServerDetectionParam);
        values.put("backupAccountServers", backupAccountServers);
        values.put("backupAuthServers", backupAuthServers);
        values.put("disableRadiusAttr", disableRadiusAttr);
        values.put("macFormatEnable", macFormatEnable);
        values.put("macFormatParam", macFormatParam);
        values.put("masterAccountServers", masterAccountServers);
        values.put("masterAuthServers", masterAuthServers);
        values.put("radiusAttrConfig", radiusAttrConfig);
        values.put("radiusAttrConfigParam", radiusAttrConfigParam);
        values.put("radiusAttributes", radiusAttributes);
        values.put("radiusServerDescription", radiusServerDescription);
        values.put("radiusServerId", radiusServerId);
        values.put("radiusServerName", radiusServerName);
        values.put("realTimeEnable", realTimeEnable);
        values.put("realTimeInterval", realTimeInterval);
        values.put("serverSelectionAlgorithm", serverSelectionAlgorithm);
        values.put("serverSelectionPolicy", serverSelectionPolicy);
        values.put("shareKey", shareKey);
        return BindingProxy.of(RadiusServerInfo.class, values);
    }
}
