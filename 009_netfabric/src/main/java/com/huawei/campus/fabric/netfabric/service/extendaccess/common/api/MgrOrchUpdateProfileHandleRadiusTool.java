/*
 * Replaces the RADIUS server settings inside an existing configuration entity's authentication
 * profiles with new server data from an update request, changing the entity in place. The public
 * entry indexes the new servers by id and then walks each profile. A profile whose RADIUS server
 * id matches gets a freshly built server object that keeps the profile's old VPN instance name.
 * When that profile's first author server uses mode 0, it also gets an author server list rebuilt
 * from the new server's master and backup authentication addresses. Nothing is persisted here; the
 * caller saves the entity.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MacForMat;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthorServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchAuthProfileModelBuilder;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.RadiusServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.RadiusServerInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MacFormatParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServers;

/**
 * 提供给MgrOrch下发编辑更新终端接入扩展参数策略名称等参数的方法。
 *
 */
public final class MgrOrchUpdateProfileHandleRadiusTool {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private MgrOrchUpdateProfileHandleRadiusTool() {

    }

    /**
     * 处理Radius替换.
     *
     * @param radiusSever 待替代的radiusSever.
     * @param configEntity  mgrOrch编辑器中旧参数.
     */
    public static void replaceSameRadius(List<RadiusServerInfo> radiusSever,
                                         MgrSecuAccNetConfigEntity configEntity) {
        // Returns with no change when no new servers are given, or when the entity has no auth
        // profile container or that container holds no profiles; configEntity itself must be
        // non-null.
        if (CollectionUtil.isCollectionEmpty(radiusSever) || null == configEntity.getAuthProfile()
                || CollectionUtil.isCollectionEmpty(configEntity.getAuthProfile().getAuthProfiles())) {
            return;
        }
        // Keyed by server id; two new servers with the same id make Collectors.toMap throw
        // IllegalStateException, so ids in the request must be distinct.
        Map<String, RadiusServerInfo> radiusServerMap = radiusSever.stream().collect(Collectors
                .toMap(RadiusServer::getRadiusServerId, Function.identity()));
        buildMgrOrchProfile(configEntity, radiusServerMap);

    }

