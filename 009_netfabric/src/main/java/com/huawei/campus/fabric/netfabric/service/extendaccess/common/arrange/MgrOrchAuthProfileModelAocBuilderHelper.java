/*
 * Works out which access-authentication settings a device no longer needs and turns them into the
 * YANG builder objects that are sent to the device. handleDeleteEscapVlans narrows a
 * caller-supplied set of escape VLANs in place. It reads the device's stored profiles and then the
 * devVlans map. updateACAuthenticationProfile then marks every profile whose RADIUS critical VLAN
 * is still in that set. The isNeedDelete methods report whether a domain, RADIUS server or portal
 * server is referenced by none of the new profiles. build4DeleteAuthor picks unreferenced
 * authorization servers, and buildAuthorServers converts such servers into RADIUS authorization
 * entries.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthorServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAuthenticationProfileBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 统一访问编排模型转换至AOC下发辅助类
 */
public final class MgrOrchAuthProfileModelAocBuilderHelper {
    /**
     * Used only by build4DeleteAuthor, which logs both of its input lists.
     */
    private static final Logger log = LoggerFactory.getLogger(MgrOrchAuthProfileModelAocBuilderHelper.class);

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private MgrOrchAuthProfileModelAocBuilderHelper() {

    }

    /**
     * 处理待删除逃生vlans
     *
     * @param deviceId 入参
     * @param gid 入参
     * @param devVlans 入参
     * @param deleteEscapeVlans 出参
     * @param deleteAuthens               入参
     * @throws DataAccessException 异常
     */
    public static void handleDeleteEscapVlans(String deviceId, String gid, Map<String, Set<Short>> devVlans,
                                              Set<Short> deleteEscapeVlans, Set<String> deleteAuthens)
            throws DataAccessException {
        // A new DAO is built on each call, scoped to the given gid.
        MgrSecuAccNetConfigDao mgrSecuAccNetConfigDao = new MgrSecuAccNetConfigDao(gid);
        // Queries with a one-element list, so the result concerns only this device.
        List<MgrSecuAccNetConfigEntity> mgrSecuAccNetConfigEntities = mgrSecuAccNetConfigDao
                .queryAuthProfileByDeviceIds(Arrays.asList(deviceId));
        // First drops VLANs still used by profiles that are not being deleted, then drops VLANs
        // listed for this device in devVlans. For example, a set of {10, 20, 30} where a remaining
        // profile uses 20 and devVlans maps the device to {30} ends as {10}.
        updateDeleteEscapeVlans(deleteEscapeVlans, deleteAuthens, mgrSecuAccNetConfigEntities);
        // When the map is empty or has no entry for this device, this step leaves the set
        // unchanged.
        if (!CollectionUtil.isMapEmpty(devVlans) && null != devVlans.get(deviceId)) {
            deleteEscapeVlans.removeAll(devVlans.get(deviceId));
        }
    }

    /**
     * 更新"用户接入特征档案"，逃生vlan在待删除vlan中时，设置需删除的全局vlan
     *
     * @param acAuthenticationProfileBuilder output
     * @param authenticationProfiles         入参
     * @param deleteEscapeVlans              入参
     */
    public static void updateACAuthenticationProfile(AcAuthenticationProfileBuilder acAuthenticationProfileBuilder,
                                                     List<AuthenticationProfiles> authenticationProfiles,
                                                     Set<Short> deleteEscapeVlans) {
        // Every profile is copied through a builder into a new list, which then replaces the
        // builder's profile list.
        List<AuthenticationProfiles> newAuthenticationProfiles = new ArrayList<>();
        for (AuthenticationProfiles authenticationProfile : authenticationProfiles) {
            AuthenticationProfilesBuilder authenticationProfilesBuilder =
                    new AuthenticationProfilesBuilder(authenticationProfile);
            // The VLAN is narrowed to short before the lookup because the set holds Short values.
            // Profiles without a critical VLAN are copied unchanged.
            if (null != authenticationProfile.getRadiusCriticalVlan()
                    && deleteEscapeVlans.contains(authenticationProfile.getRadiusCriticalVlan().shortValue())) {
                // Reuses the same VLAN number, widened back to int, as the global VLAN to delete.
                authenticationProfilesBuilder.setDeleteGlobalVlan(
                        (int) authenticationProfile.getRadiusCriticalVlan().shortValue());
            }
            newAuthenticationProfiles.add(authenticationProfilesBuilder.build());
        }
        // An empty input list leaves the output builder with an empty profile list.
        acAuthenticationProfileBuilder.setAuthenticationProfiles(newAuthenticationProfiles);
    }

    /**
     * 判断是否需要删除domain
     *
     * @param domain           入参
     * @param newAuthProfiles  入参
     * @return  true:删除 false:不删除
     */
    public static boolean isNeedDeleteDomamin(String domain, List<MgrOrchAuthenProfile> newAuthProfiles) {
        // A null domain never needs deletion.
        if (null != domain) {
            // True only when no non-null new profile carries an equal domain, so an empty profile
            // list yields true.
            return newAuthProfiles.stream()
                    .filter(val -> null != val && val.getDomain().equals(domain))
                    .count() <= 0;
        }
        return false;
    }

    /**
     * 判断是否需要删除radiusServer
     *
     * @param radiusServer  入参
     * @param newAuthProfiles  入参
     * @return  true:删除 false:不删除
     */
    public static boolean isNeedDeleteRadius(MgrOrchRadiusServer radiusServer,
                                             List<MgrOrchAuthenProfile> newAuthProfiles) {
        // A null server yields false. Otherwise servers are matched by id, and profiles without a
        // RADIUS server are skipped.
        if (null != radiusServer) {
            return newAuthProfiles.stream()
                    .filter(val -> null != val.getRadiusServer()
                            && val.getRadiusServer().getId().equals(radiusServer.getId()))
                    .count() <= 0;
        }
        return false;
    }

