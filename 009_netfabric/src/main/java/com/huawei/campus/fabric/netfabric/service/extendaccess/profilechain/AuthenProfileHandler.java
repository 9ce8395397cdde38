/*
 * Turns an authentication-profile update request into device configuration on a
 * SecAccMgtParamBuilder, as one step of a profile handler chain. When update info is present and
 * the check against the stored entity asks for a replace, it finds the stored profile with the
 * same ID and builds one AuthenticationProfiles entry with a Replace operation. It also adds one
 * MacAccessProfiles entry, merged when MAC authentication is enabled and removed otherwise. If the
 * stored critical VLAN is cleared or changed, deletion of that global VLAN is requested only when
 * no other stored profile and no other service on the device still uses it. The chain is then
 * always handed on, whether or not anything was written.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessOrchService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.AuthenticationMode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.AuthenticationModeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp.ForceDomainBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAuthenticationProfileBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.MacAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.MacAccessProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * 认证模板
 *
 */
public class AuthenProfileHandler implements IProfileHandler {
    /**
     * Fixed dot1x access profile name set on every built profile whose update has dot1x enabled;
     * with dot1x disabled the field is set to null instead.
     */
    private static final String DOT1X_ACCESS_PROFILE = "dot1x_access_profile";

    /**
     * Numeric authentication-mode codes from the update request; getAuthenMode maps each of 0 to 3
     * to a device mode. This code is multi-user authentication, which is also the fallback for
     * unknown codes.
     */
    private static final int MULTI_AUTHEN = 0;

    // 多用户单认证
    private static final int MULTI_SHARE = 1;

    // 仅语音单认证
    private static final int SINGLE_VOICE_WITH_DATA = 2;

    // 端口单认证
    private static final int SINGLE_TERMINAL = 3;