    /**
     * Edits each matching profile in place; profiles with no RADIUS server, or whose server id is
     * not in the map, are left as they are.
     */
    private static void buildMgrOrchProfile(MgrSecuAccNetConfigEntity configEntity,
                                            Map<String, RadiusServerInfo> radiusServerMap) {
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : configEntity.getAuthProfile().getAuthProfiles()) {
            if (null != mgrOrchAuthenProfile.getRadiusServer()
                    && radiusServerMap.containsKey(mgrOrchAuthenProfile.getRadiusServer().getId())) {
                // The old VPN instance name is passed in so change2RadiusServer copies it into the
                // new object; the request server data is not consulted for it.
                mgrOrchAuthenProfile.setRadiusServer(change2RadiusServer(
                        radiusServerMap.get(mgrOrchAuthenProfile.getRadiusServer().getId()),
                        mgrOrchAuthenProfile.getRadiusServer().getVpnInstanceName()));
                if (!CollectionUtil.isCollectionEmpty(mgrOrchAuthenProfile.getAuthorServers())
                        && mgrOrchAuthenProfile.getAuthorServers().get(0).getAuthorMode() == 0) {
                    // After the replacement above, the profile's server carries the same id
                    // (copied from getRadiusServerId) and the same VPN name, so this lookup hits
                    // the same map entry. An empty author list, or one whose first entry has a
                    // mode other than 0, is kept unchanged.
                    mgrOrchAuthenProfile.setAuthorServers(buildAuthorServer(radiusServerMap
                            .get(mgrOrchAuthenProfile.getRadiusServer().getId()), mgrOrchAuthenProfile
                            .getRadiusServer().getVpnInstanceName()));
                }

            }
        }
    }

    /**
     * Builds a new object rather than editing the old one, so any field not set below, such as the
     * attribute list when attributes are not disabled, keeps the new object's initial value
     * instead of the stored one.
     */
    private static MgrOrchRadiusServer change2RadiusServer(RadiusServerInfo newRadiusServer, String vpn) {
        MgrOrchRadiusServer radiusServer = new MgrOrchRadiusServer();
        radiusServer.setDisableRadiusAttr(newRadiusServer.isDisableRadiusAttr());
        // The attribute list is copied only when disableRadiusAttr is true.
        if (newRadiusServer.isDisableRadiusAttr()) {
            radiusServer.setAttributeList(MgrOrchAuthProfileModelBuilder
                    .change2AttrList(newRadiusServer.getRadiusAttributes()));
        }
        radiusServer.setBackupAccountServer(
                MgrOrchAuthProfileModelBuilder.change2AccountServers(newRadiusServer.getBackupAccountServers()));
        radiusServer.setBackupAuthServer(
                MgrOrchAuthProfileModelBuilder.change2AuthServer(newRadiusServer.getBackupAuthServers()));
        radiusServer.setId(newRadiusServer.getRadiusServerId());
        radiusServer.setName(newRadiusServer.getRadiusServerName());
        radiusServer.setVpnInstanceName(vpn);
        radiusServer.setMasterAccountServer(
                MgrOrchAuthProfileModelBuilder.change2MasterAccountServer(newRadiusServer.getMasterAccountServers()));
        radiusServer.setMasterAuthServer(
                MgrOrchAuthProfileModelBuilder.change2MasterAuthServer(newRadiusServer.getMasterAuthServers()));
        radiusServer.setRealTimeEnable(newRadiusServer.isRealTimeEnable());
        // The interval is copied only when real-time accounting is enabled.
        if (newRadiusServer.isRealTimeEnable()) {
            radiusServer.setRealTimeInterval(newRadiusServer.getRealTimeInterval());
        }
        // The share key must be present; a null share key throws NullPointerException here.
        radiusServer.setShareKey(newRadiusServer.getShareKey().getValue());
        // isMacFormatEnable is a nullable Boolean; null leaves the MAC format flag unset rather
        // than writing false.
        Optional.ofNullable(newRadiusServer.isMacFormatEnable()).ifPresent(radiusServer::setMacFormat);
        // MAC format details are copied only when the flag is explicitly true and a parameter
        // block is present; for example, a true flag with no parameter block sets the flag but no
        // mode, letter or connector.
        if (null != newRadiusServer.isMacFormatEnable() && newRadiusServer.isMacFormatEnable()
                && null != newRadiusServer.getMacFormatParam()) {
            MacFormatParam macFormatParam = newRadiusServer.getMacFormatParam();
            MacForMat macForMat = new MacForMat();
            macForMat.setMode(macFormatParam.getMode());
            macForMat.setLetter(macFormatParam.getLetter());
            macForMat.setConnector(macFormatParam.getConnector());
            radiusServer.setMacForMatParam(macForMat);
        }
        return radiusServer;
    }

    /**
     * Produces one author server per master address and then one per backup address, all with the
     * RADIUS share key, mode 0 and the given VPN; for example, two masters and one backup give
     * three entries with the masters first. With no addresses an empty list is returned, and the
     * caller uses it to replace the old list.
     */
    private static List<MgrOrchAuthorServer> buildAuthorServer(RadiusServerInfo radiusSever, String vpn) {
        List<MgrOrchAuthorServer> mgrOrchAuthorServers = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(radiusSever.getMasterAuthServers())) {
            for (MasterAuthServers master : radiusSever.getMasterAuthServers()) {
                MgrOrchAuthorServer mgrOrchAuthorServer = new MgrOrchAuthorServer();
                mgrOrchAuthorServer.setAuthorIP(master.getAddress());
                mgrOrchAuthorServer.setAuthorKey(radiusSever.getShareKey().getValue());
                mgrOrchAuthorServer.setAuthorMode(0);
                mgrOrchAuthorServer.setVpnInstanceName(vpn);
                mgrOrchAuthorServers.add(mgrOrchAuthorServer);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(radiusSever.getBackupAuthServers())) {
            for (BackupAuthServers backup : radiusSever.getBackupAuthServers()) {
                MgrOrchAuthorServer mgrOrchAuthorServer = new MgrOrchAuthorServer();
                mgrOrchAuthorServer.setAuthorIP(backup.getAddress());
                mgrOrchAuthorServer.setAuthorKey(radiusSever.getShareKey().getValue());
                mgrOrchAuthorServer.setAuthorMode(0);
                mgrOrchAuthorServer.setVpnInstanceName(vpn);
                mgrOrchAuthorServers.add(mgrOrchAuthorServer);
            }
        }
        return mgrOrchAuthorServers;
    }
}
