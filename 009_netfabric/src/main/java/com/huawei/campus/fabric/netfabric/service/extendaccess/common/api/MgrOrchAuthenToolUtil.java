/*
 * Translates one MgrOrchAuthenProfile into device-config objects: authentication profiles, RADIUS
 * authorization servers, service schemes and MAC access profiles. Each is tagged with a
 * caller-chosen OperationBase and appended to a list the caller supplies. Callers first fill those
 * lists per profile, often gathered in a MgrOrchAuthModelSet, then call buildAuthenProfileBuilder.
 * That method removes duplicates from most lists and installs them on the sub-builders of an
 * AuthProfileBuilder through buildAaaConfigBuilders, buildAcConfigBuilder and buildAuthBuilder.
 * The class keeps no mutable state; every result lives in the lists and builders passed in, which
 * are changed in place.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthorServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.AuthProfileBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchRadiusTransUtil;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceSchemeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.AuthenticationMode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.AuthenticationModeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.ForceDomainBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV4Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.MacAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.MacAccessProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain.AaaDomains;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplates;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * Static helper class; the private constructor below blocks instantiation, so every member is used
 * through the class name.
 */
public final class MgrOrchAuthenToolUtil {
    /**
     * Integer auth-mode codes 0 to 3 that getAuenticationMode maps onto AuthenticationMode.Mode
     * values; any other code falls back to the same mode as MULTI_AUTHEN.
     */
    private static final int MULTI_AUTHEN = 0;

    private static final int MULTI_SHARE = 1;

    private static final int SINGLE_VOICE_WITH_DATA = 2;

    private static final int SINGLE_TERMINAL = 3;

    /**
     * Fixed dot1x access profile name, so every authentication profile with dot1x enabled refers
     * to this same name rather than a per-profile one.
     */
    private static final String DOT1X_ACCESS_PROFILE = "dot1x_access_profile";

    private MgrOrchAuthenToolUtil() {
    }

    /**
     * Returns a new list holding the first occurrence of each element in its original order, with
     * equality decided by equals; for example [a, b, a] gives [a, b]. A null input becomes the
     * immutable Collections.emptyList(), so callers must not add to the result in that case.
     */
    private static <T> List<T> distinctList(List<T> arrayList) {
        if (null == arrayList) {
            return Collections.emptyList();
        }
        return arrayList.stream().distinct().collect(Collectors.toList());
    }

    /**
     * 设置认证配置和源IP为null
     * @param entity
     */
    public static void setNull4AuthAdnSourceIP(MgrSecuAccNetConfigEntity entity) {
        // Clears both fields on the given entity in place; a null entity throws
        // NullPointerException.
        entity.setAuthProfile(null);
        entity.setMgrSourceIp(null);

    }

    /**
     * build authen author
     *
     * @param authenticationProfiles      list
     * @param radiusAuthorizationServers  list
     * @param mgrOrchAuthenProfile        MgrOrchAuthenProfile
     */
    public static void buildAuthAuthor(List<AuthenticationProfiles> authenticationProfiles,
        List<RadiusAuthorizationServers> radiusAuthorizationServers, MgrOrchAuthenProfile mgrOrchAuthenProfile) {
        // Always uses Remove, so the authentication profile and each RADIUS authorization server
        // derived from the profile are appended as deletions. A null profile makes both calls
        // return without adding anything.
        buildAuthProfile(authenticationProfiles, mgrOrchAuthenProfile, OperationBase.Remove);
        buildAuthorServers(radiusAuthorizationServers, mgrOrchAuthenProfile, OperationBase.Remove);
    }

