/*
 * Builds the portal-server part of a device's security-access parameters during a profile update,
 * then passes control to the next handler in the chain. handleProfile first fills a list through
 * PortalBuilderHelper.repalcePortalServer and sets its deduplicated copy on paramBuilder. If the
 * update carries authen-profile info that HandlerUtil.authenNeedToReplace says needs replacing,
 * handlePortalServer adds entries to the same list: deletions for the stored profile's portal
 * servers that nothing else still uses, then creations for the new ones. The list is then set on
 * paramBuilder again. Each path that does not throw calls handlerChain.handleProfile once, at its
 * end.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.CommonInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaPortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * portal处理类
 */
public class PortalHandler implements IProfileHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalHandler.class);

    @Override
    public void handleProfile(final MgrorchUpdateProfileServerInput updateInput,
            final MgrSecuAccNetConfigEntity dbNetConfigEntity, final SecAccMgtParamBuilder paramBuilder,
            final ProfileHandlerChain handlerChain, final String deviceId) throws BaseException {
        MgrOrchAuthProfileEntity dbExistEntity = dbNetConfigEntity.getAuthProfile();
        Map<String, List<ProfileVpn>> profileIdMapVpn = HandlerUtil.getProfileIdMapVpn(updateInput, deviceId);
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setDeviceId(deviceId);
        // A missing DTLS setting counts as disabled, so a null getEnableDtls() yields false rather
        // than failing.
        commonInfo.setEnableDtls(dbNetConfigEntity.getEnableDtls() != null
            && dbNetConfigEntity.getEnableDtls().isEnableDtls());
        List<AaaPortalServers> aaaPortalServers = new ArrayList<>();
        PortalBuilderHelper.repalcePortalServer(updateInput, dbExistEntity, commonInfo, profileIdMapVpn, aaaPortalServers);
        AcAaaPortalServerBuilder acAaaPortalServerBuilder = new AcAaaPortalServerBuilder();
        // distinct() relies on the equality of AaaPortalServers, so entries that compare equal
        // collapse into one before they reach the builder.
        acAaaPortalServerBuilder.setAaaPortalServers(aaaPortalServers.stream().distinct()
            .collect(Collectors.toList()));
        paramBuilder.setAcAaaPortalServer(acAaaPortalServerBuilder.build());
        AuthenProfileForUpdateInfo authenUpdateInfo = updateInput.getAuthenProfileForUpdateInfo();

        if (null == authenUpdateInfo) { // 为空表示不需要替换portal
            handlerChain.handleProfile(updateInput, dbNetConfigEntity, paramBuilder, handlerChain, deviceId);
            return;
        }

        if (!HandlerUtil.authenNeedToReplace(dbExistEntity, authenUpdateInfo)) {
            handlerChain.handleProfile(updateInput, dbNetConfigEntity, paramBuilder, handlerChain, deviceId);
            return;
        }

        // 当依赖的auth替换时
        handlePortalServer(authenUpdateInfo, dbExistEntity, commonInfo, profileIdMapVpn, aaaPortalServers);
        AcAaaPortalServerBuilder newAaaPortalServerBuilder = new AcAaaPortalServerBuilder();
        newAaaPortalServerBuilder.setAaaPortalServers(aaaPortalServers.stream().distinct()
                .collect(Collectors.toList()));
        paramBuilder.setAcAaaPortalServer(newAaaPortalServerBuilder.build());
        handlerChain.handleProfile(updateInput, dbNetConfigEntity, paramBuilder, handlerChain, deviceId);

    }

    /**
     * A stored portal server is deleted only when its id is absent from the set from getPortalIds.
     * Example: stored profile A uses P1 with backup P2, another profile uses P2, and the update
     * gives A the server P3; the set is {P2, P3}, so only P1 is deleted.
     */
    private void handlePortalServer(AuthenProfileForUpdateInfo authenUpdateInfo,
        final MgrOrchAuthProfileEntity dbExistEntity, final CommonInfo commonInfo,
        final Map<String, List<ProfileVpn>> profileIdMapVpn, final List<AaaPortalServers> aaaPortalServers) {
        Set<String> portalServerIds = getPortalIds(authenUpdateInfo, dbExistEntity);
        LOGGER.info("already portalIds:{}", portalServerIds);
        // Only stored profiles whose id equals the update's id are processed; with no match
        // nothing is added, and each match is handled in turn.
        dbExistEntity.getAuthProfiles().stream()
            .filter(e -> authenUpdateInfo.getAuthProfileId().equals(e.getAuthProfileId()))
            .forEach(profile -> {
                if (profile.getPortalServer() != null
                    && !portalServerIds.contains(profile.getPortalServer().getPortalServerId())) {
                    PortalBuilderHelper.buildDeletePortalServer(profile.getPortalServer(), aaaPortalServers);
                }
                if (profile.getBackUpPortalServer() != null
                    && !portalServerIds.contains(profile.getBackUpPortalServer().getPortalServerId())) {
                    PortalBuilderHelper.buildDeletePortalServer(profile.getBackUpPortalServer(), aaaPortalServers);
                }
                // Creation comes after the delete entries for the same profile, so in the list
                // deletions precede creations.
                handlePortalServer0(authenUpdateInfo, profile, commonInfo, profileIdMapVpn, aaaPortalServers);
            });
    }

    private void handlePortalServer0(final AuthenProfileForUpdateInfo authenUpdateInfo,
        final MgrOrchAuthenProfile mgrOrchAuthenProfile, final CommonInfo commonInfo,
        final Map<String, List<ProfileVpn>> profileIdMapVpn, final List<AaaPortalServers> aaaPortalServers) {
        // With portal disabled this profile gets only the deletions made by the caller, and no new
        // servers.
        if (!authenUpdateInfo.isPortalEnable()) {
            return;
        }
        // The portal server is built in access mode only when the stored profile has no RADIUS
        // server.
        boolean isAccess = null == mgrOrchAuthenProfile.getRadiusServer();
        if (authenUpdateInfo.getPortalServerParam() != null) {
            PortalBuilderHelper.buildCreatePortalServer(authenUpdateInfo, aaaPortalServers, commonInfo, isAccess,
                profileIdMapVpn);
        }

        if (authenUpdateInfo.getBackupPortalServerParam() != null) {
            PortalBuilderHelper.buildCreateBackupPortalServer(authenUpdateInfo, aaaPortalServers, commonInfo,
                isAccess, profileIdMapVpn);
        }
    }

    /**
     * Gathers the portal-server ids that must survive: primary and backup ids of every other
     * stored profile, skipping nulls, plus the update's new ids. The new ids count only when
     * portal is enabled, so disabling it lets this profile's old servers be deleted unless another
     * profile shares them.
     */
    private Set<String> getPortalIds(final AuthenProfileForUpdateInfo authenUpdateInfo,
        final MgrOrchAuthProfileEntity dbExistEntity) {
        Set<String> portalServerIds = new HashSet<>();

        dbExistEntity.getAuthProfiles().stream()
            .filter(e -> !authenUpdateInfo.getAuthProfileId().equals(e.getAuthProfileId()))
            .forEach(e -> {
                java.util.Optional.ofNullable(e.getPortalServer())
                    .ifPresent(portal -> portalServerIds.add(portal.getPortalServerId()));
                java.util.Optional.ofNullable(e.getBackUpPortalServer()).ifPresent(portal -> portalServerIds.
                    add(portal.getPortalServerId()));
            });
        if (authenUpdateInfo.isPortalEnable()) {
            java.util.Optional.ofNullable(authenUpdateInfo.getPortalServerParam())
                .ifPresent(portal -> portalServerIds.add(portal.getPortalServerId()));
            java.util.Optional.ofNullable(authenUpdateInfo.getBackupPortalServerParam())
                .ifPresent(portal -> portalServerIds.add(portal.getPortalServerId()));
        }

        return portalServerIds;
    }
}