    /**
     * Reads the stored authentication entity before looking at the request, because the replace
     * check and the profile lookup both need the stored values.
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
                              MgrSecuAccNetConfigEntity dbNetConfigEntity,
                              SecAccMgtParamBuilder paramBuilder,
                              ProfileHandlerChain profileHandlerChain,
                              String deviceId) throws BaseException {
        // 从数据库查询已有的认证相关参数，用于对比避免重复下发
        MgrOrchAuthProfileEntity dbExistEntity = dbNetConfigEntity.getAuthProfile();

        AuthenProfileForUpdateInfo authenProfileForUpdateInfo = profileServerInput.getAuthenProfileForUpdateInfo();
        // 与数据库中的参数对比，如果参数相同则不下发
        if (null != authenProfileForUpdateInfo &&
            HandlerUtil.authenNeedToReplace(dbExistEntity, authenProfileForUpdateInfo)) {
            // The gid is used only when the device is queried for VLANs that are still in use,
            // while deciding whether a global VLAN may be deleted.
            String gid = paramBuilder.getProfileParam().getGtId();
            // 构造认证模板相关参数
            AcAuthenticationProfileBuilder acAuthenticationProfileBuilder = new AcAuthenticationProfileBuilder();
            List<AuthenticationProfiles> authenticationProfiles = new ArrayList<>();
            // Only the stored profile whose ID matches the update is built; the break stops after
            // the first match. If no stored profile matches, the list stays empty and an empty
            // authentication-profile container is still set on the builder.
            for (MgrOrchAuthenProfile mgrOrchAuthenProfile : dbExistEntity.getAuthProfiles()) {
                if (authenProfileForUpdateInfo.getAuthProfileId().equals(mgrOrchAuthenProfile.getAuthProfileId())) {
                    authenticationProfiles.add(buildAuthenProfiles(authenProfileForUpdateInfo, mgrOrchAuthenProfile,
                            dbExistEntity, deviceId, gid));
                    break;
                }
            }
            // The list holds at most one entry, because the loop breaks after its first match.
            acAuthenticationProfileBuilder.setAuthenticationProfiles(
                authenticationProfiles.stream().distinct().collect(Collectors.toList()));
            paramBuilder.setAcAuthenticationProfile(acAuthenticationProfileBuilder.build());

            // 生成macAccessProfiles相关参数，并拼装
            List<MacAccessProfiles> macAccessProfiles = new ArrayList<>();
            // The MAC access profile takes the authentication profile's name, the same name that
            // buildAuthenProfileParams sets as the profile's MAC access profile reference. Merge
            // creates or updates it on the device; the else branch sends Remove for the same name
            // and protocol when MAC authentication is off.
            if (authenProfileForUpdateInfo.isMacEnable()) {
                MacAccessProfilesBuilder macAccessProfilesBuilder = new MacAccessProfilesBuilder();
                macAccessProfilesBuilder.setProtocol(authenProfileForUpdateInfo.getMacProtocol());
                macAccessProfilesBuilder.setOperation(OperationBase.Merge);
                macAccessProfilesBuilder.setName(authenProfileForUpdateInfo.getAuthProfileName());
                macAccessProfiles.add(macAccessProfilesBuilder.build());
            } else {
                MacAccessProfilesBuilder macAccessProfilesBuilder = new MacAccessProfilesBuilder();
                macAccessProfilesBuilder.setProtocol(authenProfileForUpdateInfo.getMacProtocol());
                macAccessProfilesBuilder.setOperation(OperationBase.Remove);
                macAccessProfilesBuilder.setName(authenProfileForUpdateInfo.getAuthProfileName());
                macAccessProfiles.add(macAccessProfilesBuilder.build());
            }
            paramBuilder.setMacAccessProfiles(macAccessProfiles);
        }

        // Passes the same chain object on so the following handlers can add their own parameters
        // to the shared paramBuilder; this runs even when the update info is null or no replace
        // was needed.
        profileHandlerChain.handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder, profileHandlerChain, deviceId);
    }

    /**
     * Builds one device authentication profile. The basic fields come first, then the
     * authentication mode, critical VLAN, MAC bypass, redirect and re-authentication settings, and
     * last any global VLAN deletion found by comparing the stored critical VLAN with the requested
     * one.
     */
    private AuthenticationProfiles buildAuthenProfiles(AuthenProfileForUpdateInfo authenProfileForUpdateInfo,
                                                       MgrOrchAuthenProfile mgrOrchAuthenProfile,
                                                       MgrOrchAuthProfileEntity authProfiles,
                                                       String deviceId, String gid) throws BaseException {
        AuthenticationProfilesBuilder authenticationProfilesBuilder = new AuthenticationProfilesBuilder();
        buildAuthenProfileParams(authenProfileForUpdateInfo, mgrOrchAuthenProfile, authenticationProfilesBuilder);

        // With no mode in the request, no authentication mode is set on the profile.
        if (null != authenProfileForUpdateInfo.getAuthModel()) {
            authenticationProfilesBuilder.setAuthenticationMode(getAuthenMode(authenProfileForUpdateInfo.getAuthModel()));
        }

        // critical VLAN使能
        authenticationProfilesBuilder.setRadiusCriticalEnable(authenProfileForUpdateInfo.isCriticalRadiusEnable());
        authenticationProfilesBuilder.setMacBypassAuth(authenProfileForUpdateInfo.isMacBypassAuth());
        authenticationProfilesBuilder.setRedirectUrlEnable(authenProfileForUpdateInfo.isRedirectUrlEnable());

        // The critical VLAN and critical scheme profile are set only when critical RADIUS is
        // enabled. A requested VLAN of 0 or null is sent as null, meaning no VLAN; for example 0
        // becomes null and 200 stays 200.
        if (authenProfileForUpdateInfo.isCriticalRadiusEnable() ) {
            // critical VLAN为0，表示无VLAN
            authenticationProfilesBuilder.setRadiusCriticalVlan(null != authenProfileForUpdateInfo.getCriticalRadiusUserVlan()
                && 0 != authenProfileForUpdateInfo.getCriticalRadiusUserVlan() ?
                authenProfileForUpdateInfo.getCriticalRadiusUserVlan() : null);

            // The critical scheme profile is taken from the service scheme name, and only when a
            // service scheme is given.
            if (null != authenProfileForUpdateInfo.getServiceSchemeParam()) {
                authenticationProfilesBuilder.setCriticalSchemeProfile(
                    authenProfileForUpdateInfo.getServiceSchemeParam().getServiceSchemeName());
            }
        }

        authenticationProfilesBuilder.setMacReauth(authenProfileForUpdateInfo.isMacReauth());
        authenticationProfilesBuilder.setMacReauthTime(authenProfileForUpdateInfo.getMacReauthTime());

        // 原critical VLAN被删除或修改时，明确删除原全局VLAN
        String deleteGloablVlan = null;
        // A stored VLAN of 0 means none was set, so nothing can need deleting. Otherwise the old
        // VLAN becomes a deletion candidate when the request drops it (null) or asks for a
        // different one. For example, stored 100 with requested null or 200 gives the candidate
        // "100".
        if (0 != mgrOrchAuthenProfile.getCriticalRadiusUserVlan()) {
            if (null == authenProfileForUpdateInfo.getCriticalRadiusUserVlan()) {
                deleteGloablVlan = String.valueOf(mgrOrchAuthenProfile.getCriticalRadiusUserVlan());
            } else if (mgrOrchAuthenProfile.getCriticalRadiusUserVlan() != authenProfileForUpdateInfo.getCriticalRadiusUserVlan()) {
                deleteGloablVlan = String.valueOf(mgrOrchAuthenProfile.getCriticalRadiusUserVlan());
            }
        }
        // The candidate is kept as a string for the comparisons in needDeleteVlan and turned back
        // into an integer only when deletion is confirmed.
        if (null != deleteGloablVlan && needDeleteVlan(deleteGloablVlan, authenProfileForUpdateInfo.getAuthProfileId(), authProfiles, deviceId, gid)) {
            authenticationProfilesBuilder.setDeleteGlobalVlan(Integer.valueOf(deleteGloablVlan));
        }

        return authenticationProfilesBuilder.build();
    }

