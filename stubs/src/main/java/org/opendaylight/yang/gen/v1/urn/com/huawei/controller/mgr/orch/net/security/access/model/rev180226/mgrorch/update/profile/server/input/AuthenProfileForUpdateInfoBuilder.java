// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.BackupPortalServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.RadiusServerParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthenProfileForUpdateInfoBuilder {
    private Integer authModel;
    private Object authProfileId;
    private String authProfileName;
    private List<AuthorServers> authorServers;
    private BackupPortalServerParam backupPortalServerParam;
    private Object criticalModel;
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
    private ServiceScheme serviceSchemeParam;
    private Boolean voiceAuthEnable;

    public AuthenProfileForUpdateInfoBuilder() {
    }

    public Integer getAuthModel() {
        return authModel;
    }

    public AuthenProfileForUpdateInfoBuilder setAuthModel(Integer value) {
        this.authModel = value;
        return this;
    }

    public Object getAuthProfileId() {
        return authProfileId;
    }

    public AuthenProfileForUpdateInfoBuilder setAuthProfileId(Object value) {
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

    public Object getCriticalModel() {
        return criticalModel;
    }

    public AuthenProfileForUpdateInfoBuilder setCriticalModel(Object value) {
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

    public AuthenProfileForUpdateInfoBuilder setMacReauthTime(Integer value) {
        this.macReauthTime = value;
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

    public ServiceScheme getServiceSchemeParam() {
        return serviceSchemeParam;
    }

    public AuthenProfileForUpdateInfoBuilder setServiceSchemeParam(ServiceScheme value) {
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

    public AuthenProfileForUpdateInfo build() {
        return new AuthenProfileForUpdateInfoImpl(this);
    }

    private static final class AuthenProfileForUpdateInfoImpl implements AuthenProfileForUpdateInfo {
        private final Integer authModel;
        private final Object authProfileId;
        private final String authProfileName;
        private final List<AuthorServers> authorServers;
        private final BackupPortalServerParam backupPortalServerParam;
        private final Object criticalModel;
        private final Boolean criticalRadiusEnable;
        private final Boolean criticalRadiusRetry;
        private final Integer criticalRadiusUserVlan;
        private final String criticalSchemeId;
        private final String domain;
        private final Boolean dot1xEnable;
        private final Boolean enableIpv6;
        private final Boolean macBypassAuth;
        private final Boolean macEnable;
        private final String macProtocol;
        private final Boolean macReauth;
        private final Integer macReauthTime;
        private final Boolean portalEnable;
        private final PortalServerParam portalServerParam;
        private final RadiusServerParam radiusServerParam;
        private final Boolean redirectUrlEnable;
        private final ServiceScheme serviceSchemeParam;
        private final Boolean voiceAuthEnable;

        AuthenProfileForUpdateInfoImpl(AuthenProfileForUpdateInfoBuilder builder) {
            this.authModel = builder.getAuthModel();
            this.authProfileId = builder.getAuthProfileId();
            this.authProfileName = builder.getAuthProfileName();
            this.authorServers = builder.getAuthorServers();
            this.backupPortalServerParam = builder.getBackupPortalServerParam();
            this.criticalModel = builder.getCriticalModel();
            this.criticalRadiusEnable = builder.isCriticalRadiusEnable();
            this.criticalRadiusRetry = builder.isCriticalRadiusRetry();
            this.criticalRadiusUserVlan = builder.getCriticalRadiusUserVlan();
            this.criticalSchemeId = builder.getCriticalSchemeId();
            this.domain = builder.getDomain();
            this.dot1xEnable = builder.isDot1xEnable();
            this.enableIpv6 = builder.isEnableIpv6();
            this.macBypassAuth = builder.isMacBypassAuth();
            this.macEnable = builder.isMacEnable();
            this.macProtocol = builder.getMacProtocol();
            this.macReauth = builder.isMacReauth();
            this.macReauthTime = builder.getMacReauthTime();
            this.portalEnable = builder.isPortalEnable();
            this.portalServerParam = builder.getPortalServerParam();
            this.radiusServerParam = builder.getRadiusServerParam();
            this.redirectUrlEnable = builder.isRedirectUrlEnable();
            this.serviceSchemeParam = builder.getServiceSchemeParam();
            this.voiceAuthEnable = builder.isVoiceAuthEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AuthenProfileForUpdateInfo.class;
        }

        public Integer getAuthModel() {
            return authModel;
        }

        public Object getAuthProfileId() {
            return authProfileId;
        }

        public String getAuthProfileName() {
            return authProfileName;
        }

        public List<AuthorServers> getAuthorServers() {
            return authorServers;
        }

        public BackupPortalServerParam getBackupPortalServerParam() {
            return backupPortalServerParam;
        }

        public Object getCriticalModel() {
            return criticalModel;
        }

        public Boolean isCriticalRadiusEnable() {
            return criticalRadiusEnable;
        }

        public Boolean isCriticalRadiusRetry() {
            return criticalRadiusRetry;
        }

        public Integer getCriticalRadiusUserVlan() {
            return criticalRadiusUserVlan;
        }

        public String getCriticalSchemeId() {
            return criticalSchemeId;
        }

        public String getDomain() {
            return domain;
        }

        public Boolean isDot1xEnable() {
            return dot1xEnable;
        }

        public Boolean isEnableIpv6() {
            return enableIpv6;
        }

        public Boolean isMacBypassAuth() {
            return macBypassAuth;
        }

        public Boolean isMacEnable() {
            return macEnable;
        }

        public String getMacProtocol() {
            return macProtocol;
        }

        public Boolean isMacReauth() {
            return macReauth;
        }

        public Integer getMacReauthTime() {
            return macReauthTime;
        }

        public Boolean isPortalEnable() {
            return portalEnable;
        }

        public PortalServerParam getPortalServerParam() {
            return portalServerParam;
        }

        public RadiusServerParam getRadiusServerParam() {
            return radiusServerParam;
        }

        public Boolean isRedirectUrlEnable() {
            return redirectUrlEnable;
        }

        public ServiceScheme getServiceSchemeParam() {
            return serviceSchemeParam;
        }

        public Boolean isVoiceAuthEnable() {
            return voiceAuthEnable;
        }

        @Override
        public String toString() {
            return "AuthenProfileForUpdateInfo{" + "authModel=" + authModel + ", " + "authProfileId=" + authProfileId + ", " + "authProfileName=" + authProfileName + ", " + "authorServers=" + authorServers + ", " + "backupPortalServerParam=" + backupPortalServerParam + ", " + "criticalModel=" + criticalModel + ", " + "criticalRadiusEnable=" + criticalRadiusEnable + ", " + "criticalRadiusRetry=" + criticalRadiusRetry + ", " + "criticalRadiusUserVlan=" + criticalRadiusUserVlan + ", " + "criticalSchemeId=" + criticalSchemeId + ", " + "domain=" + domain + ", " + "dot1xEnable=" + dot1xEnable + ", " + "enableIpv6=" + enableIpv6 + ", " + "macBypassAuth=" + macBypassAuth + ", " + "macEnable=" + macEnable + ", " + "macProtocol=" + macProtocol + ", " + "macReauth=" + macReauth + ", " + "macReauthTime=" + macReauthTime + ", " + "portalEnable=" + portalEnable + ", " + "portalServerParam=" + portalServerParam + ", " + "radiusServerParam=" + radiusServerParam + ", " + "redirectUrlEnable=" + redirectUrlEnable + ", " + "serviceSchemeParam=" + serviceSchemeParam + ", " + "voiceAuthEnable=" + voiceAuthEnable + "}";
        }
    }
}