    /**
     * buildDeleteAaaScheme
     *
     * @param aaaDomains        list
     * @param serviceSchemes    list
     * @param mgrOrchAuthenProfile MgrOrchAuthenProfile
     */
    public static void buildDeleteAaaScheme(List<AaaDomains> aaaDomains, List<ServiceScheme> serviceSchemes,
        MgrOrchAuthenProfile mgrOrchAuthenProfile) {
        // Service schemes are appended before the AAA domain entries. buildServiceScheme does not
        // check for null, so a null profile throws NullPointerException here before buildAaaConfig
        // is reached.
        buildServiceScheme(serviceSchemes, mgrOrchAuthenProfile, OperationBase.Remove);
        MgrOrchRadiusTransUtil.buildAaaConfig(aaaDomains, mgrOrchAuthenProfile, OperationBase.Remove);
    }

    /**
     * build Author Servers
     *
     * @param radiusAuthorizationServers list
     * @param mgrOrchAuthenProfile       MgrOrchAuthenProfile
     */
    public static void buildAuthorServers(List<RadiusAuthorizationServers> radiusAuthorizationServers,
        MgrOrchAuthenProfile mgrOrchAuthenProfile, OperationBase operation) {
        // A null profile or a null server list adds nothing. Otherwise the target list must be
        // non-null and mutable, because entries are appended to it.
        if (null == mgrOrchAuthenProfile || null == mgrOrchAuthenProfile.getAuthorServers()) {
            return;
        }
        // One RadiusAuthorizationServers entry per configured server, in list order; duplicates
        // are not filtered at this point.
        for (MgrOrchAuthorServer authen : mgrOrchAuthenProfile.getAuthorServers()) {
            RadiusAuthorizationServersBuilder radiusAuthorizationServersBuilder = new RadiusAuthorizationServersBuilder();
            radiusAuthorizationServersBuilder.setAddress(authen.getAuthorIP());
            // The plain key string is wrapped in the generated Password type, which is the type
            // the builder's key field takes.
            radiusAuthorizationServersBuilder.setKey(new Password(authen.getAuthorKey()));
            radiusAuthorizationServersBuilder.setOperation(operation);
            radiusAuthorizationServersBuilder.setVpnInstanceName(authen.getVpnInstanceName());
            radiusAuthorizationServersBuilder.setSourceInterface(authen.getSourceInterface());
            radiusAuthorizationServers.add(radiusAuthorizationServersBuilder.build());
        }
    }

    /**
     * build Service Scheme
     *
     * @param serviceSchemes             list
     * @param mgrOrchAuthenProfile       MgrOrchAuthenProfile
     */

    public static void buildServiceScheme(List<ServiceScheme> serviceSchemes,
        MgrOrchAuthenProfile mgrOrchAuthenProfile, OperationBase operationBase) {
        //重认证时间
        if (mgrOrchAuthenProfile.isMacReauth()) {
            // The MAC re-authentication service scheme reuses the authentication profile's name,
            // so it pairs with the profile that buildAuthProfile marks with MacReauth.
            ServiceSchemeBuilder macReauthSchemeBuilder = new ServiceSchemeBuilder();
            macReauthSchemeBuilder.setName(mgrOrchAuthenProfile.getAuthProfileName());
            macReauthSchemeBuilder.setOperation(operationBase);
            serviceSchemes.add(macReauthSchemeBuilder.build());
        }

        //critical VLAN
        if (null == mgrOrchAuthenProfile.getCriticalScheme()) {
            // With no critical scheme, only the re-authentication scheme, if any, has been added.
            // For example, macReauth true and no critical scheme gives one entry; with both
            // present there are two, and the re-authentication scheme comes first.
            return;
        }
        ServiceSchemeBuilder serviceSchemeBuilder = new ServiceSchemeBuilder();
        // ACL, IPv6 ACL and UCL group are set only when the critical scheme has them, so absent
        // parts stay unset on the built scheme.
        if (null != mgrOrchAuthenProfile.getCriticalScheme().getAcl()) {
            serviceSchemeBuilder.setAcl(mgrOrchAuthenProfile.getCriticalScheme().getAcl().getAclId());
        }
        if (null != mgrOrchAuthenProfile.getCriticalScheme().getAclv6()) {
            serviceSchemeBuilder.setAclv6(mgrOrchAuthenProfile.getCriticalScheme().getAclv6().getAclId());
        }
        if (null != mgrOrchAuthenProfile.getCriticalScheme().getUclgroup()) {
            serviceSchemeBuilder.setUclGroup(mgrOrchAuthenProfile.getCriticalScheme().getUclgroup().getGroupName());
        }
        // A VLAN of 0 counts as "not configured", so the builder's VLAN stays unset instead of
        // being sent as 0.
        if (0 != mgrOrchAuthenProfile.getCriticalScheme().getVlan()) {
            serviceSchemeBuilder.setVlan(mgrOrchAuthenProfile.getCriticalScheme().getVlan());
        }
        // The scheme name here is the same criticalSchemeName that buildAuthProfile sets as
        // CriticalSchemeProfile when critical RADIUS is enabled, which ties the profile to this
        // scheme.
        serviceSchemeBuilder.setName(mgrOrchAuthenProfile.getCriticalScheme().getCriticalSchemeName());
        serviceSchemeBuilder.setOperation(operationBase);
        serviceSchemes.add(serviceSchemeBuilder.build());
    }