    /**
     * Fills the name, the Replace operation and the access-profile references. Disabled or missing
     * features are set to null rather than left out.
     */
    private void buildAuthenProfileParams(AuthenProfileForUpdateInfo authenProfileForUpdateInfo,
                                          MgrOrchAuthenProfile mgrOrchAuthenProfile,
                                          AuthenticationProfilesBuilder authenticationProfilesBuilder) {
        authenticationProfilesBuilder.setName(authenProfileForUpdateInfo.getAuthProfileName());
        authenticationProfilesBuilder.setOperation(OperationBase.Replace);
        authenticationProfilesBuilder.setDot1xAccessProfile(authenProfileForUpdateInfo.isDot1xEnable() ? DOT1X_ACCESS_PROFILE : null);

        // A force domain is set only for a non-empty domain; an empty one leaves the field unset.
        if (!StringUtil.isStringEmpty(authenProfileForUpdateInfo.getDomain())) {
            ForceDomainBuilder forceDomainBuilder = new ForceDomainBuilder();
            forceDomainBuilder.setDefaultForceDomain(authenProfileForUpdateInfo.getDomain());
            authenticationProfilesBuilder.setForceDomain(forceDomainBuilder.build());
        }
        authenticationProfilesBuilder.setMacAccessProfile(authenProfileForUpdateInfo.isMacEnable() ?
            authenProfileForUpdateInfo.getAuthProfileName() : null);

        // 配置了备份Portal服务器时使用由模板ID生成的名称，否则使用Portal服务器名称，为空表示删除
        String portalAccess = authenProfileForUpdateInfo.getBackupPortalServerParam() != null ?
                authenProfileForUpdateInfo.getAuthProfileId().replace("-", "").substring(1)
                : null == authenProfileForUpdateInfo.getPortalServerParam() ? null
                : authenProfileForUpdateInfo.getPortalServerParam().getPortalServerName();
        authenticationProfilesBuilder.setPortalAccessProfile(portalAccess);
        authenticationProfilesBuilder.setVoiceAuthEnable(authenProfileForUpdateInfo.isVoiceAuthEnable());
        // The free rule profile comes from the stored profile, not from the update request.
        authenticationProfilesBuilder.setFreeRuleProfile(mgrOrchAuthenProfile.getFreeRuleTemplate());
    }

    /**
     * Returns false as soon as the VLAN is found in use. It checks the stored critical VLANs of
     * every other profile first and then the device's used VLANs; it returns true only when
     * neither holds the VLAN.
     */
    private boolean needDeleteVlan(String deleteGloablVlan, String authProfileId, MgrOrchAuthProfileEntity authProfiles,
                                   String deviceId, String gid) throws BaseException {
        // 检查其它模板有没有正在使用该VLAN
        if (!CollectionUtil.isCollectionEmpty(authProfiles.getAuthProfiles())) {
            for (MgrOrchAuthenProfile authProfile : authProfiles.getAuthProfiles()) {
                // The profile being updated is skipped, since its own old VLAN is the one being
                // removed.
                if (authProfile.getAuthProfileId().equals(authProfileId)) {
                    continue;
                }
                // VLANs are compared as decimal strings, so a stored VLAN of 100 matches the
                // candidate "100".
                if (deleteGloablVlan.equals(String.valueOf(authProfile.getCriticalRadiusUserVlan()))) {
                    return false;
                }
            }
        }

        // 检查设备上有没有其它业务正在使用该VLAN
        ISecurityAccessOrchService securityAccessOrchService = SpringBeanFactory.getBean(ISecurityAccessOrchService.class);
        // Queries the used VLANs of just this one device; the device's Short values are converted
        // to strings to match the candidate's form.
        Map<String, Set<Short>> devVlans = securityAccessOrchService.queryAllUsedVlans(Arrays.asList(deviceId), gid);
        if (!CollectionUtil.isMapEmpty(devVlans)) {
            Set<String> vlans = devVlans.get(deviceId).stream().map(val -> String.valueOf(val)).collect(Collectors.toSet());
            if (vlans.contains(deleteGloablVlan)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the request's numeric mode to the device enum. Codes 0 to 3 map one to one, and any
     * other code falls back to MultiAuthen; for example a code of 5 gives MultiAuthen.
     */
    private AuthenticationMode getAuthenMode(int mode) {
        AuthenticationModeBuilder modeBuilder = new AuthenticationModeBuilder();
        AuthenticationMode.Mode authMode;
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
            default: authMode = AuthenticationMode.Mode.MultiAuthen;
        }
        modeBuilder.setMode(authMode);
        return modeBuilder.build();
    }
}
