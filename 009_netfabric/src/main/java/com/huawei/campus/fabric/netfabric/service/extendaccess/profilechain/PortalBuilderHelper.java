/*
 * Builds device-side AaaPortalServers entries from portal server data and appends them to a list
 * the caller supplies. The two create methods map primary and backup PortalServer input with the
 * Replace operation, a DTLS-aware port, an optional IPv6 server IP and URL, and a VPN binding. The
 * delete method mirrors a stored MgrOrchPortalServer with the Remove operation. The replace path
 * walks the template infos and rebuilds only the servers that the stored profile references,
 * taking backup mode and IPv6 URLs from the stored profiles. All methods are static and share no
 * state, so the caller owns the output list and must pass a mutable one.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.CommonInfo;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.DtlsUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.AuthenProfileForUpdateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.PortalServerTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

/**
 * Portal Builder Helper.
 */

public final class PortalBuilderHelper {
    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private PortalBuilderHelper() {
    }

    /**
     * Create Portal Server.
     *
     * @param updateInput input
     * @param aaaPortalServers list to store
     * @param commonInfo common info
     * @param isAccess isAccessDirection
     * @param profileIdMapVpn profileIdMapVpn
     */
    public static void buildCreatePortalServer(AuthenProfileForUpdateInfo updateInput,
        List<AaaPortalServers> aaaPortalServers, CommonInfo commonInfo, boolean isAccess,
        Map<String, List<ProfileVpn>> profileIdMapVpn) {
        // A missing primary portal returns early, so nothing is appended and the list is
        // unchanged.
        PortalServer portalServerParam = updateInput.getPortalServerParam();
        if (portalServerParam == null) {
            return;
        }
        AaaPortalServersBuilder aaaPortalServersBuilder = new AaaPortalServersBuilder();
        // The plain shared-key string is wrapped in the YANG Password type that the device model
        // expects.
        aaaPortalServersBuilder.setKey(new Password(portalServerParam.getPortalSharedKey()));
        // Replace means the device entry for this portal template is overwritten as a whole rather
        // than merged.
        aaaPortalServersBuilder.setOperation(OperationBase.Replace);
        aaaPortalServersBuilder.setPortalTempId(portalServerParam.getPortalServerId());
        aaaPortalServersBuilder.setServerIp(portalServerParam.getPortalIp());
        aaaPortalServersBuilder.setServerName(portalServerParam.getPortalServerName());

        // dtls confs
        aaaPortalServersBuilder.setServerPort(DtlsUtil.buildDtlsPort(commonInfo.isEnableDtls(),
            portalServerParam.isPortalBuiltIn(), portalServerParam.getPortalPort()));
        // The URL starts as the configured value and may be rewritten below when IPv6 is on. The
        // port above comes from DtlsUtil using the DTLS flag, the built-in flag and the configured
        // port.
        aaaPortalServersBuilder.setUrl(portalServerParam.getPortalUrl());

        // ipv6
        if (updateInput.isEnableIpv6() != null && updateInput.isEnableIpv6()) {
            // This runs after the IPv4 IP and URL are set so it can override both. A null
            // isEnableIpv6 counts as disabled.
            buildIpv6ServerIpAndUrl(portalServerParam, aaaPortalServersBuilder);
        }
        // HTTPS redirect for wired users is always turned on, whatever the input says.
        aaaPortalServersBuilder.setWiredHttpsRedirect(true);
        aaaPortalServersBuilder.setPortalBuiltIn(portalServerParam.isPortalBuiltIn());
        aaaPortalServersBuilder.setPortalUserSyncEnable(portalServerParam.isPortalUserSyncEnable());
        aaaPortalServersBuilder.setSyncInterval(portalServerParam.getSyncInterval());
        aaaPortalServersBuilder.setSyncMaxTimes(portalServerParam.getSyncMaxTimes());

        // The primary is flagged as backup mode only when a backup portal exists; otherwise the
        // field is left unset.
        if (null != updateInput.getBackupPortalServerParam()) {
            aaaPortalServersBuilder.setBackupMode(true);
        }

        // The VPN and source-interface binding is added only for the non-access direction; see
        // buildVpnName.
        buildVpnName(commonInfo.getDeviceId(), profileIdMapVpn, aaaPortalServersBuilder, isAccess,
            portalServerParam.getPortalServerId());

        // The entry is appended, not deduplicated, so calling this twice adds two entries.
        aaaPortalServers.add(aaaPortalServersBuilder.build());
    }