    /**
     * build auth profile
     *
     * @param authenticationProfiles      list
     * @param mgrOrchAuthenProfile        MgrOrchAuthenProfile
     */
    public static void buildAuthProfile(List<AuthenticationProfiles> authenticationProfiles,
        MgrOrchAuthenProfile mgrOrchAuthenProfile, OperationBase operation) {
        // A null profile adds nothing; the other getters below assume a non-null profile.
        if (null == mgrOrchAuthenProfile) {
            return;
        }
        AuthenticationProfilesBuilder authenticationProfilesBuilder = new AuthenticationProfilesBuilder();
        authenticationProfilesBuilder.setName(mgrOrchAuthenProfile.getAuthProfileName());
        authenticationProfilesBuilder.setOperation(operation);
        // Dot1x on means the shared DOT1X_ACCESS_PROFILE name; dot1x off leaves the field null.
        authenticationProfilesBuilder.setDot1xAccessProfile(mgrOrchAuthenProfile.isDot1xEnable() ? DOT1X_ACCESS_PROFILE : null);
        // 强制使用domain
        ForceDomainBuilder forceDomainBuilder = new ForceDomainBuilder();
        // A ForceDomain object is always attached, even when the profile's domain is null, so the
        // built profile always carries that container.
        forceDomainBuilder.setDefaultForceDomain(mgrOrchAuthenProfile.getDomain());
        authenticationProfilesBuilder.setForceDomain(forceDomainBuilder.build());

        // The MAC access profile is named after the authentication profile itself, which is the
        // name buildMacAccessProfiles gives the matching MacAccessProfiles entry.
        authenticationProfilesBuilder
            .setMacAccessProfile(mgrOrchAuthenProfile.isMacEnable() ? mgrOrchAuthenProfile.getAuthProfileName() : null);
        String portalAccess = getPortalAccessName(mgrOrchAuthenProfile);
        authenticationProfilesBuilder.setPortalAccessProfile(portalAccess);

        authenticationProfilesBuilder.setVoiceAuthEnable(mgrOrchAuthenProfile.isVoiceAuthEnable());
        authenticationProfilesBuilder.setMacBypassAuth(mgrOrchAuthenProfile.isMacBypassAuth());
        authenticationProfilesBuilder.setRedirectUrlEnable(mgrOrchAuthenProfile.isRedirectUrlEnable());
        authenticationProfilesBuilder.setFreeRuleProfile(mgrOrchAuthenProfile.getFreeRuleTemplate());
        // The integer auth mode is turned into a generated AuthenticationMode object, with unknown
        // codes becoming MultiAuthen.
        authenticationProfilesBuilder.setAuthenticationMode(getAuenticationMode(mgrOrchAuthenProfile.getAuthMode()));
        // 认证服务器故障下，radius服务器critical vlan
        authenticationProfilesBuilder.setRadiusCriticalEnable(mgrOrchAuthenProfile.isCriticalRadiusEnable());
        if (mgrOrchAuthenProfile.isCriticalRadiusEnable()) {
            // A critical user VLAN of 0 is sent as null, meaning no critical VLAN; for example 0
            // gives null and 100 gives 100. These fields are set only when critical RADIUS is
            // enabled.
            authenticationProfilesBuilder.setRadiusCriticalVlan(
                    0 == mgrOrchAuthenProfile.getCriticalRadiusUserVlan() ? null : mgrOrchAuthenProfile.getCriticalRadiusUserVlan());
            if (null != mgrOrchAuthenProfile.getCriticalScheme()) {
                authenticationProfilesBuilder.setCriticalSchemeProfile(mgrOrchAuthenProfile.getCriticalScheme().getCriticalSchemeName());
            }
        }
        //设置重认证时间
        if (mgrOrchAuthenProfile.isMacReauth()) {
            // MacReauth is set only when re-authentication is on; otherwise neither the flag nor
            // the time is set on the builder.
            authenticationProfilesBuilder.setMacReauth(Boolean.TRUE);
            authenticationProfilesBuilder.setMacReauthTime(mgrOrchAuthenProfile.getMacReauthTime());
        }

        // Exactly one authentication profile is appended per non-null input profile.
        authenticationProfiles.add(authenticationProfilesBuilder.build());
    }

