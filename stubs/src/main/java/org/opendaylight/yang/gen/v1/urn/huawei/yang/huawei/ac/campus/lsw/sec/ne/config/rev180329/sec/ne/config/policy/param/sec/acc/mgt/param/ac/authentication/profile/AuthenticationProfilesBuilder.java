// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.AuthenticationMode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.ForceDomain;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthenticationProfilesBuilder {
    private AuthenticationMode authenticationMode;
    private String criticalSchemeProfile;
    private int deleteGlobalVlan;
    private Object dot1xAccessProfile;
    private ForceDomain forceDomain;
    private String freeRuleProfile;
    private Object macAccessProfile;
    private boolean macBypassAuth;
    private Boolean macReauth;
    private int macReauthTime;
    private String name;
    private OperationBase operation;
    private String portalAccessProfile;
    private boolean radiusCriticalEnable;
    private Integer radiusCriticalVlan;
    private boolean redirectUrlEnable;
    private boolean voiceAuthEnable;

    public AuthenticationProfilesBuilder() {
    }

    public AuthenticationProfilesBuilder(AuthenticationProfiles base) {
        this.authenticationMode = base.getAuthenticationMode();
        this.criticalSchemeProfile = base.getCriticalSchemeProfile();
        this.deleteGlobalVlan = base.getDeleteGlobalVlan();
        this.dot1xAccessProfile = base.getDot1xAccessProfile();
        this.forceDomain = base.getForceDomain();
        this.freeRuleProfile = base.getFreeRuleProfile();
        this.macAccessProfile = base.getMacAccessProfile();
        this.macBypassAuth = base.getMacBypassAuth();
        this.macReauth = base.isMacReauth();
        this.macReauthTime = base.getMacReauthTime();
        this.name = base.getName();
        this.operation = base.getOperation();
        this.portalAccessProfile = base.getPortalAccessProfile();
        this.radiusCriticalEnable = base.getRadiusCriticalEnable();
        this.radiusCriticalVlan = base.getRadiusCriticalVlan();
        this.redirectUrlEnable = base.getRedirectUrlEnable();
        this.voiceAuthEnable = base.getVoiceAuthEnable();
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

    public int getDeleteGlobalVlan() {
        return deleteGlobalVlan;
    }

    public AuthenticationProfilesBuilder setDeleteGlobalVlan(int value) {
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

    public boolean getMacBypassAuth() {
        return macBypassAuth;
    }

    public AuthenticationProfilesBuilder setMacBypassAuth(boolean value) {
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

    public int getMacReauthTime() {
        return macReauthTime;
    }

    public AuthenticationProfilesBuilder setMacReauthTime(int value) {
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

    public boolean getRadiusCriticalEnable() {
        return radiusCriticalEnable;
    }

    public AuthenticationProfilesBuilder setRadiusCriticalEnable(boolean value) {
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

    public boolean getRedirectUrlEnable() {
        return redirectUrlEnable;
    }

    public AuthenticationProfilesBuilder setRedirectUrlEnable(boolean value) {
        this.redirectUrlEnable = value;
        return this;
    }

    public boolean getVoiceAuthEnable() {
        return voiceAuthEnable;
    }

    public AuthenticationProfilesBuilder setVoiceAuthEnable(boolean value) {
        this.voiceAuthEnable = value;
        return this;
    }

    public AuthenticationProfiles build() {
        return new AuthenticationProfilesImpl(this);
    }

    private static final class AuthenticationProfilesImpl implements AuthenticationProfiles {
        private final AuthenticationMode authenticationMode;
        private final String criticalSchemeProfile;
        private final int deleteGlobalVlan;
        private final Object dot1xAccessProfile;
        private final ForceDomain forceDomain;
        private final String freeRuleProfile;
        private final Object macAccessProfile;
        private final boolean macBypassAuth;
        private final Boolean macReauth;
        private final int macReauthTime;
        private final String name;
        private final OperationBase operation;
        private final String portalAccessProfile;
        private final boolean radiusCriticalEnable;
        private final Integer radiusCriticalVlan;
        private final boolean redirectUrlEnable;
        private final boolean voiceAuthEnable;

        AuthenticationProfilesImpl(AuthenticationProfilesBuilder builder) {
            this.authenticationMode = builder.getAuthenticationMode();
            this.criticalSchemeProfile = builder.getCriticalSchemeProfile();
            this.deleteGlobalVlan = builder.getDeleteGlobalVlan();
            this.dot1xAccessProfile = builder.getDot1xAccessProfile();
            this.forceDomain = builder.getForceDomain();
            this.freeRuleProfile = builder.getFreeRuleProfile();
            this.macAccessProfile = builder.getMacAccessProfile();
            this.macBypassAuth = builder.getMacBypassAuth();
            this.macReauth = builder.isMacReauth();
            this.macReauthTime = builder.getMacReauthTime();
            this.name = builder.getName();
            this.operation = builder.getOperation();
            this.portalAccessProfile = builder.getPortalAccessProfile();
            this.radiusCriticalEnable = builder.getRadiusCriticalEnable();
            this.radiusCriticalVlan = builder.getRadiusCriticalVlan();
            this.redirectUrlEnable = builder.getRedirectUrlEnable();
            this.voiceAuthEnable = builder.getVoiceAuthEnable();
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
        public int getDeleteGlobalVlan() {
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
        public boolean getMacBypassAuth() {
            return macBypassAuth;
        }

        @Override
        public Boolean isMacReauth() {
            return macReauth;
        }

        @Override
        public int getMacReauthTime() {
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
        public boolean getRadiusCriticalEnable() {
            return radiusCriticalEnable;
        }

        @Override
        public Integer getRadiusCriticalVlan() {
            return radiusCriticalVlan;
        }

        @Override
        public boolean getRedirectUrlEnable() {
            return redirectUrlEnable;
        }

        @Override
        public boolean getVoiceAuthEnable() {
            return voiceAuthEnable;
        }

        @Override
        public String toString() {
            return "AuthenticationProfiles{" + "authenticationMode=" + authenticationMode + ", " + "criticalSchemeProfile=" + criticalSchemeProfile + ", " + "deleteGlobalVlan=" + deleteGlobalVlan + ", " + "dot1xAccessProfile=" + dot1xAccessProfile + ", " + "forceDomain=" + forceDomain + ", " + "freeRuleProfile=" + freeRuleProfile + ", " + "macAccessProfile=" + macAccessProfile + ", " + "macBypassAuth=" + macBypassAuth + ", " + "macReauth=" + macReauth + ", " + "macReauthTime=" + macReauthTime + ", " + "name=" + name + ", " + "operation=" + operation + ", " + "portalAccessProfile=" + portalAccessProfile + ", " + "radiusCriticalEnable=" + radiusCriticalEnable + ", " + "radiusCriticalVlan=" + radiusCriticalVlan + ", " + "redirectUrlEnable=" + redirectUrlEnable + ", " + "voiceAuthEnable=" + voiceAuthEnable + "}";
        }
    }
}
