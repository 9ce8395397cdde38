/*
 * Applies updated server templates from an update request to a stored access-network configuration
 * entity, changing the entity in place and returning nothing. The portal, critical-scheme and
 * security-group methods index the incoming items by identifier and walk the entity's
 * authentication profiles. They replace only the references whose identifier appears in that
 * index. The RADIUS method instead refreshes the authentication and accounting addresses kept
 * under the entity's source-interface settings. The methods share no state;
 * replaceSameSecurityGroup acts on whatever critical scheme a profile holds when it runs,
 * including one that replaceSameCriticalProfileInfo has just replaced.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeUclGroupEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusNode;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchSourceIf;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchAuthProfileModelBuilder;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.UclGroup;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.CriticalProfileInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.PortalServerTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.RadiusServerInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.SecurityGroupInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServers;

/**
 * 模板更新工具类
 */
public final class MgrOrchUpdateProfileToolUtil {
    /**
     * The private constructor keeps this static-only utility from being instantiated.
     */
    private MgrOrchUpdateProfileToolUtil() {
    }

    /**
     * 门户服务器更新
     *
     * @param portalServer 门户服务器
     * @param configEntity 模板信息
     */
    public static void replaceSamePortalServer(List<PortalServerTemplateInfo> portalServer,
        MgrSecuAccNetConfigEntity configEntity) {
        // A null or empty template list returns at once and leaves the entity untouched.
        if (CollectionUtil.isCollectionEmpty(portalServer)) {
            return;
        }
        // The templates are keyed by portal server id. Collectors.toMap throws
        // IllegalStateException if two incoming templates share an id, so ids in the request must
        // be unique.
        Map<String, PortalServerTemplateInfo> portalServerMap = portalServer.stream()
            .collect(Collectors.toMap(PortalServer::getPortalServerId, Function.identity()));
        // If the entity has no authentication profiles, no reference exists to replace.
        if (null == configEntity.getAuthProfile() || CollectionUtil
            .isCollectionEmpty(configEntity.getAuthProfile().getAuthProfiles())) {
            return;
        }
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : configEntity.getAuthProfile().getAuthProfiles()) {
            // The primary portal is rebuilt from the matching template only when its id is in the
            // map. The old VPN instance name is passed along, so the profile's VPN binding
            // survives the update.
            if (null != mgrOrchAuthenProfile.getPortalServer() && portalServerMap
                .containsKey(mgrOrchAuthenProfile.getPortalServer().getPortalServerId())) {
                mgrOrchAuthenProfile.setPortalServer(change2PortalServer(
                    portalServerMap.get(mgrOrchAuthenProfile.getPortalServer().getPortalServerId()),
                    mgrOrchAuthenProfile.getPortalServer().getVpnInstanceName()));
            }
            // The backup portal is checked separately from the primary, so either one, both or
            // neither may be replaced.
            if (null != mgrOrchAuthenProfile.getBackUpPortalServer() && portalServerMap
                .containsKey(mgrOrchAuthenProfile.getBackUpPortalServer().getPortalServerId())) {
                mgrOrchAuthenProfile
                    .setBackUpPortalServer(change2PortalServer(
                        portalServerMap.get(mgrOrchAuthenProfile.getBackUpPortalServer().getPortalServerId()),
                            mgrOrchAuthenProfile.getBackUpPortalServer().getVpnInstanceName()));
            }
        }
    }

    /**
     * setSourceIp
     *
     * @param radiusSever radiusSever
     * @param configEntity mgrSecyuAccNetConfigEntity
     */
    public static void replaceSourceIf(List<RadiusServerInfo> radiusSever, MgrSecuAccNetConfigEntity configEntity) {
        // The settings are read before the guard below, so configEntity itself must be non-null.
        MgrOrchSourceIf sourceIf = configEntity.getMgrSourceIp();
        // Nothing changes unless there is RADIUS info and a source interface is actually set.
        if (CollectionUtil.isCollectionEmpty(radiusSever) || null == sourceIf || null == sourceIf.getSourceIf()) {
            return;
        }
        // Only the RADIUS nodes already recorded under the source interface are refreshed; no new
        // nodes are added.
        if (!CollectionUtil.isCollectionEmpty(sourceIf.getRadiusName()) && !CollectionUtil.isCollectionEmpty
            (radiusSever)) {
            List<MgrOrchRadiusNode> mgrOrchRadiusNodes = sourceIf.getRadiusName();
            for (MgrOrchRadiusNode mgrOrchRadiusNode : mgrOrchRadiusNodes) {
                replaceRadiusSourceIf(mgrOrchRadiusNode, radiusSever);
            }
            // The nodes were edited in place, and the same list is set back onto the settings.
            sourceIf.setRadiusName(mgrOrchRadiusNodes);
        }
    }

    /**
     * Matches each incoming RADIUS server to the node by name and overwrites the node's
     * authentication and accounting address lists. If several incoming entries share the name, the
     * last one wins. A node with no match keeps its old lists.
     */
    private static void replaceRadiusSourceIf(MgrOrchRadiusNode mgrOrchRadiusNode,
        List<RadiusServerInfo> radiusSever) {
        for (RadiusServerInfo radiusServerInfo : radiusSever) {
            if (radiusServerInfo.getRadiusServerName().equals(mgrOrchRadiusNode.getName())) {
                mgrOrchRadiusNode.setAuthens(getAllAuthIps(radiusServerInfo.getMasterAuthServers(),
                    radiusServerInfo.getBackupAuthServers()));
                mgrOrchRadiusNode.setAccts(getAllAcctIps(radiusServerInfo.getMasterAccountServers(),
                    radiusServerInfo.getBackupAccountServers()));
            }
        }
    }

    /**
     * replaceSameCriticalProfileInfo
     *
     * @param criticalProfileInfo criticalProfileInfo
     * @param configEntity       用户策略
     * @param updateDeviceInfos updateDeviceInfos
     */
    public static void replaceSameCriticalProfileInfo(List<CriticalProfileInfo> criticalProfileInfo,
        MgrSecuAccNetConfigEntity configEntity, UpdateDeviceInfos updateDeviceInfos) {
        // A null or empty list returns at once, leaving every critical scheme unchanged.
        if (CollectionUtil.isCollectionEmpty(criticalProfileInfo)) {
            return;
        }
        // The schemes are keyed by service scheme id, and a duplicate id throws
        // IllegalStateException.
        Map<String, CriticalProfileInfo> criticalServerMap = criticalProfileInfo.stream()
            .collect(Collectors.toMap(ServiceScheme::getServiceSchemeId, Function.identity()));
        if (null == configEntity.getAuthProfile() || CollectionUtil
            .isCollectionEmpty(configEntity.getAuthProfile().getAuthProfiles())) {
            return;
        }
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : configEntity.getAuthProfile().getAuthProfiles()) {
            // isAccess is true only when the profile has no RADIUS server. It is passed to the
            // builder together with the device infos.
            boolean isAccess = false;
            if (null == mgrOrchAuthenProfile.getRadiusServer()) {
                isAccess = true;
            }
            // A matched critical scheme is replaced wholesale by the builder's output. Profiles
            // without a scheme, or with an id that is absent from the request, are skipped.
            if (null != mgrOrchAuthenProfile.getCriticalScheme() && criticalServerMap
                .containsKey(mgrOrchAuthenProfile.getCriticalScheme().getCriticalSchemeId())) {
                mgrOrchAuthenProfile
                    .setCriticalScheme(MgrOrchAuthProfileModelBuilder.buildServiceScheme(
                        (ServiceScheme) criticalServerMap.get(
                            mgrOrchAuthenProfile.getCriticalScheme().getCriticalSchemeId()),
                            updateDeviceInfos, isAccess));
            }
        }
    }

    /**
     * replaceSameSecurityGroup
     *
     * @param securityGroupInfos securityGroupInfos
     * @param configEntity     用户策略
     */
    public static void replaceSameSecurityGroup(List<SecurityGroupInfo> securityGroupInfos,
        MgrSecuAccNetConfigEntity configEntity) {
        if (CollectionUtil.isCollectionEmpty(securityGroupInfos)) {
            return;
        }
        // The keys are the String.valueOf text of each group id, and a duplicate id throws
        // IllegalStateException.
        Map<String, SecurityGroupInfo> sercuGrpServerMap = securityGroupInfos.stream()
            .collect(Collectors.toMap(val -> String.valueOf(val.getGroupId()), Function.identity()));
        if (null == configEntity.getAuthProfile() || CollectionUtil
            .isCollectionEmpty(configEntity.getAuthProfile().getAuthProfiles())) {
            return;
        }
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : configEntity.getAuthProfile().getAuthProfiles()) {
            // Both a critical scheme and its UCL group must exist. Only the UCL group is swapped,
            // and the rest of the scheme is kept.
            if (null != mgrOrchAuthenProfile.getCriticalScheme()
                && null != mgrOrchAuthenProfile.getCriticalScheme().getUclgroup()
                && sercuGrpServerMap.containsKey(mgrOrchAuthenProfile.getCriticalScheme().getUclgroup().getGroupId())) {
                // A new group entity is built from the matched incoming info, so the profile holds
                // a fresh object rather than the request item.
                mgrOrchAuthenProfile.getCriticalScheme()
                    .setUclgroup(new MgrOrchCriticalSchemeUclGroupEntity((UclGroup)
                        sercuGrpServerMap.get(mgrOrchAuthenProfile.getCriticalScheme().getUclgroup().getGroupId())));
            }
        }
    }

    /**
     * The template fields are copied onto a new portal server object. The port goes into
     * portalPortNum, and the shared key is unwrapped to its plain value. The VPN name comes from
     * the caller, not from the template.
     */
    private static MgrOrchPortalServer change2PortalServer(PortalServerTemplateInfo portalServer, String vpn) {
        MgrOrchPortalServer mrMgrOrchPortalServer = new MgrOrchPortalServer();
        mrMgrOrchPortalServer.setPortalIp(portalServer.getPortalIp());
        mrMgrOrchPortalServer.setPortalIpv6(portalServer.getPortalIpv6());
        mrMgrOrchPortalServer.setPortalDomain(portalServer.getPortalDomain());
        mrMgrOrchPortalServer.setPortalPortNum(portalServer.getPortalPort());
        mrMgrOrchPortalServer.setPortalServerId(portalServer.getPortalServerId());
        mrMgrOrchPortalServer.setPortalServerName(portalServer.getPortalServerName());
        mrMgrOrchPortalServer.setPortalSharedKey(portalServer.getPortalSharedKey().getValue());
        mrMgrOrchPortalServer.setPortalUrl(portalServer.getPortalUrl());
        mrMgrOrchPortalServer.setVpnInstanceName(vpn);
        return mrMgrOrchPortalServer;
    }

    /**
     * Master accounting addresses are added before backup ones, and distinct keeps each address at
     * its first position. For example, master [A, B] and backup [B, C] give [A, B, C]. Two null or
     * empty inputs give an empty list.
     */
    private static List<String> getAllAcctIps(List<MasterAccountServers> masterAccountServers,
        List<BackupAccountServers> backupAccountServers) {
        List<String> accts = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(masterAccountServers)) {
            masterAccountServers.stream().forEach(val -> {
                accts.add(val.getAddress());
            });
        }
        if (!CollectionUtil.isCollectionEmpty(backupAccountServers)) {
            backupAccountServers.stream().forEach(val -> {
                accts.add(val.getAddress());
            });
        }
        return accts.stream().distinct().collect(Collectors.toList());
    }

    /**
     * This builds the authentication address list by the same rule as the accounting list: master
     * before backup, duplicates dropped at their later position. For example, master [A] and
     * backup [A, D] give [A, D].
     */
    private static List<String> getAllAuthIps(List<MasterAuthServers> masterAuthServers,
        List<BackupAuthServers> backupAuthServers) {
        List<String> authen = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(masterAuthServers)) {
            masterAuthServers.stream().forEach(val -> {
                authen.add(val.getAddress());
            });
        }
        if (!CollectionUtil.isCollectionEmpty(backupAuthServers)) {
            backupAuthServers.stream().forEach(val -> {
                authen.add(val.getAddress());
            });
        }
        return authen.stream().distinct().collect(Collectors.toList());
    }
}
