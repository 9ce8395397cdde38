/*
 * Applies an update request for terminal access profile settings to each stored device
 * configuration entity and then saves them all. The entry method pulls each part of the request:
 * portal servers, RADIUS servers, the auth profile, security groups, critical profiles, and the
 * ACL and global free-rule templates. It indexes the per-device update info by device id and runs
 * the replacement steps on every entity in a fixed order before a single DAO update. The auth
 * profile step here overwrites matching profiles field by field and then sets the critical RADIUS
 * fallback fields, telling the service scheme builder whether the profile had no RADIUS server.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchAuthProfileModelBuilder;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.UpdateDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AclTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.GlobalFreeRuleTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.PortalServerTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.RadiusServerInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.SecurityGroupInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供给MgrOrch下发编辑更新终端接入扩展参数策略名称等参数的方法。
 *
 */
public final class MgrOrchUpdateProfileTool {

    private static final Logger log = LoggerFactory.getLogger(MgrOrchUpdateProfileTool.class);

    /**
     * The critical model value under which a profile keeps a critical service scheme; any other
     * value clears the scheme.
     */
    private static final int CRITICAL_MODEL = 2;

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private MgrOrchUpdateProfileTool() {

    }


    /**
     * mgrOrch更新数据库PortalServer中信息.
     *
     * @param dao DAO类，更新mgrOrch编辑器中关于profile参数的方法.
     * @param existConfig  mgrOrch编辑器中旧参数.
     * @param newProfileConfig 待替代的参数.
     * @throws DataAccessException all exception
     */
    public static void mgrOrchDataBaseUpdatePortalServer(MgrSecuAccNetConfigDao dao,
                                                         List<MgrSecuAccNetConfigEntity> existConfig,
                                                         MgrorchUpdateProfileServerInput newProfileConfig)
            throws DataAccessException {
        log.info("begin to mgrOrchDataBaseUpdatePortalServer.");
        List<PortalServerTemplateInfo> portalServer = newProfileConfig.getPortalServerTemplateInfo();
        List<RadiusServerInfo> radiusSever = newProfileConfig.getRadiusServerInfo();
        AuthenProfileForUpdateInfo authenProfile = newProfileConfig.getAuthenProfileForUpdateInfo();
        List<SecurityGroupInfo> securityGroupInfos = newProfileConfig.getSecurityGroupInfo();
        List<CriticalProfileInfo> criticalProfileInfo = newProfileConfig.getCriticalProfileInfo();
        AclTemplateInfo aclTemplateInfo = newProfileConfig.getAclTemplateInfo();
        GlobalFreeRuleTemplateInfo globalFreeRuleTemplateInfo = newProfileConfig.getGlobalFreeRuleTemplateInfo();
        // Starts empty so the per-device lookups below return null when the request carries no
        // device info.
        Map<String, UpdateDeviceInfos> updateDeviceInfosMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(newProfileConfig.getUpdateDeviceInfos())) {
            // Of duplicate device ids the last entry is kept. A device with no entry gets null as
            // its per-device update info in the steps below.
            updateDeviceInfosMap = newProfileConfig.getUpdateDeviceInfos().stream().collect(Collectors
                    .toMap(UpdateDeviceInfo::getDeviceId, Function.identity(), (oldValue, newValue) -> newValue));
        }
        // Each entity is changed in place. The RADIUS step runs before the auth profile step, so
        // for a profile whose id matches the request's auth profile, the radius server and author
        // servers set in build4AuthenProfile replace those set by replaceSameRadius.
        for (MgrSecuAccNetConfigEntity configEntity : existConfig) {
            MgrOrchUpdateProfileToolUtil.replaceSamePortalServer(portalServer, configEntity);
            MgrOrchUpdateProfileHandleRadiusTool.replaceSameRadius(radiusSever, configEntity);
            replaceSameAuthProfile(authenProfile, configEntity, updateDeviceInfosMap.get(configEntity.getDeviceId()));
            MgrOrchUpdateProfileToolUtil.replaceSameSecurityGroup(securityGroupInfos, configEntity);
            MgrOrchUpdateProfileToolUtil.replaceSameCriticalProfileInfo(criticalProfileInfo,
                    configEntity,
                    updateDeviceInfosMap.get(configEntity.getDeviceId()));
            MgrOrchUpdateProfileToolUtil.replaceSourceIf(radiusSever, configEntity);
            MgrOrchUpdateGlobalFreeRuleProfileToolUtil.replaceAclTemplate(aclTemplateInfo, configEntity,
                    updateDeviceInfosMap.get(configEntity.getDeviceId()));
            MgrOrchUpdateGlobalFreeRuleProfileToolUtil.replaceGlobalFreeRuleTemplate(globalFreeRuleTemplateInfo,
                    configEntity,
                    updateDeviceInfosMap.get(configEntity.getDeviceId()));
        }
        // A single update covers the whole list after all steps; if any step throws, this is not
        // reached, though entities already edited stay changed in memory.
        dao.update(existConfig);
    }

    /**
     * Skips when the request has no auth profile or the entity has no profiles; otherwise every
     * profile is offered, but only those with a matching id change.
     */
    private static void replaceSameAuthProfile(AuthenProfileForUpdateInfo authenProfile,
                                               MgrSecuAccNetConfigEntity configEntity,
                                               UpdateDeviceInfos updateDeviceInfos) {
        if (null == authenProfile || null == configEntity.getAuthProfile() || CollectionUtil
                .isCollectionEmpty(configEntity.getAuthProfile().getAuthProfiles())) {
            return;
        }
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : configEntity.getAuthProfile().getAuthProfiles()) {
            build4AuthenProfile(authenProfile, mgrOrchAuthenProfile, updateDeviceInfos);
        }

    }

    private static void build4AuthenProfile(AuthenProfileForUpdateInfo authenProfile,
                                            MgrOrchAuthenProfile mgrOrchAuthenProfile,
                                            UpdateDeviceInfos updateDeviceInfos) {
        // The request's profile id must be non-null because equals is called on it; profiles with
        // other ids are untouched.
        if (authenProfile.getAuthProfileId().equals(mgrOrchAuthenProfile.getAuthProfileId())) {
            boolean isAccess = false;
            mgrOrchAuthenProfile.setAuthProfileId(authenProfile.getAuthProfileId());
            mgrOrchAuthenProfile.setAuthProfileName(authenProfile.getAuthProfileName());
            mgrOrchAuthenProfile.setDot1xEnable(authenProfile.isDot1xEnable());
            mgrOrchAuthenProfile.setMacEnable(authenProfile.isMacEnable());
            mgrOrchAuthenProfile.setPortalEnable(authenProfile.isPortalEnable());
            mgrOrchAuthenProfile.setVoiceAuthEnable(authenProfile.isVoiceAuthEnable());
            // A null enableIpv6 or a null auth model keeps the stored value, while the flags above
            // are always overwritten from the request.
            Optional.ofNullable(authenProfile.isEnableIpv6()).ifPresent(mgrOrchAuthenProfile::setEnableIpv6);
            if (null != authenProfile.getAuthModel()) {
                mgrOrchAuthenProfile.setAuthMode(authenProfile.getAuthModel());
            }
            mgrOrchAuthenProfile.setMacReauth(authenProfile.isMacReauth());
            mgrOrchAuthenProfile.setMacReauthTime(authenProfile.getMacReauthTime());
            // Primary and backup portal servers and portal access are always rebuilt from the
            // request, whichever branch follows.
            mgrOrchAuthenProfile.setPortalServer(MgrOrchAuthProfileModelBuilder
                    .buildPortaleServer(authenProfile.getPortalServerParam()));
            mgrOrchAuthenProfile.setBackUpPortalServer(MgrOrchAuthProfileModelBuilder
                    .buildPortaleServer(authenProfile.getBackupPortalServerParam()));
            mgrOrchAuthenProfile.setPortalAccess(MgrOrchAuthProfileModelBuilder.buildPortalAccess(authenProfile));
            // The branch depends on whether the stored profile already has a RADIUS server, not on
            // the request. With one, author servers, domain and RADIUS server are rebuilt from the
            // request's parameters. Without one, no RADIUS data is taken and isAccess becomes
            // true.
            if (null != mgrOrchAuthenProfile.getRadiusServer()) {
                mgrOrchAuthenProfile.setAuthorServers(MgrOrchAuthProfileModelBuilder
                        .buildAuthorServer(authenProfile.getAuthorServers()));
                mgrOrchAuthenProfile.setDomain(authenProfile.getDomain());
                mgrOrchAuthenProfile.setRadiusServer(MgrOrchAuthProfileModelBuilder
                        .buildRadiusServer(authenProfile.getRadiusServerParam()));
            } else {
                isAccess = true;
                MgrOrchPortalServer mgrOrchPortalServer = mgrOrchAuthenProfile.getPortalServer();
                MgrOrchPortalServer backMgrOrchPortalServer = mgrOrchAuthenProfile.getBackUpPortalServer();
                // Clears the VPN instance name on the portal servers just built above, only for
                // profiles without a RADIUS server.
                if (null != mgrOrchPortalServer) {
                    mgrOrchPortalServer.setVpnInstanceName(null);
                }
                if (null != backMgrOrchPortalServer) {
                    backMgrOrchPortalServer.setVpnInstanceName(null);
                }
                mgrOrchAuthenProfile.setPortalAccess(MgrOrchAuthProfileModelBuilder.buildPortalAccess(authenProfile));
            }
            build4CriticalScheme(authenProfile, mgrOrchAuthenProfile, updateDeviceInfos, isAccess);
        }
    }

    /**
     * A null critical enable flag leaves all critical fields unchanged; false writes only the
     * flag, keeping the stored VLAN, retry, mode and scheme as they were.
     */
    private static void build4CriticalScheme(AuthenProfileForUpdateInfo authenProfile,
                                             MgrOrchAuthenProfile mgrOrchAuthenProfile,
                                             UpdateDeviceInfos updateDeviceInfos,
                                             boolean isAccess) {
        if (null != authenProfile.isCriticalRadiusEnable()) {
            mgrOrchAuthenProfile.setCriticalRadiusEnable(authenProfile.isCriticalRadiusEnable());
            if (authenProfile.isCriticalRadiusEnable()) {
                // A null or zero VLAN is stored as 0; for example, 100 is kept and null becomes 0.
                if (null != authenProfile.getCriticalRadiusUserVlan()
                        && 0 != authenProfile.getCriticalRadiusUserVlan()) {
                    mgrOrchAuthenProfile.setCriticalRadiusUserVlan(authenProfile.getCriticalRadiusUserVlan());
                } else {
                    mgrOrchAuthenProfile.setCriticalRadiusUserVlan(0);
                }
                mgrOrchAuthenProfile.setCriticalRadiusRetry(authenProfile.isCriticalRadiusRetry());
                // A null model is stored as mode 0 and then falls to the else branch below, which
                // clears the scheme id and scheme.
                mgrOrchAuthenProfile.setCriticalMode(Optional.ofNullable(authenProfile.getCriticalModel()).orElse(0));
                // Only model 2 keeps a scheme: the scheme id plus a scheme built from the service
                // scheme parameters, this device's update info (null if the request had none for
                // it) and isAccess. For example, model 1 clears both to null.
                if (null != authenProfile.getCriticalModel() && CRITICAL_MODEL == authenProfile.getCriticalModel()) {
                    mgrOrchAuthenProfile.setCriticalSchemeId(authenProfile.getCriticalSchemeId());
                    mgrOrchAuthenProfile.setCriticalScheme(MgrOrchAuthProfileModelBuilder.buildServiceScheme(
                            authenProfile.getServiceSchemeParam(), updateDeviceInfos, isAccess));
                } else {
                    mgrOrchAuthenProfile.setCriticalSchemeId(null);
                    mgrOrchAuthenProfile.setCriticalScheme(null);
                }
            }
        }
    }

}
