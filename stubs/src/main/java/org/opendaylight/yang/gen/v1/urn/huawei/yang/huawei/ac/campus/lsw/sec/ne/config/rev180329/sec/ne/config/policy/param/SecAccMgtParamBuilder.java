// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaDomain;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaPortalServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAuthenticationProfile;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcPortalAccessProfileTemp;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusAuthorizationServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusServerTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV4;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AuthMode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.CapwapAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.CapwapController;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.FreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.GlobalFreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.InterfaceVlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.LldpWireless;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.MacAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ManageVlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.PortAuth;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.PortalDtlsEnable;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ProfileParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ServiceSchemeVlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.SourceInterfaceParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.SsidConfigParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroup;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SecAccMgtParamBuilder {
    private AcAaaConfig acAaaConfig;
    private AcAaaDomain acAaaDomain;
    private AcAaaPortalServer acAaaPortalServer;
    private AcAuthenticationProfile acAuthenticationProfile;
    private AcPortalAccessProfileTemp acPortalAccessProfileTemp;
    private AcRadiusAuthorizationServer acRadiusAuthorizationServer;
    private AcRadiusServerTemplate acRadiusServerTemplate;
    private AclV4 aclV4;
    private AclV6 aclV6;
    private AuthMode authMode;
    private CapwapAccess capwapAccess;
    private CapwapController capwapController;
    private Boolean controlPoint;
    private FreeRule freeRule;
    private GlobalFreeRule globalFreeRule;
    private InterfaceVlan interfaceVlan;
    private LldpWireless lldpWireless;
    private List<MacAccessProfiles> macAccessProfiles;
    private ManageVlan manageVlan;
    private PortAuth portAuth;
    private PortalDtlsEnable portalDtlsEnable;
    private ProfileParam profileParam;
    private ServiceSchemeVlan serviceSchemeVlan;
    private SourceInterfaceParam sourceInterfaceParam;
    private SsidConfigParam ssidConfigParam;
    private UclGroup uclGroup;

    public SecAccMgtParamBuilder() {
    }

    public SecAccMgtParamBuilder(SecAccMgtParam base) {
        this.acAaaConfig = base.getAcAaaConfig();
        this.acAaaDomain = base.getAcAaaDomain();
        this.acAaaPortalServer = base.getAcAaaPortalServer();
        this.acAuthenticationProfile = base.getAcAuthenticationProfile();
        this.acPortalAccessProfileTemp = base.getAcPortalAccessProfileTemp();
        this.acRadiusAuthorizationServer = base.getAcRadiusAuthorizationServer();
        this.acRadiusServerTemplate = base.getAcRadiusServerTemplate();
        this.aclV4 = base.getAclV4();
        this.aclV6 = base.getAclV6();
        this.authMode = base.getAuthMode();
        this.capwapAccess = base.getCapwapAccess();
        this.capwapController = base.getCapwapController();
        this.controlPoint = base.isControlPoint();
        this.freeRule = base.getFreeRule();
        this.globalFreeRule = base.getGlobalFreeRule();
        this.interfaceVlan = base.getInterfaceVlan();
        this.lldpWireless = base.getLldpWireless();
        this.macAccessProfiles = base.getMacAccessProfiles();
        this.manageVlan = base.getManageVlan();
        this.portAuth = base.getPortAuth();
        this.portalDtlsEnable = base.getPortalDtlsEnable();
        this.profileParam = base.getProfileParam();
        this.serviceSchemeVlan = base.getServiceSchemeVlan();
        this.sourceInterfaceParam = base.getSourceInterfaceParam();
        this.ssidConfigParam = base.getSsidConfigParam();
        this.uclGroup = base.getUclGroup();
    }

    public AcAaaConfig getAcAaaConfig() {
        return acAaaConfig;
    }

    public SecAccMgtParamBuilder setAcAaaConfig(AcAaaConfig value) {
        this.acAaaConfig = value;
        return this;
    }

    public AcAaaDomain getAcAaaDomain() {
        return acAaaDomain;
    }

    public SecAccMgtParamBuilder setAcAaaDomain(AcAaaDomain value) {
        this.acAaaDomain = value;
        return this;
    }

    public AcAaaPortalServer getAcAaaPortalServer() {
        return acAaaPortalServer;
    }

    public SecAccMgtParamBuilder setAcAaaPortalServer(AcAaaPortalServer value) {
        this.acAaaPortalServer = value;
        return this;
    }

    public AcAuthenticationProfile getAcAuthenticationProfile() {
        return acAuthenticationProfile;
    }

    public SecAccMgtParamBuilder setAcAuthenticationProfile(AcAuthenticationProfile value) {
        this.acAuthenticationProfile = value;
        return this;
    }

    public AcPortalAccessProfileTemp getAcPortalAccessProfileTemp() {
        return acPortalAccessProfileTemp;
    }

    public SecAccMgtParamBuilder setAcPortalAccessProfileTemp(AcPortalAccessProfileTemp value) {
        this.acPortalAccessProfileTemp = value;
        return this;
    }

    public AcRadiusAuthorizationServer getAcRadiusAuthorizationServer() {
        return acRadiusAuthorizationServer;
    }

    public SecAccMgtParamBuilder setAcRadiusAuthorizationServer(AcRadiusAuthorizationServer value) {
        this.acRadiusAuthorizationServer = value;
        return this;
    }

    public AcRadiusServerTemplate getAcRadiusServerTemplate() {
        return acRadiusServerTemplate;
    }

    public SecAccMgtParamBuilder setAcRadiusServerTemplate(AcRadiusServerTemplate value) {
        this.acRadiusServerTemplate = value;
        return this;
    }

    public AclV4 getAclV4() {
        return aclV4;
    }

    public SecAccMgtParamBuilder setAclV4(AclV4 value) {
        this.aclV4 = value;
        return this;
    }

    public AclV6 getAclV6() {
        return aclV6;
    }

    public SecAccMgtParamBuilder setAclV6(AclV6 value) {
        this.aclV6 = value;
        return this;
    }

    public AuthMode getAuthMode() {
        return authMode;
    }

    public SecAccMgtParamBuilder setAuthMode(AuthMode value) {
        this.authMode = value;
        return this;
    }

    public CapwapAccess getCapwapAccess() {
        return capwapAccess;
    }

    public SecAccMgtParamBuilder setCapwapAccess(CapwapAccess value) {
        this.capwapAccess = value;
        return this;
    }

    public CapwapController getCapwapController() {
        return capwapController;
    }

    public SecAccMgtParamBuilder setCapwapController(CapwapController value) {
        this.capwapController = value;
        return this;
    }

    public Boolean isControlPoint() {
        return controlPoint;
    }

    public SecAccMgtParamBuilder setControlPoint(Boolean value) {
        this.controlPoint = value;
        return this;
    }

    public FreeRule getFreeRule() {
        return freeRule;
    }

    public SecAccMgtParamBuilder setFreeRule(FreeRule value) {
        this.freeRule = value;
        return this;
    }

    public GlobalFreeRule getGlobalFreeRule() {
        return globalFreeRule;
    }

    public SecAccMgtParamBuilder setGlobalFreeRule(GlobalFreeRule value) {
        this.globalFreeRule = value;
        return this;
    }

    public InterfaceVlan getInterfaceVlan() {
        return interfaceVlan;
    }

    public SecAccMgtParamBuilder setInterfaceVlan(InterfaceVlan value) {
        this.interfaceVlan = value;
        return this;
    }

    public LldpWireless getLldpWireless() {
        return lldpWireless;
    }

    public SecAccMgtParamBuilder setLldpWireless(LldpWireless value) {
        this.lldpWireless = value;
        return this;
    }

    public List<MacAccessProfiles> getMacAccessProfiles() {
        return macAccessProfiles;
    }

    public SecAccMgtParamBuilder setMacAccessProfiles(List<MacAccessProfiles> value) {
        this.macAccessProfiles = value;
        return this;
    }

    public ManageVlan getManageVlan() {
        return manageVlan;
    }

    public SecAccMgtParamBuilder setManageVlan(ManageVlan value) {
        this.manageVlan = value;
        return this;
    }

    public PortAuth getPortAuth() {
        return portAuth;
    }

    public SecAccMgtParamBuilder setPortAuth(PortAuth value) {
        this.portAuth = value;
        return this;
    }

    public PortalDtlsEnable getPortalDtlsEnable() {
        return portalDtlsEnable;
    }

    public SecAccMgtParamBuilder setPortalDtlsEnable(PortalDtlsEnable value) {
        this.portalDtlsEnable = value;
        return this;
    }

    public ProfileParam getProfileParam() {
        return profileParam;
    }

    public SecAccMgtParamBuilder setProfileParam(ProfileParam value) {
        this.profileParam = value;
        return this;
    }

    public ServiceSchemeVlan getServiceSchemeVlan() {
        return serviceSchemeVlan;
    }

    public SecAccMgtParamBuilder setServiceSchemeVlan(ServiceSchemeVlan value) {
        this.serviceSchemeVlan = value;
        return this;
    }

    public SourceInterfaceParam getSourceInterfaceParam() {
        return sourceInterfaceParam;
    }

    public SecAccMgtParamBuilder setSourceInterfaceParam(SourceInterfaceParam value) {
        this.sourceInterfaceParam = value;
        return this;
    }

    public SsidConfigParam getSsidConfigParam() {
        return ssidConfigParam;
    }

    public SecAccMgtParamBuilder setSsidConfigParam(SsidConfigParam value) {
        this.ssidConfigParam = value;
        return this;
    }

    public UclGroup getUclGroup() {
        return uclGroup;
    }

    public SecAccMgtParamBuilder setUclGroup(UclGroup value) {
        this.uclGroup = value;
        return this;
    }

    public SecAccMgtParam build() {
        return new SecAccMgtParamImpl(this);
    }

    /**
     * SecAccMgtParamImpl overrides toString but not equals or hashCode, so two values built from
     * the same fields compare equal only when they are the same object; generated binding Impl
     * classes in OpenDaylight compare field by field and hash on the field values.
     */
    private static final class SecAccMgtParamImpl implements SecAccMgtParam {
        private final AcAaaConfig acAaaConfig;
        private final AcAaaDomain acAaaDomain;
        private final AcAaaPortalServer acAaaPortalServer;
        private final AcAuthenticationProfile acAuthenticationProfile;
        private final AcPortalAccessProfileTemp acPortalAccessProfileTemp;
        private final AcRadiusAuthorizationServer acRadiusAuthorizationServer;
        private final AcRadiusServerTemplate acRadiusServerTemplate;
        private final AclV4 aclV4;
        private final AclV6 aclV6;
        private final AuthMode authMode;
        private final CapwapAccess capwapAccess;
        private final CapwapController capwapController;
        private final Boolean controlPoint;
        private final FreeRule freeRule;
        private final GlobalFreeRule globalFreeRule;
        private final InterfaceVlan interfaceVlan;
        private final LldpWireless lldpWireless;
        private final List<MacAccessProfiles> macAccessProfiles;
        private final ManageVlan manageVlan;
        private final PortAuth portAuth;
        private final PortalDtlsEnable portalDtlsEnable;
        private final ProfileParam profileParam;
        private final ServiceSchemeVlan serviceSchemeVlan;
        private final SourceInterfaceParam sourceInterfaceParam;
        private final SsidConfigParam ssidConfigParam;
        private final UclGroup uclGroup;

        SecAccMgtParamImpl(SecAccMgtParamBuilder builder) {
            this.acAaaConfig = builder.getAcAaaConfig();
            this.acAaaDomain = builder.getAcAaaDomain();
            this.acAaaPortalServer = builder.getAcAaaPortalServer();
            this.acAuthenticationProfile = builder.getAcAuthenticationProfile();
            this.acPortalAccessProfileTemp = builder.getAcPortalAccessProfileTemp();
            this.acRadiusAuthorizationServer = builder.getAcRadiusAuthorizationServer();
            this.acRadiusServerTemplate = builder.getAcRadiusServerTemplate();
            this.aclV4 = builder.getAclV4();
            this.aclV6 = builder.getAclV6();
            this.authMode = builder.getAuthMode();
            this.capwapAccess = builder.getCapwapAccess();
            this.capwapController = builder.getCapwapController();
            this.controlPoint = builder.isControlPoint();
            this.freeRule = builder.getFreeRule();
            this.globalFreeRule = builder.getGlobalFreeRule();
            this.interfaceVlan = builder.getInterfaceVlan();
            this.lldpWireless = builder.getLldpWireless();
            this.macAccessProfiles = builder.getMacAccessProfiles();
            this.manageVlan = builder.getManageVlan();
            this.portAuth = builder.getPortAuth();
            this.portalDtlsEnable = builder.getPortalDtlsEnable();
            this.profileParam = builder.getProfileParam();
            this.serviceSchemeVlan = builder.getServiceSchemeVlan();
            this.sourceInterfaceParam = builder.getSourceInterfaceParam();
            this.ssidConfigParam = builder.getSsidConfigParam();
            this.uclGroup = builder.getUclGroup();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SecAccMgtParam.class;
        }

        @Override
        public AcAaaConfig getAcAaaConfig() {
            return acAaaConfig;
        }

        @Override
        public AcAaaDomain getAcAaaDomain() {
            return acAaaDomain;
        }

        @Override
        public AcAaaPortalServer getAcAaaPortalServer() {
            return acAaaPortalServer;
        }

        @Override
        public AcAuthenticationProfile getAcAuthenticationProfile() {
            return acAuthenticationProfile;
        }

        @Override
        public AcPortalAccessProfileTemp getAcPortalAccessProfileTemp() {
            return acPortalAccessProfileTemp;
        }

        @Override
        public AcRadiusAuthorizationServer getAcRadiusAuthorizationServer() {
            return acRadiusAuthorizationServer;
        }

        @Override
        public AcRadiusServerTemplate getAcRadiusServerTemplate() {
            return acRadiusServerTemplate;
        }

        @Override
        public AclV4 getAclV4() {
            return aclV4;
        }

        @Override
        public AclV6 getAclV6() {
            return aclV6;
        }

        @Override
        public AuthMode getAuthMode() {
            return authMode;
        }

        @Override
        public CapwapAccess getCapwapAccess() {
            return capwapAccess;
        }

        @Override
        public CapwapController getCapwapController() {
            return capwapController;
        }

        @Override
        public Boolean isControlPoint() {
            return controlPoint;
        }

        @Override
        public FreeRule getFreeRule() {
            return freeRule;
        }

        @Override
        public GlobalFreeRule getGlobalFreeRule() {
            return globalFreeRule;
        }

        @Override
        public InterfaceVlan getInterfaceVlan() {
            return interfaceVlan;
        }

        @Override
        public LldpWireless getLldpWireless() {
            return lldpWireless;
        }

        @Override
        public List<MacAccessProfiles> getMacAccessProfiles() {
            return macAccessProfiles;
        }

        @Override
        public ManageVlan getManageVlan() {
            return manageVlan;
        }

        @Override
        public PortAuth getPortAuth() {
            return portAuth;
        }

        @Override
        public PortalDtlsEnable getPortalDtlsEnable() {
            return portalDtlsEnable;
        }

        @Override
        public ProfileParam getProfileParam() {
            return profileParam;
        }

        @Override
        public ServiceSchemeVlan getServiceSchemeVlan() {
            return serviceSchemeVlan;
        }

        @Override
        public SourceInterfaceParam getSourceInterfaceParam() {
            return sourceInterfaceParam;
        }

        @Override
        public SsidConfigParam getSsidConfigParam() {
            return ssidConfigParam;
        }

        @Override
        public UclGroup getUclGroup() {
            return uclGroup;
        }

        @Override
        public String toString() {
            // Every field is printed, including those that are null, whereas generated binding
            // Impl classes leave null fields out of their toString text.
            return "SecAccMgtParam{" + "acAaaConfig=" + acAaaConfig + ", " + "acAaaDomain=" + acAaaDomain + ", " + "acAaaPortalServer=" + acAaaPortalServer + ", " + "acAuthenticationProfile=" + acAuthenticationProfile + ", " + "acPortalAccessProfileTemp=" + acPortalAccessProfileTemp + ", " + "acRadiusAuthorizationServer=" + acRadiusAuthorizationServer + ", " + "acRadiusServerTemplate=" + acRadiusServerTemplate + ", " + "aclV4=" + aclV4 + ", " + "aclV6=" + aclV6 + ", " + "authMode=" + authMode + ", " + "capwapAccess=" + capwapAccess + ", " + "capwapController=" + capwapController + ", " + "controlPoint=" + controlPoint + ", " + "freeRule=" + freeRule + ", " + "globalFreeRule=" + globalFreeRule + ", " + "interfaceVlan=" + interfaceVlan + ", " + "lldpWireless=" + lldpWireless + ", " + "macAccessProfiles=" + macAccessProfiles + ", " + "manageVlan=" + manageVlan + ", " + "portAuth=" + portAuth + ", " + "portalDtlsEnable=" + portalDtlsEnable + ", " + "profileParam=" + profileParam + ", " + "serviceSchemeVlan=" + serviceSchemeVlan + ", " + "sourceInterfaceParam=" + sourceInterfaceParam + ", " + "ssidConfigParam=" + ssidConfigParam + ", " + "uclGroup=" + uclGroup + "}";
        }
    }
}