    /**
     * 802.1X认证, MAC认证下多终端
     *
     * @param mode 单终端还是多终端
     * @return 多终端认证模式
     */
    public static AuthenticationMode getAuenticationMode(int mode) {
        AuthenticationMode.Mode authMode;
        // Switch over the class constants: 0 gives MultiAuthen, 1 MultiShare, 2
        // SingleVoiceWithData and 3 SingleTerminal. Any other value, such as -1 or 7, takes the
        // default branch and also gives MultiAuthen.
        switch (mode) {
            case MULTI_AUTHEN:
                authMode = AuthenticationMode.Mode.MultiAuthen;
                break;
            case MULTI_SHARE:
                authMode = AuthenticationMode.Mode.MultiShare;
                break;
            case SINGLE_VOICE_WITH_DATA:
                authMode = AuthenticationMode.Mode.SingleVoiceWithData;
                break;
            case SINGLE_TERMINAL:
                authMode = AuthenticationMode.Mode.SingleTerminal;
                break;
            default:
                authMode = AuthenticationMode.Mode.MultiAuthen;
                break;
        }
        // A fresh AuthenticationMode is built on each call, holding only the chosen mode.
        AuthenticationModeBuilder modeBuilder = new AuthenticationModeBuilder();
        modeBuilder.setMode(authMode);
        return modeBuilder.build();
    }

    /**
     * 获取PortalAccess名
     *
     * @param mgrOrchAuthenProfile 认证profile
     * @return PortalAccess名
     */
    public static String getPortalAccessName(MgrOrchAuthenProfile mgrOrchAuthenProfile) {
        // A configured portal access profile takes priority and its name is returned. Without one,
        // the portal server name is used, and with neither the result is null. A null profile
        // throws NullPointerException.
        return mgrOrchAuthenProfile.getPortalAccess() != null ? mgrOrchAuthenProfile.getPortalAccess().getName()
                : null == mgrOrchAuthenProfile.getPortalServer() ? null : mgrOrchAuthenProfile.getPortalServer().getPortalServerName();
    }

    /**
     * build AuthProfile Builder
     *
     * @param authProfileBuilder      AuthProfileBuilder
     * @param radiusServerTemplates   RadiusServerTemplates list
     * @param aclV4Builder            AclV4Builder
     * @param aclV6Builder            AclV6Builder
     * @param uclGroupBuilder         UclGroupBuilder
     */
    public static void buildAuthBuilder(AuthProfileBuilder authProfileBuilder,
        List<RadiusServerTemplates> radiusServerTemplates, AclV4Builder aclV4Builder, AclV6Builder aclV6Builder,
        UclGroupBuilder uclGroupBuilder) {
        // The template list is set on the RADIUS server template sub-builder that
        // authProfileBuilder exposes, and the ACL and UCL builders are then attached through
        // buildSetAclBuilders.
        authProfileBuilder.getAcRadiusServerTemplateBuilder().setRadiusServerTemplates(radiusServerTemplates);
        buildSetAclBuilders(authProfileBuilder, aclV4Builder, aclV6Builder, uclGroupBuilder);
    }

