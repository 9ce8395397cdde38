/*
 * Rebuilds the RADIUS authorization server list of the access-management parameters when a
 * profile-server update changes a RADIUS server or an authentication profile, then hands control
 * to the next handler in the chain. handleProfile compares the request with the stored auth
 * profile entity. It turns new servers into Merge entries and stored servers that are no longer
 * used into Remove entries, all gathered in one shared list that the helpers extend in place.
 * deleteOldAuthors has to run after the Merge entries of the same step are added, because it skips
 * any address already in the list.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthorServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.RadiusServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusAuthorizationServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 更新认证模板中的RadiusAuthorServer责任链
 */
public class RadiusAuthorHandler implements IProfileHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusAuthorHandler.class);

    /**
     * Works in two steps: first a changed RADIUS server, then a changed authentication profile.
     * Entries from both steps go into one list, which is filtered, deduplicated and written to
     * paramBuilder before the chain continues. The chain object is passed back to itself as its
     * own argument.
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
        MgrSecuAccNetConfigEntity dbNetConfigEntity, SecAccMgtParamBuilder paramBuilder,
        ProfileHandlerChain profileHandlerChain, String deviceId) throws BaseException {
        // 查询出之前的策略配置
        MgrOrchAuthProfileEntity dbExistEntity = dbNetConfigEntity.getAuthProfile();
        // 得到Vpn与authProfileId的映射关系
        Map<String, List<ProfileVpn>> profileIdMapVpn = HandlerUtil.getProfileIdMapVpn(profileServerInput, deviceId);
        // Shared accumulator; the helpers append to it in place, so the order of entries follows
        // the order of the steps below.
        List<RadiusAuthorizationServers> radiusAuthorizationServers = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(profileServerInput.getRadiusServerInfo())) {
            for (RadiusServer radiusSever : profileServerInput.getRadiusServerInfo()) {
                // 查询出radius的返回值是否需要替换
                if (null != radiusSever && HandlerUtil.radiusNeedToReplace(dbExistEntity, radiusSever)) {
                    // Only the first RADIUS server that needs replacing is handled, because of the
                    // break below; later changed servers in the same request add no entries.
                    LOGGER.info("author changed...");
                    // 为修改过的radiusSever构造radiusAuthorizationServers
                    handleAuthorServerChange(deviceId, dbExistEntity, radiusSever,
                        radiusAuthorizationServers, profileIdMapVpn);
                    break;
                }
            }
        }
        // The second step runs even if the first one added entries, so its Merge entries may share
        // addresses with the first step's Remove entries.
        AuthenProfileForUpdateInfo authenProfileForUpdateInfo = profileServerInput.getAuthenProfileForUpdateInfo();
        if (null != authenProfileForUpdateInfo
            // 是否需要替换
            && HandlerUtil.authenNeedToReplace(dbExistEntity, authenProfileForUpdateInfo)) {
            // Only the stored profile whose ID matches the update and that has a RADIUS server is
            // used; the break below stops at the first match.
            for (MgrOrchAuthenProfile mgrOrchAuthenProfile : dbExistEntity.getAuthProfiles()) {
                if (authenProfileForUpdateInfo.getAuthProfileId().equals(mgrOrchAuthenProfile.getAuthProfileId())
                    && null != mgrOrchAuthenProfile.getRadiusServer()) {
                    // 为修改过的authenProfile构造radiusAuthorizationServers
                    for (AuthorServers authen : authenProfileForUpdateInfo.getAuthorServers()) {
                        RadiusAuthorizationServersBuilder radiusAuthorizationServersBuilder
                            = new RadiusAuthorizationServersBuilder();
                        radiusAuthorizationServersBuilder.setAddress(authen.getAuthorIp());
                        radiusAuthorizationServersBuilder.setKey(new Password(authen.getAuthorKey()));
                        radiusAuthorizationServersBuilder.setOperation(OperationBase.Merge);
                        // The VPN list is looked up by deviceId, not by profile ID; a missing key
                        // gives null, which bulidVpnInstance treats as "no VPN".
                        List<ProfileVpn> profileVpns = profileIdMapVpn.get(deviceId);
                        bulidVpnInstance(authenProfileForUpdateInfo, authen, radiusAuthorizationServersBuilder,
                            profileVpns);
                        radiusAuthorizationServers.add(radiusAuthorizationServersBuilder.build());
                    }
                    // Called after this profile's Merge entries are added, so any stored author
                    // whose address is being merged again gets no Remove entry.
                    deleteOldAuthors(dbExistEntity, radiusAuthorizationServers, mgrOrchAuthenProfile);
                    break;
                }
            }
        }
        // distinct() relies on equality of the built entries. A Remove whose address also has a
        // Merge entry is dropped first, so the address is kept.
        Set<String> mergedIps = radiusAuthorizationServers.stream()
            .filter(val -> OperationBase.Merge == val.getOperation())
            .map(val -> val.getAddress()).collect(Collectors.toSet());
        AcRadiusAuthorizationServerBuilder acRadiusAuthorizationServerBuilder
            = new AcRadiusAuthorizationServerBuilder();
        // 去重并且赋值
        acRadiusAuthorizationServerBuilder.setRadiusAuthorizationServers(
            radiusAuthorizationServers.stream()
                .filter(val -> OperationBase.Remove != val.getOperation() || !mergedIps.contains(val.getAddress()))
                .distinct().collect(Collectors.toList()));
        // Written even when the list is empty, which gives an AcRadiusAuthorizationServer with an
        // empty server list.
        paramBuilder.setAcRadiusAuthorizationServer(acRadiusAuthorizationServerBuilder.build());
        // Hands the same input, entity and builder to the chain, so later handlers see the
        // authorization servers set here.
        profileHandlerChain.handleProfile(profileServerInput, dbNetConfigEntity, paramBuilder,
            profileHandlerChain, deviceId);
    }

    /**
     * Finds the VPN entry whose profile ID equals the update's RADIUS server ID and takes its VPN
     * name and source interface from the first match. Both stay null when profileVpns is null or
     * nothing matches.
     */
    private void bulidVpnInstance(AuthenProfileForUpdateInfo authenProfileForUpdateInfo, AuthorServers authen,
        RadiusAuthorizationServersBuilder radiusAuthorizationServersBuilder, List<ProfileVpn> profileVpns) {
        String vpn = null;
        String sourceInterface = null;
        if (null != profileVpns) {
            for (ProfileVpn profileVpn : profileVpns) {
                if (authenProfileForUpdateInfo.getRadiusServerParam().getRadiusServerId()
                        .equals(profileVpn.getProfileId())) {
                    vpn = profileVpn.getProfileVpn();
                    sourceInterface = profileVpn.getSourceInterface();
                    break;
                }
            }
        }
        // The VPN and source interface are set only for author mode 0; for any other mode they
        // stay unset, even if a match was found.
        if (0 == authen.getAuthorMode()) {
            radiusAuthorizationServersBuilder.setVpnInstanceName(vpn);
            radiusAuthorizationServersBuilder.setSourceInterface(sourceInterface);
        }
    }

    /**
     * Looks for the first stored profile bound to this RADIUS server ID whose first author server
     * has mode 0. For that profile it adds Merge entries for the server's addresses, then Remove
     * entries for outdated ones. Profiles with no author servers, or whose first author server has
     * another mode, add nothing.
     */
    private void handleAuthorServerChange(String deviceId, MgrOrchAuthProfileEntity dbExistEntity,
        RadiusServer radiusSever, List<RadiusAuthorizationServers> radiusAuthorizationServers,
        Map<String, List<ProfileVpn>> profileIdMapVpn) {
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : dbExistEntity.getAuthProfiles()) {
            if (null != mgrOrchAuthenProfile.getRadiusServer()
                && radiusSever.getRadiusServerId().equals(mgrOrchAuthenProfile.getRadiusServer().getId())
                && !CollectionUtil.isCollectionEmpty(mgrOrchAuthenProfile.getAuthorServers())
                && mgrOrchAuthenProfile.getAuthorServers().get(0).getAuthorMode() == 0) {
                List<ProfileVpn> profileVpns = profileIdMapVpn.get(deviceId);
                buildVpnInsttance(radiusSever, radiusAuthorizationServers, profileVpns);
                deleteOldAuthors(dbExistEntity, radiusAuthorizationServers, mgrOrchAuthenProfile);
                break;
            }
        }
    }

    /**
     * Unlike bulidVpnInstance, this sets the VPN and source interface on every entry without
     * checking the mode; the caller has already required mode 0.
     */
    private void buildVpnInsttance(RadiusServer radiusSever,
        List<RadiusAuthorizationServers> radiusAuthorizationServers, List<ProfileVpn> profileVpns) {
        String vpn = null;
        String sourceInterface = null;
        if (null != profileVpns) {
            for (ProfileVpn profileVpn : profileVpns) {
                if (radiusSever.getRadiusServerId().equals(profileVpn.getProfileId())) {
                    vpn = profileVpn.getProfileVpn();
                    sourceInterface = profileVpn.getSourceInterface();
                    break;
                }
            }
        }
        // Master addresses are added before backup addresses; both use the server's shared key
        // instead of a per-author key.
        if (!CollectionUtil.isCollectionEmpty(radiusSever.getMasterAuthServers())) {
            for (MasterAuthServers authen : radiusSever.getMasterAuthServers()) {
                RadiusAuthorizationServersBuilder radiusAuthorizationServersBuilder
                    = new RadiusAuthorizationServersBuilder();
                radiusAuthorizationServersBuilder.setAddress(authen.getAddress());
                radiusAuthorizationServersBuilder.setKey(radiusSever.getShareKey());
                radiusAuthorizationServersBuilder.setOperation(OperationBase.Merge);
                radiusAuthorizationServersBuilder.setVpnInstanceName(vpn);
                radiusAuthorizationServersBuilder.setSourceInterface(sourceInterface);
                radiusAuthorizationServers.add(radiusAuthorizationServersBuilder.build());
            }
        }
        if (!CollectionUtil.isCollectionEmpty(radiusSever.getBackupAuthServers())) {
            for (BackupAuthServers authen : radiusSever.getBackupAuthServers()) {
                RadiusAuthorizationServersBuilder radiusAuthorizationServersBuilder
                    = new RadiusAuthorizationServersBuilder();
                radiusAuthorizationServersBuilder.setAddress(authen.getAddress());
                radiusAuthorizationServersBuilder.setKey(radiusSever.getShareKey());
                radiusAuthorizationServersBuilder.setOperation(OperationBase.Merge);
                radiusAuthorizationServersBuilder.setVpnInstanceName(vpn);
                radiusAuthorizationServersBuilder.setSourceInterface(sourceInterface);
                radiusAuthorizationServers.add(radiusAuthorizationServersBuilder.build());
            }
        }
    }

    /**
     * Adds a Remove entry for each stored author of the profile whose address is not already in
     * the list and that no other profile still needs.
     */
    private void deleteOldAuthors(MgrOrchAuthProfileEntity dbExistEntity,
        List<RadiusAuthorizationServers> radiusAuthorizationServers, MgrOrchAuthenProfile mgrOrchAuthenProfile) {
        // The set holds the addresses of all entries so far, including Remove entries from an
        // earlier step, so an address gets at most one Remove from this call.
        Set<String> mergeAuthorIPs = CollectionUtil.isCollectionEmpty(radiusAuthorizationServers)
            ? new HashSet<>()
            : radiusAuthorizationServers.stream().map(val -> val.getAddress()).collect(Collectors.toSet());
        for (MgrOrchAuthorServer mgrAuthor : mgrOrchAuthenProfile.getAuthorServers()) {
            if (mergeAuthorIPs.contains(mgrAuthor.getAuthorIP())
                || !isNeed2DeleteAuthorAddress(mgrOrchAuthenProfile,
                    dbExistEntity.getAuthProfiles(), mgrAuthor.getAuthorIP())) {
                continue;
            }
            RadiusAuthorizationServersBuilder radiusAuthorizationServersBuilder
                = new RadiusAuthorizationServersBuilder();
            radiusAuthorizationServersBuilder.setAddress(mgrAuthor.getAuthorIP());
            // The Remove entry carries the stored key, wrapped the same way as Merge keys from an
            // update.
            radiusAuthorizationServersBuilder.setKey(new Password(mgrAuthor.getAuthorKey()));
            radiusAuthorizationServersBuilder.setOperation(OperationBase.Remove);
            radiusAuthorizationServers.add(radiusAuthorizationServersBuilder.build());
        }
    }

    /**
     * Returns false as soon as some other profile still uses the address, and true otherwise.
     * Assumes mgrOrchAuthenProfile has a RADIUS server; both callers check this before calling.
     */
    private boolean isNeed2DeleteAuthorAddress(MgrOrchAuthenProfile mgrOrchAuthenProfile,
        List<MgrOrchAuthenProfile> authProfiles, String authorIP) {
        // 其他模板仍在使用该授权地址时不删除
        for (MgrOrchAuthenProfile mgrOrchAuthen : authProfiles) {
            if (mgrOrchAuthen.getAuthProfileId().equals(mgrOrchAuthenProfile.getAuthProfileId())
                || (null != mgrOrchAuthen.getRadiusServer()
                && !CollectionUtil.isCollectionEmpty(mgrOrchAuthen.getAuthorServers())
                && mgrOrchAuthen.getRadiusServer().getId().equals(mgrOrchAuthenProfile.getRadiusServer().getId())
                && mgrOrchAuthen.getAuthorServers().get(0).getAuthorMode() == 0)
                || (CollectionUtil.isCollectionEmpty(mgrOrchAuthen.getAuthorServers())
                || !mgrOrchAuthen.getAuthorServers().stream().map(val -> val.getAuthorIP())
                .collect(Collectors.toSet()).contains(authorIP))) {
                continue;
            }
            // Another profile still uses this address, so it must stay on the device.
            return false;
        }
        // Also reached when authProfiles holds only this profile, so a lone profile's old
        // addresses are always removable.
        return true;
    }

}
