// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.AuthenticationMode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.ForceDomain;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This stub builder has no augmentation methods (addAugmentation and the like), which generated
 * binding builders for containers and lists provide.
 */
public class AuthenticationProfilesBuilder {
    private AuthenticationMode authenticationMode;
    private String criticalSchemeProfile;
    private Integer deleteGlobalVlan;
    private Object dot1xAccessProfile;
    private ForceDomain forceDomain;
    private String freeRuleProfile;
    private Object macAccessProfile;
    private Boolean macBypassAuth;
    private Boolean macReauth;
    private Integer macReauthTime;
    private String name;
    private OperationBase operation;
    private String portalAccessProfile;
    private Boolean radiusCriticalEnable;
    private Integer radiusCriticalVlan;
    private Boolean redirectUrlEnable;
    private Boolean voiceAuthEnable;

    public AuthenticationProfilesBuilder() {
    }

    /**
     * Only the seventeen leaf values are read from the base object; generated builders also copy
     * the base object's augmentations, which this stub never tracks.
     */
    public AuthenticationProfilesBuilder(AuthenticationProfiles base) {
        this.authenticationMode = base.getAuthenticationMode();
        this.criticalSchemeProfile = base.getCriticalSchemeProfile();
        this.deleteGlobalVlan = base.getDeleteGlobalVlan();
        this.dot1xAccessProfile = base.getDot1xAccessProfile();
        this.forceDomain = base.getForceDomain();
        this.freeRuleProfile = base.getFreeRuleProfile();
        this.macAccessProfile = base.getMacAccessProfile();
        this.macBypassAuth = base.isMacBypassAuth();
        this.macReauth = base.isMacReauth();
        this.macReauthTime = base.getMacReauthTime();
        this.name = base.getName();
        this.operation = base.getOperation();
        this.portalAccessProfile = base.getPortalAccessProfile();
        this.radiusCriticalEnable = base.isRadiusCriticalEnable();
        this.radiusCriticalVlan = base.getRadiusCriticalVlan();
        this.redirectUrlEnable = base.isRedirectUrlEnable();
        this.voiceAuthEnable = base.isVoiceAuthEnable();
    }

    public AuthenticationMode getAuthenticationMode() {
        return authenticationMode;
    }

    public AuthenticationProfilesBuilder setAuthenticationMode(AuthenticationMode value) {
        this.authenticationMode = value;
        return this;
    }

    public String getCriticalSchemeProfile() {
        return criticalSchemeProfile;
    }

    public AuthenticationProfilesBuilder setCriticalSchemeProfile(String value) {
        this.criticalSchemeProfile = value;
        return this;
    }

    public Integer getDeleteGlobalVlan() {
        return deleteGlobalVlan;
    }

    public AuthenticationProfilesBuilder setDeleteGlobalVlan(Integer value) {
        this.deleteGlobalVlan = value;
        return this;
    }

    public Object getDot1xAccessProfile() {
        return dot1xAccessProfile;
    }

    public AuthenticationProfilesBuilder setDot1xAccessProfile(Object value) {
        this.dot1xAccessProfile = value;
        return this;
    }

    public ForceDomain getForceDomain() {
        return forceDomain;
    }

    public AuthenticationProfilesBuilder setForceDomain(ForceDomain value) {
        this.forceDomain = value;
        return this;
    }

    public String getFreeRuleProfile() {
        return freeRuleProfile;
    }

    public AuthenticationProfilesBuilder setFreeRuleProfile(String value) {
        this.freeRuleProfile = value;
        return this;
    }

    public Object getMacAccessProfile() {
        return macAccessProfile;
    }

    public AuthenticationProfilesBuilder setMacAccessProfile(Object value) {
        this.macAccessProfile = value;
        return this;
    }

    public Boolean isMacBypassAuth() {
        return macBypassAuth;
    }

    public AuthenticationProfilesBuilder setMacBypassAuth(Boolean value) {
        this.macBypassAuth = value;
        return this;
    }

    public Boolean isMacReauth() {
        return macReauth;
    }

    public AuthenticationProfilesBuilder setMacReauth(Boolean value) {
        this.macReauth = value;
        return this;
    }

    public Integer getMacReauthTime() {
        return macReauthTime;
    }

