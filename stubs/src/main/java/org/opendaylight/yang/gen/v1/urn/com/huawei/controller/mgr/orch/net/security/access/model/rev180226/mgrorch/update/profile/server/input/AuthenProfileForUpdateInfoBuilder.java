// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.BackupPortalServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.PortalServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.RadiusServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.ServiceSchemeParam;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthenProfileForUpdateInfoBuilder implements Builder<AuthenProfileForUpdateInfo> {
    private Integer authModel;
    private String authProfileId;
    private String authProfileName;
    private List<AuthorServers> authorServers;
    private BackupPortalServerParam backupPortalServerParam;
    private Integer criticalModel;
    private Boolean criticalRadiusEnable;
    private Boolean criticalRadiusRetry;
    private Integer criticalRadiusUserVlan;
    private String criticalSchemeId;
    private String domain;
    private Boolean dot1xEnable;
    private Boolean enableIpv6;
    private Boolean macBypassAuth;
    private Boolean macEnable;
    private String macProtocol;
    private Boolean macReauth;
    private Integer macReauthTime;
    private Boolean portalEnable;
    private PortalServerParam portalServerParam;
    private RadiusServerParam radiusServerParam;
    private Boolean redirectUrlEnable;
    private ServiceSchemeParam serviceSchemeParam;
    private Boolean voiceAuthEnable;

    /**
     * Only an empty builder can be made in this stub, while the generated builder also has a
     * constructor that copies each field of an existing AuthenProfileForUpdateInfo into the new
     * builder.
     */
    public AuthenProfileForUpdateInfoBuilder() {
    }

    public Integer getAuthModel() {
        return authModel;
    }

    public AuthenProfileForUpdateInfoBuilder setAuthModel(Integer value) {
        this.authModel = value;
        return this;
    }

    public String getAuthProfileId() {
        return authProfileId;
    }

    public AuthenProfileForUpdateInfoBuilder setAuthProfileId(String value) {
        this.authProfileId = value;
        return this;
    }

    public String getAuthProfileName() {
        return authProfileName;
    }

    public AuthenProfileForUpdateInfoBuilder setAuthProfileName(String value) {
        this.authProfileName = value;
        return this;
    }

    public List<AuthorServers> getAuthorServers() {
        return authorServers;
    }

    public AuthenProfileForUpdateInfoBuilder setAuthorServers(List<AuthorServers> value) {
        this.authorServers = value;
        return this;
    }

    public BackupPortalServerParam getBackupPortalServerParam() {
        return backupPortalServerParam;
    }

    public AuthenProfileForUpdateInfoBuilder setBackupPortalServerParam(BackupPortalServerParam value) {
        this.backupPortalServerParam = value;
        return this;
    }

    public Integer getCriticalModel() {
        return criticalModel;
    }

    public AuthenProfileForUpdateInfoBuilder setCriticalModel(Integer value) {
        this.criticalModel = value;
        return this;
    }

    public Boolean isCriticalRadiusEnable() {
        return criticalRadiusEnable;
    }

    public AuthenProfileForUpdateInfoBuilder setCriticalRadiusEnable(Boolean value) {
        this.criticalRadiusEnable = value;
        return this;
    }

    public Boolean isCriticalRadiusRetry() {
        return criticalRadiusRetry;
    }

    public AuthenProfileForUpdateInfoBuilder setCriticalRadiusRetry(Boolean value) {
        this.criticalRadiusRetry = value;
        return this;
    }

    public Integer getCriticalRadiusUserVlan() {
        return criticalRadiusUserVlan;
    }

    public AuthenProfileForUpdateInfoBuilder setCriticalRadiusUserVlan(Integer value) {
        this.criticalRadiusUserVlan = value;
        return this;
    }

    public String getCriticalSchemeId() {
        return criticalSchemeId;
    }

    public AuthenProfileForUpdateInfoBuilder setCriticalSchemeId(String value) {
        this.criticalSchemeId = value;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public AuthenProfileForUpdateInfoBuilder setDomain(String value) {
        this.domain = value;
        return this;
    }

    public Boolean isDot1xEnable() {
        return dot1xEnable;
    }

    public AuthenProfileForUpdateInfoBuilder setDot1xEnable(Boolean value) {
        this.dot1xEnable = value;
        return this;
    }

    public Boolean isEnableIpv6() {
        return enableIpv6;
    }

    public AuthenProfileForUpdateInfoBuilder setEnableIpv6(Boolean value) {
        this.enableIpv6 = value;
        return this;
    }

    public Boolean isMacBypassAuth() {
        return macBypassAuth;
    }

    public AuthenProfileForUpdateInfoBuilder setMacBypassAuth(Boolean value) {
        this.macBypassAuth = value;
        return this;
    }

    public Boolean isMacEnable() {
        return macEnable;
    }

    public AuthenProfileForUpdateInfoBuilder setMacEnable(Boolean value) {
        this.macEnable = value;
        return this;
    }

    public String getMacProtocol() {
        return macProtocol;
    }

    public AuthenProfileForUpdateInfoBuilder setMacProtocol(String value) {
        this.macProtocol = value;
        return this;
    }

    public Boolean isMacReauth() {
        return macReauth;
    }

    public AuthenProfileForUpdateInfoBuilder setMacReauth(Boolean value) {
        this.macReauth = value;
        return this;
    }

    public Integer getMacReauthTime() {
        return macReauthTime;
    }

    /** Takes the time as its caller has it (a Long) and keeps it as the Integer the leaf is. */
    public AuthenProfileForUpdateInfoBuilder setMacReauthTime(Long value) {
        // The generated builder's setter takes the same type its getter returns, but this stub
        // narrows a Long with intValue, which keeps only the low 32 bits, so 2147483648L is stored
        // as -2147483648 and 4294967296L as 0.
        this.macReauthTime = value == null ? null : value.intValue();
        return this;
    }

    public Boolean isPortalEnable() {
        return portalEnable;
    }

    public AuthenProfileForUpdateInfoBuilder setPortalEnable(Boolean value) {
        this.portalEnable = value;
        return this;
    }

    public PortalServerParam getPortalServerParam() {
        return portalServerParam;
    }

    public AuthenProfileForUpdateInfoBuilder setPortalServerParam(PortalServerParam value) {
        this.portalServerParam = value;
        return this;
    }

    public RadiusServerParam getRadiusServerParam() {
        return radiusServerParam;
    }

    public AuthenProfileForUpdateInfoBuilder setRadiusServerParam(RadiusServerParam value) {
        this.radiusServerParam = value;
        return this;
    }

    public Boolean isRedirectUrlEnable() {
        return redirectUrlEnable;
    }

    public AuthenProfileForUpdateInfoBuilder setRedirectUrlEnable(Boolean value) {
        this.redirectUrlEnable = value;
        return this;
    }

    public ServiceSchemeParam getServiceSchemeParam() {
        return serviceSchemeParam;
    }

    public AuthenProfileForUpdateInfoBuilder setServiceSchemeParam(ServiceSchemeParam value) {
        this.serviceSchemeParam = value;
        return this;
    }

    public Boolean isVoiceAuthEnable() {
        return voiceAuthEnable;
    }

    public AuthenProfileForUpdateInfoBuilder setVoiceAuthEnable(Boolean value) {
        this.voiceAuthEnable = value;
        return this;
    }

    @Override
    public AuthenProfileForUpdateInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authModel", authModel);
        values.put("authProfileId", authProfileId);
        values.put("authProfileName", authProfileName);
        values.put("authorServers", authorServers);
        values.put("backupPortalServerParam", backupPortalServerParam);
        values.put("criticalModel", criticalModel);
        values.put("criticalRadiusEnable", criticalRadiusEnable);
        values.put("criticalRadiusRetry", criticalRadiusRetry);
        values.put("criticalRadiusUserVlan", criticalRadiusUserVlan);
        values.put("criticalSchemeId", criticalSchemeId);
        values.put("domain", domain);
        values.put("dot1xEnable", dot1xEnable);
        values.put("enableIpv6", enableIpv6);
        values.put("macBypassAuth", macBypassAuth);
        values.put("macEnable", macEnable);
        values.put("macProtocol", macProtocol);
        values.put("macReauth", macReauth);
        values.put("macReauthTime", macReauthTime);
        values.put("portalEnable", portalEnable);
        values.put("portalServerParam", portalServerParam);
        values.put("radiusServerParam", radiusServerParam);
        values.put("redirectUrlEnable", redirectUrlEnable);
        values.put("serviceSchemeParam", serviceSchemeParam);
        values.put("voiceAuthEnable", voiceAuthEnable);
        return BindingProxy.of(AuthenProfileForUpdateInfo.class, values);
    }
}