    /**
     * Create backup Portal Server.
     *
     * @param updateInput input
     * @param aaaPortalServers list to store
     * @param commonInfo common info
     * @param isAccess isAccessDirection
     * @param profileIdMapVpn profileIdMapVpn
     */
    public static void buildCreateBackupPortalServer(AuthenProfileForUpdateInfo updateInput,
        List<AaaPortalServers> aaaPortalServers, CommonInfo commonInfo, boolean isAccess,
        Map<String, List<ProfileVpn>> profileIdMapVpn) {
        // The same mapping is applied to the backup portal parameters; a null backup adds nothing.
        PortalServer portalServerParam = updateInput.getBackupPortalServerParam();
        if (portalServerParam == null) {
            return;
        }
        AaaPortalServersBuilder aaaPortalServersBuilder = new AaaPortalServersBuilder();
        aaaPortalServersBuilder.setKey(new Password(portalServerParam.getPortalSharedKey()));
        aaaPortalServersBuilder.setOperation(OperationBase.Replace);
        aaaPortalServersBuilder.setPortalTempId(portalServerParam.getPortalServerId());
        aaaPortalServersBuilder.setServerIp(portalServerParam.getPortalIp());
        aaaPortalServersBuilder.setServerName(portalServerParam.getPortalServerName());

        // dtls confs
        aaaPortalServersBuilder.setServerPort(DtlsUtil.buildDtlsPort(commonInfo.isEnableDtls(),
            portalServerParam.isPortalBuiltIn(), portalServerParam.getPortalPort()));
        aaaPortalServersBuilder.setUrl(portalServerParam.getPortalUrl());

        // ipv6
        if (updateInput.isEnableIpv6() != null && updateInput.isEnableIpv6()) {
            buildIpv6ServerIpAndUrl(portalServerParam, aaaPortalServersBuilder);
        }
        aaaPortalServersBuilder.setWiredHttpsRedirect(true);
        aaaPortalServersBuilder.setPortalBuiltIn(portalServerParam.isPortalBuiltIn());
        aaaPortalServersBuilder.setPortalUserSyncEnable(portalServerParam.isPortalUserSyncEnable());
        aaaPortalServersBuilder.setSyncInterval(portalServerParam.getSyncInterval());
        aaaPortalServersBuilder.setSyncMaxTimes(portalServerParam.getSyncMaxTimes());
        // Unlike the primary path, the backup entry always carries backup mode true.
        aaaPortalServersBuilder.setBackupMode(true);

        // The VPN lookup uses the backup server's own id, so it can resolve to a different VPN
        // than the primary.
        buildVpnName(commonInfo.getDeviceId(), profileIdMapVpn, aaaPortalServersBuilder, isAccess,
            portalServerParam.getPortalServerId());

        aaaPortalServers.add(aaaPortalServersBuilder.build());
    }

