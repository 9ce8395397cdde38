// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.BackupPortalServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.RadiusServerParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthenProfilesBuilder {
    private Integer authModel;
    private Object authProfileId;
    private String authProfileName;
    private List<AuthorServers> authorServers;
    private BackupPortalServerParam backupPortalServerParam;
    private Integer criticalModel;
    private Boolean criticalRadiusEnable;
    private Boolean criticalRadiusRetry;
    private Integer criticalRadiusUserVlan;
    private String domain;
    private Boolean dot1xEnable;
    private Boolean enableIpv6;
    private Boolean macBypassAuth;
    private Boolean macEnable;
    private String macProtocol;
    private Boolean macReauth;
    private Long macReauthTime;
    private Boolean portalEnable;
    private PortalServerParam portalServerParam;
    private RadiusServerParam radiusServerParam;
    private Boolean redirectUrlEnable;
    private ServiceScheme serviceSchemeParam;
    private Boolean voiceAuthEnable;

    public AuthenProfilesBuilder() {
    }

    public Integer getAuthModel() {
        return authModel;
    }

    public AuthenProfilesBuilder setAuthModel(Integer value) {
        this.authModel = value;
        return this;
    }

    public Object getAuthProfileId() {
        return authProfileId;
    }

    public AuthenProfilesBuilder setAuthProfileId(Object value) {
        this.authProfileId = value;
        return this;
    }

    public String getAuthProfileName() {
        return authProfileName;
    }

    public AuthenProfilesBuilder setAuthProfileName(String value) {
        this.authProfileName = value;
        return this;
    }

    public List<AuthorServers> getAuthorServers() {
        return authorServers;
    }

    public AuthenProfilesBuilder setAuthorServers(List<AuthorServers> value) {
        this.authorServers = value;
        return this;
    }

    public BackupPortalServerParam getBackupPortalServerParam() {
        return backupPortalServerParam;
    }

    public AuthenProfilesBuilder setBackupPortalServerParam(BackupPortalServerParam value) {
        this.backupPortalServerParam = value;
        return this;
    }

    public Integer getCriticalModel() {
        return criticalModel;
    }

    public AuthenProfilesBuilder setCriticalModel(Integer value) {
        this.criticalModel = value;
        return this;
    }

    public Boolean isCriticalRadiusEnable() {
        return criticalRadiusEnable;
    }

    public AuthenProfilesBuilder setCriticalRadiusEnable(Boolean value) {
        this.criticalRadiusEnable = value;
        return this;
    }

    public Boolean isCriticalRadiusRetry() {
        return criticalRadiusRetry;
    }

    public AuthenProfilesBuilder setCriticalRadiusRetry(Boolean value) {
        this.criticalRadiusRetry = value;
        return this;
    }

    public Integer getCriticalRadiusUserVlan() {
        return criticalRadiusUserVlan;
    }

    public AuthenProfilesBuilder setCriticalRadiusUserVlan(Integer value) {
        this.criticalRadiusUserVlan = value;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public AuthenProfilesBuilder setDomain(String value) {
        this.domain = value;
        return this;
    }

    public Boolean isDot1xEnable() {
        return dot1xEnable;
    }

    public AuthenProfilesBuilder setDot1xEnable(Boolean value) {
        this.dot1xEnable = value;
        return this;
    }

    public Boolean isEnableIpv6() {
        return enableIpv6;
    }

    public AuthenProfilesBuilder setEnableIpv6(Boolean value) {
        this.enableIpv6 = value;
        return this;
    }

    public Boolean isMacBypassAuth() {
        return macBypassAuth;
    }

    public AuthenProfilesBuilder setMacBypassAuth(Boolean value) {
        this.macBypassAuth = value;
        return this;
    }

    public Boolean isMacEnable() {
        return macEnable;
    }

    public AuthenProfilesBuilder setMacEnable(Boolean value) {
        this.macEnable = value;
        return this;
    }

    public String getMacProtocol() {
        return macProtocol;
    }

    public AuthenProfilesBuilder setMacProtocol(String value) {
        this.macProtocol = value;
        return this;
    }

    public Boolean isMacReauth() {
        return macReauth;
    }

    public AuthenProfilesBuilder setMacReauth(Boolean value) {
        this.macReauth = value;
        return this;
    }

    public Long getMacReauthTime() {
        return macReauthTime;
    }

    public AuthenProfilesBuilder setMacReauthTime(Long value) {
        this.macReauthTime = value;
        return this;
    }

    public Boolean isPortalEnable() {
        return portalEnable;
    }

    public AuthenProfilesBuilder setPortalEnable(Boolean value) {
        this.portalEnable = value;
        return this;
    }

    public PortalServerParam getPortalServerParam() {
        return portalServerParam;
    }

    public AuthenProfilesBuilder setPortalServerParam(PortalServerParam value) {
        this.portalServerParam = value;
        return this;
    }

    public RadiusServerParam getRadiusServerParam() {
        return radiusServerParam;
    }

    public AuthenProfilesBuilder setRadiusServerParam(RadiusServerParam value) {
        this.radiusServerParam = value;
        return this;
    }

    public Boolean isRedirectUrlEnable() {
        return redirectUrlEnable;
    }

    public AuthenProfilesBuilder setRedirectUrlEnable(Boolean value) {
        this.redirectUrlEnable = value;
        return this;
    }

    public ServiceScheme getServiceSchemeParam() {
        return serviceSchemeParam;
    }

    public AuthenProfilesBuilder setServiceSchemeParam(ServiceScheme value) {
        this.serviceSchemeParam = value;
        return this;
    }

    public Boolean isVoiceAuthEnable() {
        return voiceAuthEnable;
    }

    public AuthenProfilesBuilder setVoiceAuthEnable(Boolean value) {
        this.voiceAuthEnable = value;
        return this;
    }

    public AuthenProfiles build() {
        return new AuthenProfilesImpl(this);
    }

    private static final class AuthenProfilesImpl implements AuthenProfiles {
        private final Integer authModel;
        private final Object authProfileId;
        private final String authProfileName;
        private final List<AuthorServers> authorServers;
        private final BackupPortalServerParam backupPortalServerParam;
        private final Integer criticalModel;
        private final Boolean criticalRadiusEnable;
        private final Boolean criticalRadiusRetry;
        private final Integer criticalRadiusUserVlan;
        private final String domain;
        private final Boolean dot1xEnable;
        private final Boolean enableIpv6;
        private final Boolean macBypassAuth;
        private final Boolean macEnable;
        private final String macProtocol;
        private final Boolean macReauth;
        private final Long macReauthTime;
        private final Boolean portalEnable;
        private final PortalServerParam portalServerParam;
        private final RadiusServerParam radiusServerParam;
        private final Boolean redirectUrlEnable;
        private final ServiceScheme serviceSchemeParam;
        private final Boolean voiceAuthEnable;

        AuthenProfilesImpl(AuthenProfilesBuilder builder) {
            this.authModel = builder.getAuthModel();
            this.authProfileId = builder.getAuthProfileId();
            this.authProfileName = builder.getAuthProfileName();
            this.authorServers = builder.getAuthorServers();
            this.backupPortalServerParam = builder.getBackupPortalServerParam();
            this.criticalModel = builder.getCriticalModel();
            this.criticalRadiusEnable = builder.isCriticalRadiusEnable();
            this.criticalRadiusRetry = builder.isCriticalRadiusRetry();
            this.criticalRadiusUserVlan = builder.getCriticalRadiusUserVlan();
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
            return AuthenProfiles.class;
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

        public Integer getCriticalModel() {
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

        public Long getMacReauthTime() {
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
            return "AuthenProfiles{" + "authModel=" + authModel + ", " + "authProfileId=" + authProfileId + ", " + "authProfileName=" + authProfileName + ", " + "authorServers=" + authorServers + ", " + "backupPortalServerParam=" + backupPortalServerParam + ", " + "criticalModel=" + criticalModel + ", " + "criticalRadiusEnable=" + criticalRadiusEnable + ", " + "criticalRadiusRetry=" + criticalRadiusRetry + ", " + "criticalRadiusUserVlan=" + criticalRadiusUserVlan + ", " + "domain=" + domain + ", " + "dot1xEnable=" + dot1xEnable + ", " + "enableIpv6=" + enableIpv6 + ", " + "macBypassAuth=" + macBypassAuth + ", " + "macEnable=" + macEnable + ", " + "macProtocol=" + macProtocol + ", " + "macReauth=" + macReauth + ", " + "macReauthTime=" + macReauthTime + ", " + "portalEnable=" + portalEnable + ", " + "portalServerParam=" + portalServerParam + ", " + "radiusServerParam=" + radiusServerParam + ", " + "redirectUrlEnable=" + redirectUrlEnable + ", " + "serviceSchemeParam=" + serviceSchemeParam + ", " + "voiceAuthEnable=" + voiceAuthEnable + "}";
        }
    }
}