    /**
     * 判断是否需要删除portalServer
     *
     * @param portalServer  入参
     * @param newAuthProfiles  入参
     * @return  true:删除 false:不删除
     */
    public static boolean isNeedDeletePortal(MgrOrchPortalServer portalServer,
                                             List<MgrOrchAuthenProfile> newAuthProfiles) {
        // A null portal server yields false.
        if (null != portalServer) {
            // A profile keeps the server if its primary or its backup portal server has the same
            // id. The backup is checked only for profiles that also have a primary portal server.
            return newAuthProfiles.stream()
                    .filter(val ->  null != val.getPortalServer()
                            && (val.getPortalServer().getPortalServerId().equals(portalServer.getPortalServerId())
                                ||  (val.getBackUpPortalServer() != null
                                    && val.getBackUpPortalServer().getPortalServerId()
                                    .equals(portalServer.getPortalServerId()))))
                    .count() <= 0;
        }
        return false;
    }

    /**
     * 构建待删除的授权服务器信息
     *
     * @param radiusAuthorizationServers  出参
     * @param deleteAuthorServer 入参
     * @param operation    入参
     */
    public static void buildAuthorServers(List<RadiusAuthorizationServers> radiusAuthorizationServers,
                                          List<MgrOrchAuthorServer> deleteAuthorServer, OperationBase operation) {
        // When there is nothing to delete, the caller's list is left untouched.
        if (CollectionUtil.isCollectionEmpty(deleteAuthorServer)) {
            return;
        }

        // Each server becomes one entry carrying its address, its key wrapped as a Password, the
        // caller's operation and its VPN instance. The entries are appended to the caller's list.
        for (MgrOrchAuthorServer authen : deleteAuthorServer) {
            RadiusAuthorizationServersBuilder radiusAuthorizationServersBuilder
                    = new RadiusAuthorizationServersBuilder();
            radiusAuthorizationServersBuilder.setAddress(authen.getAuthorIP());
            radiusAuthorizationServersBuilder.setKey(new Password(authen.getAuthorKey()));
            radiusAuthorizationServersBuilder.setOperation(operation);
            radiusAuthorizationServersBuilder.setVpnInstanceName(authen.getVpnInstanceName());
            radiusAuthorizationServers.add(radiusAuthorizationServersBuilder.build());
        }
    }

    /**
     * 构建待删除的授权服务器数据
     *
     * @param authorServers 入参
     * @param newAuthProfiles  入参
     * @return   List<MgrOrchAuthorServer> output
     */
    public static List<MgrOrchAuthorServer> build4DeleteAuthor(List<MgrOrchAuthorServer> authorServers,
                                                               List<MgrOrchAuthenProfile> newAuthProfiles) {
        log.info("newAuthProfiles is {} ,and authorServers is {}", newAuthProfiles, authorServers);
        // Gathers the IP of every authorization server referenced by any new profile. Profiles
        // without servers add nothing.
        Set<String> allAuthorIps = new HashSet<>();
        newAuthProfiles.stream()
                .filter(val -> null != val.getAuthorServers())
                .forEach(val -> val.getAuthorServers().forEach(author -> allAuthorIps.add(author.getAuthorIP())));

        // Keeps only the old servers whose IP is absent from that set. For example, old servers A
        // and B with new profiles referencing only B return [A].
        return authorServers
                .stream()
                .filter(val -> !allAuthorIps.contains(val.getAuthorIP()))
                .collect(Collectors.toList());
    }

    /**
     * 更新deleteEscapeVlans集合，移除未被删除的认证模板仍在使用的逃生vlan
     *
     * @param deleteEscapeVlans 出参
     * @param deleteAuthens 入参
     * @param mgrSecuAccNetConfigEntities 入参
     */
    private static void updateDeleteEscapeVlans(Set<Short> deleteEscapeVlans, Set<String> deleteAuthens,
        List<MgrSecuAccNetConfigEntity> mgrSecuAccNetConfigEntities) {
        // When the device has no stored configuration, the set is left as it was.
        if (!CollectionUtil.isCollectionEmpty(mgrSecuAccNetConfigEntities)) {
            // Only the first returned entity is read.
            MgrSecuAccNetConfigEntity mgrSecuAccNetConfigEntity = mgrSecuAccNetConfigEntities.get(0);
            if (null != mgrSecuAccNetConfigEntity.getAuthProfile()
                    && !CollectionUtil.isCollectionEmpty(
                    mgrSecuAccNetConfigEntity.getAuthProfile().getAuthProfiles())) {
                List<MgrOrchAuthenProfile> mgrOrchAuthenProfiles =
                        mgrSecuAccNetConfigEntity.getAuthProfile().getAuthProfiles();
                // Collects escape VLANs of profiles whose names are not in deleteAuthens. A value
                // of 0 is skipped, so it is treated as having no escape VLAN.
                Set<Short> otherVlans = mgrOrchAuthenProfiles.stream()
                        .filter(val -> !deleteAuthens.contains(val.getAuthProfileName())
                                && 0 != val.getCriticalRadiusUserVlan())
                        .map(val -> (short) val.getCriticalRadiusUserVlan())
                        .collect(Collectors.toSet());
                // These VLANs are still in use, so they must stay off the device's delete list.
                deleteEscapeVlans.removeAll(otherVlans);
            }
        }
    }
}