    /**
     * Delete Portal Server.
     *
     * @param portalServer portal server
     * @param aaaPortalServers list to store
     */
    public static void buildDeletePortalServer(MgrOrchPortalServer portalServer,
        List<AaaPortalServers> aaaPortalServers) {
        // The delete entry is built from the stored record rather than request input, so it names
        // exactly what was configured on the device.
        AaaPortalServersBuilder oldAaaPortalServersBuilder = new AaaPortalServersBuilder();
        oldAaaPortalServersBuilder.setKey(new Password(portalServer.getPortalSharedKey()));
        // Remove tells the device to delete the portal template that this entry identifies.
        oldAaaPortalServersBuilder.setOperation(OperationBase.Remove);
        oldAaaPortalServersBuilder.setPortalTempId(portalServer.getPortalServerId());
        oldAaaPortalServersBuilder.setServerIp(portalServer.getPortalIp());
        oldAaaPortalServersBuilder.setServerName(portalServer.getPortalServerName());
        // The stored port number is used as is, with no DTLS calculation, and no IPv6 rewriting
        // happens on this path.
        oldAaaPortalServersBuilder.setServerPort(portalServer.getPortalPortNum());
        oldAaaPortalServersBuilder.setUrl(portalServer.getPortalUrl());
        oldAaaPortalServersBuilder.setWiredHttpsRedirect(true);

        // The VPN instance is copied from the stored record instead of being looked up in the
        // profile VPN map.
        oldAaaPortalServersBuilder.setVpnInstanceName(portalServer.getVpnInstanceName());
        oldAaaPortalServersBuilder.setPortalBuiltIn(portalServer.isPortalBuiltIn());
        oldAaaPortalServersBuilder.setPortalUserSyncEnable(portalServer.isPortalUserSyncEnable());
        oldAaaPortalServersBuilder.setSyncInterval(portalServer.getSyncInterval());
        oldAaaPortalServersBuilder.setSyncMaxTimes(portalServer.getSyncMaxTimes());
        aaaPortalServers.add(oldAaaPortalServersBuilder.build());
    }

    /**
     * Replace PortalServer.
     *
     * @param profileServerInput input
     * @param dbExistEntity dbExistEntity
     * @param commonInfo commonInfo
     * @param profileIdMapVpn profileIdMapVpn
     * @param aaaPortalServers store aaaPortalServers
     */
    public static void repalcePortalServer(MgrorchUpdateProfileServerInput profileServerInput,
        MgrOrchAuthProfileEntity dbExistEntity, CommonInfo commonInfo, Map<String, List<ProfileVpn>> profileIdMapVpn,
        List<AaaPortalServers> aaaPortalServers) {

        // A null or empty template list returns early, so nothing is appended.
        if (CollectionUtil.isCollectionEmpty(profileServerInput.getPortalServerTemplateInfo())) {
            return;
        }
        for (PortalServerTemplateInfo portalServer : profileServerInput.getPortalServerTemplateInfo()) {
            // Null entries are skipped, as are templates whose id is not used as a primary or
            // backup portal in the stored profile.
            if (null == portalServer || !portalNeedToReplace(dbExistEntity, portalServer)) {
                continue;
            }
            AaaPortalServersBuilder portalServersBuilder = new AaaPortalServersBuilder();
            // Unlike the create paths, the key is set as the template returns it, without wrapping
            // it in a new Password.
            portalServersBuilder.setKey(portalServer.getPortalSharedKey());
            portalServersBuilder.setOperation(OperationBase.Replace);
            portalServersBuilder.setPortalTempId(portalServer.getPortalServerId());
            portalServersBuilder.setServerIp(portalServer.getPortalIp());
            portalServersBuilder.setServerName(portalServer.getPortalServerName());
            // The port follows the same DTLS rule as the create paths.
            portalServersBuilder.setServerPort(DtlsUtil.buildDtlsPort(commonInfo.isEnableDtls(),
                portalServer.isPortalBuiltIn(), portalServer.getPortalPort()));
            portalServersBuilder.setUrl(portalServer.getPortalUrl());
            portalServersBuilder.setWiredHttpsRedirect(true);
            portalServersBuilder.setPortalBuiltIn(portalServer.isPortalBuiltIn());
            portalServersBuilder.setPortalUserSyncEnable(portalServer.isPortalUserSyncEnable());
            portalServersBuilder.setSyncInterval(portalServer.getSyncInterval());
            portalServersBuilder.setSyncMaxTimes(portalServer.getSyncMaxTimes());

            // Backup mode and, for IPv6-enabled profiles, the URL are taken from the stored
            // profiles after the template values have been set.
            replacePortalUrl(portalServersBuilder, dbExistEntity, portalServer);

            // Direction is inferred from the first stored profile only: no RADIUS server means the
            // access direction, which skips the VPN binding. get(0) is safe because
            // portalNeedToReplace returned true only for a non-empty profile list.
            boolean isAccess = null == dbExistEntity.getAuthProfiles().get(0).getRadiusServer();

            buildVpnName(commonInfo.getDeviceId(), profileIdMapVpn, portalServersBuilder, isAccess,
                portalServer.getPortalServerId());

            // One entry is appended for each matching template, so duplicate template ids produce
            // duplicate entries.
            aaaPortalServers.add(portalServersBuilder.build());
        }
    }