    public AuthenticationProfilesBuilder setMacReauthTime(Integer value) {
        this.macReauthTime = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public AuthenticationProfilesBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public AuthenticationProfilesBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public String getPortalAccessProfile() {
        return portalAccessProfile;
    }

    public AuthenticationProfilesBuilder setPortalAccessProfile(String value) {
        this.portalAccessProfile = value;
        return this;
    }

    public Boolean isRadiusCriticalEnable() {
        return radiusCriticalEnable;
    }

    public AuthenticationProfilesBuilder setRadiusCriticalEnable(Boolean value) {
        this.radiusCriticalEnable = value;
        return this;
    }

    public Integer getRadiusCriticalVlan() {
        return radiusCriticalVlan;
    }

    public AuthenticationProfilesBuilder setRadiusCriticalVlan(Integer value) {
        this.radiusCriticalVlan = value;
        return this;
    }

    public Boolean isRedirectUrlEnable() {
        return redirectUrlEnable;
    }

    public AuthenticationProfilesBuilder setRedirectUrlEnable(Boolean value) {
        this.redirectUrlEnable = value;
        return this;
    }

    public Boolean isVoiceAuthEnable() {
        return voiceAuthEnable;
    }

    public AuthenticationProfilesBuilder setVoiceAuthEnable(Boolean value) {
        this.voiceAuthEnable = value;
        return this;
    }

    public AuthenticationProfiles build() {
        return new AuthenticationProfilesImpl(this);
    }

    /**
     * No equals or hashCode is overridden here, so two built objects with the same field values
     * are still unequal and hash apart. Generated binding implementations compare and hash every
     * field value instead.
     */
    private static final class AuthenticationProfilesImpl implements AuthenticationProfiles {
        private final AuthenticationMode authenticationMode;
        private final String criticalSchemeProfile;
        private final Integer deleteGlobalVlan;
        private final Object dot1xAccessProfile;
        private final ForceDomain forceDomain;
        private final String freeRuleProfile;
        private final Object macAccessProfile;
        private final Boolean macBypassAuth;
        private final Boolean macReauth;
        private final Integer macReauthTime;
        private final String name;
        private final OperationBase operation;
        private final String portalAccessProfile;
        private final Boolean radiusCriticalEnable;
        private final Integer radiusCriticalVlan;
        private final Boolean redirectUrlEnable;
        private final Boolean voiceAuthEnable;

        AuthenticationProfilesImpl(AuthenticationProfilesBuilder builder) {
            this.authenticationMode = builder.getAuthenticationMode();
            this.criticalSchemeProfile = builder.getCriticalSchemeProfile();
            this.deleteGlobalVlan = builder.getDeleteGlobalVlan();
            this.dot1xAccessProfile = builder.getDot1xAccessProfile();
            this.forceDomain = builder.getForceDomain();
            this.freeRuleProfile = builder.getFreeRuleProfile();
            this.macAccessProfile = builder.getMacAccessProfile();
            this.macBypassAuth = builder.isMacBypassAuth();
            this.macReauth = builder.isMacReauth();
            this.macReauthTime = builder.getMacReauthTime();
            this.name = builder.getName();
            this.operation = builder.getOperation();
            this.portalAccessProfile = builder.getPortalAccessProfile();
            this.radiusCriticalEnable = builder.isRadiusCriticalEnable();
            this.radiusCriticalVlan = builder.getRadiusCriticalVlan();
            this.redirectUrlEnable = builder.isRedirectUrlEnable();
            this.voiceAuthEnable = builder.isVoiceAuthEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AuthenticationProfiles.class;
        }

        @Override
        public AuthenticationMode getAuthenticationMode() {
            return authenticationMode;
        }

        @Override
        public String getCriticalSchemeProfile() {
            return criticalSchemeProfile;
        }

        @Override
        public Integer getDeleteGlobalVlan() {
            return deleteGlobalVlan;
        }

        @Override
        public Object getDot1xAccessProfile() {
            return dot1xAccessProfile;
        }

        @Override
        public ForceDomain getForceDomain() {
            return forceDomain;
        }

        @Override
        public String getFreeRuleProfile() {
            return freeRuleProfile;
        }

        @Override
        public Object getMacAccessProfile() {
            return macAccessProfile;
        }

        @Override
        public Boolean isMacBypassAuth() {
            return macBypassAuth;
        }

        @Override
        public Boolean isMacReauth() {
            return macReauth;
        }

        @Override
        public Integer getMacReauthTime() {
            return macReauthTime;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String getPortalAccessProfile() {
            return portalAccessProfile;
        }

        @Override
        public Boolean isRadiusCriticalEnable() {
            return radiusCriticalEnable;
        }

        @Override
        public Integer getRadiusCriticalVlan() {
            return radiusCriticalVlan;
        }

        @Override
        public Boolean isRedirectUrlEnable() {
            return redirectUrlEnable;
        }

        @Override
        public Boolean isVoiceAuthEnable() {
            return voiceAuthEnable;
        }

        @Override
        public String toString() {
            // Every field is printed, including those that are null. Generated binding classes
            // leave unset (null) fields out of their toString output.
            return "AuthenticationProfiles{" + "authenticationMode=" + authenticationMode + ", " + "criticalSchemeProfile=" + criticalSchemeProfile + ", " + "deleteGlobalVlan=" + deleteGlobalVlan + ", " + "dot1xAccessProfile=" + dot1xAccessProfile + ", " + "forceDomain=" + forceDomain + ", " + "freeRuleProfile=" + freeRuleProfile + ", " + "macAccessProfile=" + macAccessProfile + ", " + "macBypassAuth=" + macBypassAuth + ", " + "macReauth=" + macReauth + ", " + "macReauthTime=" + macReauthTime + ", " + "name=" + name + ", " + "operation=" + operation + ", " + "portalAccessProfile=" + portalAccessProfile + ", " + "radiusCriticalEnable=" + radiusCriticalEnable + ", " + "radiusCriticalVlan=" + radiusCriticalVlan + ", " + "redirectUrlEnable=" + redirectUrlEnable + ", " + "voiceAuthEnable=" + voiceAuthEnable + "}";
        }
    }
}
