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
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RadiusServerParamBuilder implements Builder<RadiusServerParam> {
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
    private String radiusServerId;
    private String radiusServerName;
    private Boolean realTimeEnable;
    private Integer realTimeInterval;
    private String serverSelectionAlgorithm;
    private String serverSelectionPolicy;
    private Password shareKey;
    private String sourceInterface;
    private String vpnInstanceName;

    /**
     * This stub has only the empty constructor, while a generated binding builder also has one
     * that copies every value from an existing instance of the built type.
     */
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

    public String getRadiusServerId() {
        return radiusServerId;
    }

    public RadiusServerParamBuilder setRadiusServerId(String value) {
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

    public Password getShareKey() {
        return shareKey;
    }

    public RadiusServerParamBuilder setShareKey(Password value) {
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

    @Override
    public RadiusServerParam build() {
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
        values.put("radiusServerId", radiusServerId);
        values.put("radiusServerName", radiusServerName);
        values.put("realTimeEnable", realTimeEnable);
        values.put("realTimeInterval", realTimeInterval);
        values.put("serverSelectionAlgorithm", serverSelectionAlgorithm);
        values.put("serverSelectionPolicy", serverSelectionPolicy);
        values.put("shareKey", shareKey);
        values.put("sourceInterface", sourceInterface);
        values.put("vpnInstanceName", vpnInstanceName);
        return BindingProxy.of(RadiusServerParam.class, values);
    }
}