    /**
     * Portal Replace Flag.
     *
     * @param authenPortalEntity entity from db
     * @param portalServer portalServer
     * @return flag
     */
    public static boolean portalNeedToReplace(MgrOrchAuthProfileEntity authenPortalEntity,
        PortalServerTemplateInfo portalServer) {
        // A null entity or an empty profile list returns false, so repalcePortalServer skips every
        // template.
        if (null == authenPortalEntity || CollectionUtil.isCollectionEmpty(authenPortalEntity.getAuthProfiles())) {
            return false;
        }
        // Because && binds tighter than ||, each null check guards only its own comparison. For
        // example, a template with id "p2" matches a profile whose primary is "p1" and whose
        // backup is "p2". Stored server ids are assumed non-null, since equals is called on them.
        return authenPortalEntity.getAuthProfiles().stream()
                .filter(profile -> null != profile.getPortalServer()
                        && profile.getPortalServer().getPortalServerId().equals(portalServer.getPortalServerId())
                        || null != profile.getBackUpPortalServer()
                        && profile.getBackUpPortalServer().getPortalServerId()
                            .equals(portalServer.getPortalServerId()))
                .findAny().isPresent();
    }

    /**
     * replacePortalUrl.
     *
     * @param aaaPortalServersBuilder aaaPortalServers builder
     * @param dbExistEntity profile
     * @param portalServer entity
     */
    private static void replacePortalUrl(AaaPortalServersBuilder aaaPortalServersBuilder,
        MgrOrchAuthProfileEntity dbExistEntity, PortalServerTemplateInfo portalServer) {
        // 判断IPv6是否开启，并且需要判断需要修改的portal是IPv6还是IPv4
        for (MgrOrchAuthenProfile profile : dbExistEntity.getAuthProfiles()) {
            // Every stored profile is checked, so when several profiles reference the same id, the
            // last match sets backup mode.
            if (null != profile.getPortalServer()
                && aaaPortalServersBuilder.getPortalTempId().equals(profile.getPortalServer().getPortalServerId())) {
                aaaPortalServersBuilder.setBackupMode(profile.getPortalServer().isBackUpMode());
            }
            if (null != profile.getBackUpPortalServer()
                && aaaPortalServersBuilder.getPortalTempId()
                .equals(profile.getBackUpPortalServer().getPortalServerId())) {
                aaaPortalServersBuilder.setBackupMode(profile.getBackUpPortalServer().isBackUpMode());
            }

            // 不是ipv6，或者不是同一个portal直接跳过
            if (!isIpv6AndSamePortal(aaaPortalServersBuilder, profile)) {
                // Profiles that lack IPv6 or do not reference this portal leave the URL untouched.
                continue;
            }

            // The builder URL must be non-null here, or contains would throw.
            String url = aaaPortalServersBuilder.getUrl();
            String urlIPOrDomain = StringUtil.isNotEmpty(portalServer.getPortalDomain())
                ? portalServer.getPortalDomain() : "[" + portalServer.getPortalIpv6() + "]";

            // Any "https" substring selects port 19008; every other URL is rebuilt as http on port
            // 8445, and the original path and port are discarded.
            if (url.contains("https")) {
                aaaPortalServersBuilder.setUrl(String.format(
                    Locale.ENGLISH, "https://%s:19008/portal", urlIPOrDomain));
            } else {
                aaaPortalServersBuilder.setUrl(String.format(
                    Locale.ENGLISH, "http://%s:8445/portal", urlIPOrDomain));
            }
        }
    }