    /**
     * build ac ConfigBuilder
     *
     * @param authProfileBuilder          AuthProfileBuilder
     * @param aaaDomains                  list
     * @param authenticationProfiles      list
     * @param radiusAuthorizationServers  list
     * @param portalAccessProfiles        list
     */
    public static void buildAcConfigBuilder(AuthProfileBuilder authProfileBuilder, List<AaaDomains> aaaDomains,
        List<AuthenticationProfiles> authenticationProfiles,
        List<RadiusAuthorizationServers> radiusAuthorizationServers,
        List<PortalAccessProfiles> portalAccessProfiles) {
        // Each list is placed on its own sub-builder of authProfileBuilder: AAA domains,
        // authentication profiles, portal access profiles and RADIUS authorization servers.
        // Nothing here removes duplicates; the caller decides that.
        authProfileBuilder.getAcAaaDomainBuilder().setAaaDomains(aaaDomains);
        authProfileBuilder.getAcAuthenticationProfileBuilder().setAuthenticationProfiles(authenticationProfiles);
        authProfileBuilder.getAccessProfileTempBuilder().setPortalAccessProfiles(portalAccessProfiles);
        authProfileBuilder.getAcRadiusAuthorizationServerBuilder()
            .setRadiusAuthorizationServers(radiusAuthorizationServers);
    }

    /**
     * build aaa ConfigBuilders
     *
     * @param authProfileBuilder      AuthProfileBuilder
     * @param accountingSchemes       list
     * @param authenticationSchemes   list
     * @param serviceSchemes          list
     * @param aaaPortalServers        list
     */
    public static void buildAaaConfigBuilders(AuthProfileBuilder authProfileBuilder,
        List<AaaPortalServers> aaaPortalServers, List<AccountingScheme> accountingSchemes,
        List<AuthenticationScheme> authenticationSchemes, List<ServiceScheme> serviceSchemes) {
        // The accounting, authentication and service scheme lists go onto the AAA config
        // sub-builder, and the portal servers go onto the AAA portal-server sub-builder.
        authProfileBuilder.getAcAaaConfigBuilder().setAccountingScheme(accountingSchemes);
        authProfileBuilder.getAcAaaConfigBuilder().setAuthenticationScheme(authenticationSchemes);
        authProfileBuilder.getAcAaaConfigBuilder().setServiceScheme(serviceSchemes);
        authProfileBuilder.getAcAaaPortalServerBuilder().setAaaPortalServers(aaaPortalServers);
    }

    /**
     * build acl Builder
     *
     * @param aclV4Builder      AclV4Builder
     * @param aclV6Builder      AclV6Builder
     * @param uclGroupBuilder   UclGroupBuilder
     */
    public static void buildAclBuilder(AclV4Builder aclV4Builder, AclV6Builder aclV6Builder,
        UclGroupBuilder uclGroupBuilder) {
        // Replaces each builder's list with a duplicate-free copy through distinctList, so a null
        // list becomes an empty list rather than staying null.
        aclV4Builder.setConfigAclV4(distinctList(aclV4Builder.getConfigAclV4()));
        aclV6Builder.setConfigAclV6(distinctList(aclV6Builder.getConfigAclV6()));
        uclGroupBuilder.setConfigUclGroup(distinctList(uclGroupBuilder.getConfigUclGroup()));
    }

