/*
 * Static helpers that turn master and backup RADIUS server lists and RADIUS attribute flags from
 * the update model into device configuration objects. They also check whether a stored auth
 * profile entity already references a given RADIUS server or auth profile id. Three methods count
 * how many stored auth profiles reference each RADIUS server, portal server or critical scheme,
 * keyed by that server or scheme id. One method picks the ProfileVpn entries that belong to a
 * device. The methods share no state apart from the logger, and each reads only its arguments. The
 * build methods return null, not an empty list, when they get no input entries, so callers must
 * handle null.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.RadiusServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttributes;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.DisableAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.DisableAttributeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AccountingServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AccountingServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AuthenticationServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AuthenticationServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * handler util
 */
public final class HandlerUtil {
    /**
     * Only getProfileIdMapVpn writes to this logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(HandlerUtil.class);

    /**
     * Every member is static, so the class is never instantiated.
     */
    private HandlerUtil() {
    }

    /**
     * build accounting server
     *
     * @param masterAccountServers master accounting servers
     * @param backupAccountServers backup accounting servers
     * @param shareKey share key
     * @return accounting list
     */
    public static List<AccountingServer> build4AcctServer(List<MasterAccountServers> masterAccountServers,
        List<BackupAccountServers> backupAccountServers, Password shareKey) {
        // When neither list has entries by CollectionUtil's check, the caller gets null rather
        // than an empty list.
        if (CollectionUtil.isCollectionEmpty(masterAccountServers)
            && CollectionUtil.isCollectionEmpty(backupAccountServers)) {
            return null;
        }
        // Masters are added first and backups after, so the result holds all masters in input
        // order followed by all backups. Every entry gets the same shared key.
        List<AccountingServer> authenticationServers = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(masterAccountServers)) {
            for (MasterAccountServers masterAccountServer : masterAccountServers) {
                AccountingServerBuilder authenticationServerBuilder = new AccountingServerBuilder();
                authenticationServerBuilder.setPort(masterAccountServer.getPort());
                authenticationServerBuilder.setServerIpAddress(masterAccountServer.getAddress());
                authenticationServerBuilder.setSharedKey(shareKey);
                // shortValue keeps only the low 16 bits, so a weight of 70000 becomes 4464. A
                // missing weight throws NullPointerException here.
                authenticationServerBuilder.setWeight(masterAccountServer.getWeight().shortValue());
                authenticationServers.add(authenticationServerBuilder.build());
            }
        }
        // Backups get the same field mapping as masters. The result does not mark which entries
        // were backups; only their position after the masters tells them apart.
        if (!CollectionUtil.isCollectionEmpty(backupAccountServers)) {
            for (BackupAccountServers backupAccountServer : backupAccountServers) {
                AccountingServerBuilder accountServerBuilder = new AccountingServerBuilder();
                accountServerBuilder.setPort(backupAccountServer.getPort());
                accountServerBuilder.setServerIpAddress(backupAccountServer.getAddress());
                accountServerBuilder.setSharedKey(shareKey);
                accountServerBuilder.setWeight(backupAccountServer.getWeight().shortValue());
                authenticationServers.add(accountServerBuilder.build());
            }
        }
        return authenticationServers;
    }

    /**
     * build authentication server
     *
     * @param masterAuthServers master authentication servers
     * @param backupAuthServers backup authentication servers
     * @param shareKey share key
     * @return authentication server list
     */
    public static List<AuthenticationServer> build4AuthenServer(List<MasterAuthServers> masterAuthServers,
        List<BackupAuthServers> backupAuthServers, Password shareKey) {
        // This is the same null-on-no-input rule as build4AcctServer.
        if (CollectionUtil.isCollectionEmpty(masterAuthServers) && CollectionUtil.isCollectionEmpty(backupAuthServers)) {
            return null;
        }
        // Entries are ordered masters then backups, all with the same shared key and the same
        // short narrowing of the weight.
        List<AuthenticationServer> authenticationServers = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(masterAuthServers)) {
            for (MasterAuthServers masterAuthenServer : masterAuthServers) {
                AuthenticationServerBuilder authenticationServerBuilder = new AuthenticationServerBuilder();
                authenticationServerBuilder.setPort(masterAuthenServer.getPort());
                authenticationServerBuilder.setServerIpAddress(masterAuthenServer.getAddress());
                authenticationServerBuilder.setSharedKey(shareKey);
                authenticationServerBuilder.setWeight(masterAuthenServer.getWeight().shortValue());
                authenticationServers.add(authenticationServerBuilder.build());
            }
        }
        if (!CollectionUtil.isCollectionEmpty(backupAuthServers)) {
            for (BackupAuthServers backupAuthenServer : backupAuthServers) {
                AuthenticationServerBuilder authenticationServerBuilder = new AuthenticationServerBuilder();
                authenticationServerBuilder.setPort(backupAuthenServer.getPort());
                authenticationServerBuilder.setServerIpAddress(backupAuthenServer.getAddress());
                authenticationServerBuilder.setSharedKey(shareKey);
                authenticationServerBuilder.setWeight(backupAuthenServer.getWeight().shortValue());
                authenticationServers.add(authenticationServerBuilder.build());
            }
        }
        return authenticationServers;
    }

    /**
     * build disable radius attribute
     *
     * @param radiusAttributes radius attributes
     * @return disable radius attribute
     */
    public static List<DisableAttribute> build4DisableAttr(List<RadiusAttributes> radiusAttributes) {
        // An empty input yields null, not an empty list.
        if (CollectionUtil.isCollectionEmpty(radiusAttributes)) {
            return null;
        }
        List<DisableAttribute> diAttributes = new ArrayList<>();
        for (RadiusAttributes radiusAttribute : radiusAttributes) {
            DisableAttributeBuilder disableAttributeBuilder = new DisableAttributeBuilder();
            disableAttributeBuilder.setAttributeName(radiusAttribute.getAttributeName());
            // getOption can return null when neither flag is set. The entry is still added,
            // carrying only the attribute name.
            disableAttributeBuilder.setOption(getOption(radiusAttribute));
            diAttributes.add(disableAttributeBuilder.build());
        }
        return diAttributes;
    }

    /**
     * get option
     *
     * @param radiusAttribute radius attribute
     * @return option
     */
    public static DisableAttribute.Option getOption(RadiusAttributes radiusAttribute) {
        // The combined case must be tested first, because the single-flag checks below would
        // otherwise return Receive when both flags are true.
        if (radiusAttribute.isDisableReceive() && radiusAttribute.isDisableSend()) {
            return DisableAttribute.Option.ReceiveAndSend;
        }
        if (radiusAttribute.isDisableReceive()) {
            return DisableAttribute.Option.Receive;
        }
        if (radiusAttribute.isDisableSend()) {
            return DisableAttribute.Option.Send;
        }
        // If neither receive nor send is disabled there is no option, and null is returned.
        return null;
    }

    /**
     * judge radius need to replace
     *
     * @param authenPortalEntity authen portal entity
     * @param radiusSever radius server
     * @return boolean
     */
    public static boolean radiusNeedToReplace(MgrOrchAuthProfileEntity authenPortalEntity,
        RadiusServer radiusSever) {
        // A null entity or an entity with no profiles gives false. Otherwise the result is true as
        // soon as any stored profile points at the same RADIUS server id.
        if (null != authenPortalEntity && !CollectionUtil.isCollectionEmpty(authenPortalEntity.getAuthProfiles())) {
            for (MgrOrchAuthenProfile authen : authenPortalEntity.getAuthProfiles()) {
                // Profiles without a RADIUS server are skipped. equals is called on the input
                // server's id, so that id must be non-null.
                if (null != authen.getRadiusServer()
                    && radiusSever.getRadiusServerId().equals(authen.getRadiusServer().getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * judge authen need to replace.
     *
     * @param authenPortalEntity authen portal entity
     * @param authenProfile authen profile
     * @return boolean
     */
    public static boolean authenNeedToReplace(MgrOrchAuthProfileEntity authenPortalEntity,
        AuthenProfileForUpdateInfo authenProfile) {
        // This matches on auth profile id. Unlike radiusNeedToReplace it does not skip null
        // entries, and it calls equals on each stored profile's id.
        if (null != authenPortalEntity && !CollectionUtil.isCollectionEmpty(authenPortalEntity.getAuthProfiles())) {
            for (MgrOrchAuthenProfile authen : authenPortalEntity.getAuthProfiles()) {
                if (authen.getAuthProfileId().equals(authenProfile.getAuthProfileId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * get radius used num
     *
     * @param authenProfile authen profile
     * @param authenPortalEntity authen portal entity
     * @return map
     */
    public static Map<String, Long> getUsedNum4Radius(AuthenProfileForUpdateInfo authenProfile,
        MgrOrchAuthProfileEntity authenPortalEntity) {
        // Unlike the two checks above, neither the entity nor its profile list is null-checked
        // here. Null profiles and profiles without a RADIUS server are dropped before counting.
        List<MgrOrchAuthenProfile> containRadius = authenPortalEntity.getAuthProfiles()
            .stream()
            .filter(val -> null != val && null != val.getRadiusServer())
            .collect(Collectors.toList());
        // Counts are grouped by RADIUS server id. For example, profiles referencing R1, R1 and R2
        // give {R1=2, R2=1}.
        if (!CollectionUtil.isCollectionEmpty(containRadius)) {
            return containRadius.stream()
                .collect(Collectors.groupingBy(val -> val.getRadiusServer().getId(),
                    Collectors.counting()));
        }
        // Collections.emptyMap is immutable, so callers must not add to the empty result.
        return Collections.emptyMap();
    }

    /**
     * get portal used num
     *
     * @param authenProfile authen profile
     * @param authenPortalEntity authen portal entity
     * @return map
     */
    public static Map<String, Long> getUsedNum4Portal(AuthenProfileForUpdateInfo authenProfile,
        MgrOrchAuthProfileEntity authenPortalEntity) {
        // These are the profiles that have a primary portal server, counted by that server's id
        // below.
        List<MgrOrchAuthenProfile> containPortals = authenPortalEntity.getAuthProfiles()
            .stream()
            .filter(profile -> null != profile && null != profile.getPortalServer())
            .collect(Collectors.toList());
        // Profiles with a backup portal server are collected separately. For example, one profile
        // with primary P and backup B adds 1 to P and 1 to B.
        List<MgrOrchAuthenProfile> containBackUpPortals = authenPortalEntity.getAuthProfiles()
            .stream()
            .filter(profile -> null != profile && null != profile.getBackUpPortalServer())
            .collect(Collectors.toList());
        // The map is built when either list has entries. A profile with only a backup server still
        // gets counted.
        if (!CollectionUtil.isCollectionEmpty(containPortals)
            || !CollectionUtil.isCollectionEmpty(containBackUpPortals)) {
            // Primary entries are keyed by the primary portal server id, backup entries by the
            // backup portal server id.
            Map<String, Long> id2num = containPortals.stream()
                .collect(Collectors
                    .groupingBy(profile -> profile.getPortalServer().getPortalServerId(), Collectors.counting()));
            // merge adds 1 per backup reference on top of any primary count. If server P is
            // primary in profile A and backup in profile B, P maps to 2.
            containBackUpPortals.forEach(profile -> id2num
                .merge(profile.getBackUpPortalServer().getPortalServerId(), 1L, Long::sum));
            return id2num;
        }
        // This immutable empty map is returned only when no profile has a primary or a backup
        // portal server.
        return Collections.emptyMap();
    }

    /**
     * get profile vpn
     *
     * @param profileServerInput profile server input
     * @param deviceId deviceId
     * @return map
     */
    public static Map<String, List<ProfileVpn>> getProfileIdMapVpn(MgrorchUpdateProfileServerInput profileServerInput,
        String deviceId) {
        // The map is keyed by each ProfileVpn's own device id. Only entries whose id equals
        // deviceId pass the filter, so the result has at most one key, deviceId.
        List<UpdateDeviceInfos> deviceInfos = profileServerInput.getUpdateDeviceInfos();
        // Starting from an empty HashMap means that no matching device yields an empty map rather
        // than null.
        Map<String, List<ProfileVpn>> profileIdMapVpn = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(deviceInfos)) {
            for (UpdateDeviceInfos deviceInfo : deviceInfos) {
                // deviceId must be non-null because equals is called on it.
                if (deviceId.equals(deviceInfo.getDeviceId())) {
                    // Each matching device info replaces the map, so with several matches only the
                    // last one's entries remain. That device's ProfileVpn list must be non-null.
                    profileIdMapVpn = deviceInfo.getProfileVpn().stream().filter
                        (val -> deviceId.equals(val.getDeviceId())).collect(Collectors.groupingBy(ProfileVpn::getDeviceId));
                }
            }
        }
        // The whole map is logged at info level on every call.
        LOGGER.info("profileIdMapVpn is {}", profileIdMapVpn);
        return profileIdMapVpn;
    }

    /**
     * get critical used num
     *
     * @param profileServerInput profile server input
     * @param dbExistEntity db exist entity
     * @return map
     */
    public static Map<String, Long> getUsedNum4Critical(MgrorchUpdateProfileServerInput profileServerInput,
        MgrOrchAuthProfileEntity dbExistEntity) {
        // Counts stored profiles per critical scheme id, in the same way as getUsedNum4Radius, for
        // example {C1=2} when two profiles use scheme C1. The entity's profile list is not
        // null-checked.
        List<MgrOrchAuthenProfile> containCriticals = dbExistEntity.getAuthProfiles()
            .stream()
            .filter(val -> null != val && null != val.getCriticalScheme())
            .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(containCriticals)) {
            return containCriticals.stream()
                .collect(Collectors.groupingBy(val -> val.getCriticalScheme().getCriticalSchemeId(),
                    Collectors.counting()));
        }
        return Collections.emptyMap();
    }
}