    private static void buildIpv6ServerIpAndUrl(PortalServer portalServerParam,
        AaaPortalServersBuilder aaaPortalServersBuilder) {
        String ipv6 = portalServerParam.getPortalIpv6();
        // Only a null IPv6 address falls back to the domain; an empty IPv6 string is kept and then
        // fails the check below.
        ipv6 = ipv6 == null ? portalServerParam.getPortalDomain() : ipv6;
        // When neither an IPv6 address nor a domain is present, the IPv4 server IP and URL set by
        // the caller stay as they are.
        if (StringUtil.isNotEmpty(ipv6)) {
            aaaPortalServersBuilder.setServerIp(portalServerParam.getPortalIp() + "," + ipv6);
            // The configured URL must be non-null for the scheme test below.
            String url = portalServerParam.getPortalUrl();
            // The scheme is chosen by whether the configured URL contains "https" anywhere.
            // An IPv6 address is bracketed because IPv6 literals in URLs require it; a domain
            // is not.
            String host = null == portalServerParam.getPortalIpv6() ? ipv6 : "[" + ipv6 + "]";
            if (url.contains("https")) {
                aaaPortalServersBuilder.setUrl(
                    String.format(Locale.ENGLISH, "https://%s:19008/portal", host));
            } else {
                aaaPortalServersBuilder.setUrl(
                    String.format(Locale.ENGLISH, "http://%s:8445/portal", host));
            }
        }
    }

    /**
     * True only when the stored profile has IPv6 enabled and references the builder's portal id as
     * its primary or backup.
     */
    private static boolean isIpv6AndSamePortal(AaaPortalServersBuilder aaaPortalServersBuilder,
        MgrOrchAuthenProfile profile) {
        return profile.isEnableIpv6() && isSamePortal(aaaPortalServersBuilder, profile);
    }

    /**
     * Uses the same primary-or-backup id match as portalNeedToReplace, but against the template id
     * already set on the builder.
     */
    private static boolean isSamePortal(AaaPortalServersBuilder aaaPortalServersBuilder, MgrOrchAuthenProfile profile) {
        return null != profile.getPortalServer()
            && aaaPortalServersBuilder.getPortalTempId().equals(profile.getPortalServer().getPortalServerId())
            || null != profile.getBackUpPortalServer()
            && aaaPortalServersBuilder.getPortalTempId().equals(profile.getBackUpPortalServer().getPortalServerId());
    }

    /**
     * buildVpnName.
     *
     * @param deviceId deviceId
     * @param profileIdMapVpn map
     * @param aaaPortalServersBuilder builder
     * @param isAccess isAccess
     * @param portalServerId id
     */
    private static void buildVpnName(String deviceId, Map<String, List<ProfileVpn>> profileIdMapVpn,
        AaaPortalServersBuilder aaaPortalServersBuilder, boolean isAccess, String portalServerId) {
        // The access direction gets no control point, VPN instance or source interface at all.
        if (isAccess) {
            return;
        }

        // The map is looked up by device id, not by profile or portal id. An absent or empty list
        // leaves the builder untouched.
        List<ProfileVpn> profileVpns = profileIdMapVpn.get(deviceId);
        if (CollectionUtil.isCollectionEmpty(profileVpns)) {
            return;
        }
        // Both values stay null unless a matching entry sets them.
        String vpnName = null;
        String sourceInterface = null;
        // The first "_public_" entry gives a default source interface for portals that have no
        // entry of their own; the VPN name stays null.
        for (ProfileVpn profileVpn : profileVpns) {
            if ("_public_".equals(profileVpn.getProfileVpn())) {
                sourceInterface = profileVpn.getSourceInterface();
                break;
            }
        }
        // Every entry whose profile id equals the portal id overwrites both values, so the last
        // match wins, and its source interface replaces the public default.
        for (ProfileVpn profileVpn : profileVpns) {
            if (portalServerId.equals(profileVpn.getProfileId())) {
                vpnName = profileVpn.getProfileVpn();
                sourceInterface = profileVpn.getSourceInterface();
            }
        }
        // The control point is set whenever the device has any VPN entries, even when no entry
        // matched the portal.
        aaaPortalServersBuilder.setControlPoint(Boolean.TRUE);
        aaaPortalServersBuilder.setVpnInstanceName(vpnName);
        aaaPortalServersBuilder.setSourceInterface(sourceInterface);
    }
}