    /**
     * build Set Acl Builders
     *
     * @param authProfileBuilder AuthProfileBuilder
     * @param aclV4Builder       AclV4Builder
     * @param aclV6Builder       AclV6Builder
     * @param uclGroupBuilder    UclGroupBuilder
     */
    private static void buildSetAclBuilders(AuthProfileBuilder authProfileBuilder, AclV4Builder aclV4Builder,
        AclV6Builder aclV6Builder, UclGroupBuilder uclGroupBuilder) {
        // Stores the three builders themselves on authProfileBuilder; later changes made through
        // those builders go to the same instances.
        authProfileBuilder.setAclv4AuthBuilder(aclV4Builder);
        authProfileBuilder.setAclv6AuthBuilder(aclV6Builder);
        authProfileBuilder.setUclGroupBuilder(uclGroupBuilder);
    }


    /**
     * build Authen Profile Builder
     *
     * @param authProfileBuilder      AuthProfileBuilder
     * @param mgrOrchAuthModelSet     MgrOrchAuthModelSet
     * @param portalAccessProfiles    list
     */
    public static void buildAuthenProfileBuilder(AuthProfileBuilder authProfileBuilder,
        MgrOrchAuthModelSet mgrOrchAuthModelSet, List<PortalAccessProfiles> portalAccessProfiles) {
        // Accounting, authentication and service schemes are deduplicated with stream().distinct()
        // before being installed. Unlike distinctList, a null list from any of these getters
        // throws NullPointerException at stream(). The portal servers are passed without
        // deduplication.
        buildAaaConfigBuilders(authProfileBuilder, mgrOrchAuthModelSet.getAaaPortalServers(),
            mgrOrchAuthModelSet.getAccountingSchemes().stream().distinct().collect(Collectors.toList()),
            mgrOrchAuthModelSet.getAuthenticationSchemes().stream().distinct().collect(Collectors.toList()),
            mgrOrchAuthModelSet.getServiceSchemes().stream().distinct().collect(Collectors.toList()));
        // AAA domains are deduplicated. Authentication profiles, RADIUS authorization servers and
        // the caller's portal access profiles are passed unchanged.
        buildAcConfigBuilder(authProfileBuilder,
            mgrOrchAuthModelSet.getAaaDomains().stream().distinct().collect(Collectors.toList()),
            mgrOrchAuthModelSet.getAuthenticationProfiles(), mgrOrchAuthModelSet.getRadiusAuthorizationServers(),
            portalAccessProfiles);
        // RADIUS server templates are deduplicated; the ACL v4, ACL v6 and UCL group builders are
        // handed over as they are.
        buildAuthBuilder(authProfileBuilder,
            mgrOrchAuthModelSet.getRadiusServerTemplates().stream().distinct().collect(Collectors.toList()),
            mgrOrchAuthModelSet.getAclV4Builder(), mgrOrchAuthModelSet.getAclV6Builder(),
            mgrOrchAuthModelSet.getUclGroupBuilder());
    }

    /**
     * buildMacAccessProfiles
     *
     * @param macAccessProfiles macAccess profiles
     * @param mgrOrchAuthenProfile MgrOrchAuthenProfile
     */
    public static void buildMacAccessProfiles(List<MacAccessProfiles> macAccessProfiles,
        MgrOrchAuthenProfile mgrOrchAuthenProfile, OperationBase opt) {
        // An entry is added only when MAC authentication is enabled. It is named after the
        // authentication profile, matching the MacAccessProfile name buildAuthProfile sets, and
        // carries the profile's MAC protocol and the given operation. A null profile throws
        // NullPointerException.
        if (mgrOrchAuthenProfile.isMacEnable()) {
            MacAccessProfilesBuilder macAccessProfilesBuilder = new MacAccessProfilesBuilder();
            macAccessProfilesBuilder.setName(mgrOrchAuthenProfile.getAuthProfileName());
            macAccessProfilesBuilder.setOperation(opt);
            macAccessProfilesBuilder.setProtocol(mgrOrchAuthenProfile.getMacProtocol());
            macAccessProfiles.add(macAccessProfilesBuilder.build());
        }
    }

}
