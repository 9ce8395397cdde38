/*
 * Checks whether a RADIUS or portal profile is marked as built-in, and fills an
 * AuthenProfilesBuilder from an AuthenticationProfileDto for one access device.
 * setAuthenProfileBuilder copies the profile's flags directly. It passes the device id from the
 * LinksModel to MgrOrchModelBuilderUtil and MgrOrchUtil to build the server parameters. The RADIUS
 * profile id drives both the RADIUS server parameter and the VPN instance and source interface
 * given to author servers in mode 0. build4IaeIds adds the IAE addresses of a built-in RADIUS
 * profile to a list the caller supplies.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ServerInfoModel;
import com.huawei.campus.fabric.spi.portal.PortalServiceSpi;
import com.huawei.campus.fabric.spi.radius.RadiusServiceSpi;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.AuthorServerDto;
import com.huawei.campus.profile.client.model.IaeServerContent;
import com.huawei.campus.profile.client.model.PortalServerProfileDto;
import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServersBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.BackupPortalServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.BackupPortalServerParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param.AuthenProfilesBuilder;

/**
 * A final class with a private constructor, so it is used only through its static helpers.
 */
public final class AuthenProfileCheckAndBuildUtil {
    private AuthenProfileCheckAndBuildUtil() { }

    /**
     * Returns true only when the id is non-empty and the profile, fetched without cache, has its
     * server type tag equal to TRUE. An empty id, a missing profile or a null tag all give false.
     * Lookup failures surface as BaseException.
     */
    public static Boolean isInRadius(String tenantId, String radiusProfileId) throws BaseException {
        if (StringUtil.isNotEmpty(radiusProfileId)) {
            RadiusServerProfile radiusServerProfile = RadiusServiceSpi.getRadiusServerProfileWithoutCacheByID(tenantId,
                    radiusProfileId);
            return radiusServerProfile != null && Boolean.TRUE.equals(radiusServerProfile.getRadiusServerTypeTag());
        }
        return false;
    }

    /**
     * Same rule as isInRadius, applied to the portal profile's builtInServerEnable flag. A null
     * flag counts as not built-in.
     */
    public static Boolean isInProtal(String tenantId, String portalProfileId) throws BaseException {
        if (StringUtil.isNotEmpty(portalProfileId)) {
            PortalServerProfileDto portalServerDto = PortalServiceSpi.getPortalServerWithoutCache(tenantId,
                    portalProfileId);
            return portalServerDto != null && Boolean.TRUE.equals(portalServerDto.getBuiltInServerEnable());
        }
        return false;
    }

    /**
     * Fills the given builder in place, and the caller builds it afterwards. authenProfile and
     * linksModel must be non-null. getPortalEnable must also be non-null, because the if below
     * unboxes it.
     */
    public static void setAuthenProfileBuilder(AuthenProfilesBuilder authenProfilesBuilder,
                                               AuthenticationProfileDto authenProfile, String tenantId,
                                               String fabricId, LinksModel linksModel) throws BaseException {
        // Author servers are converted first. The DTO's author server list is iterated, so it must
        // be non-null. An empty list gives an empty result.
        authenProfilesBuilder.setAuthorServers(change2AuthorServer(fabricId, linksModel.getAccDevId(),
                authenProfile.getAuthorServers(), authenProfile.getRadiusProfileId()));
        authenProfilesBuilder.setAuthProfileId(authenProfile.getId());
        authenProfilesBuilder.setAuthProfileName(authenProfile.getName());
        authenProfilesBuilder.setDomain(authenProfile.getDomain());
        authenProfilesBuilder.setDot1xEnable(authenProfile.getDot1xEnable());
        authenProfilesBuilder.setMacEnable(authenProfile.getMacAuthenEnable());
        authenProfilesBuilder.setPortalEnable(authenProfile.getPortalEnable());
        authenProfilesBuilder.setVoiceAuthEnable(authenProfile.getVoiceAuthEnable());
        authenProfilesBuilder.setMacBypassAuth(authenProfile.getMacBypassAuth());
        authenProfilesBuilder.setRedirectUrlEnable(authenProfile.getRedirectUrlEnable());
        authenProfilesBuilder.setMacProtocol(authenProfile.getMacProtocol());
        // The auth model is set only when present, so a null model leaves the builder's value
        // untouched.
        Optional.ofNullable(authenProfile.getAuthModel())
                .ifPresent(model -> authenProfilesBuilder.setAuthModel(model));
        // Main portal parameters are built only when portal is enabled. The backup portal is added
        // only when a backup id is also set; otherwise the backup field stays unset.
        if (authenProfile.getPortalEnable()) {
            authenProfilesBuilder.setPortalServerParam(MgrOrchModelBuilderUtil.change2PortalServer(
                    tenantId, fabricId, linksModel.getAccDevId(), authenProfile.getPortalProfileId()));
            if (authenProfile.getBackupPortalProfileId() != null) {
                PortalServer portalServer =
                        MgrOrchModelBuilderUtil.change2PortalServer(tenantId, fabricId, linksModel.getAccDevId(),
                                authenProfile.getBackupPortalProfileId());
                BackupPortalServerParam portalServerParam =
                        new BackupPortalServerParamBuilder(portalServer).build();
                authenProfilesBuilder.setBackupPortalServerParam(portalServerParam);
            }
        }
        authenProfilesBuilder.setEnableIpv6(authenProfile.getEnableIpv6());
        // The RADIUS server parameter is always built, whatever the portal setting is.
        authenProfilesBuilder.setRadiusServerParam(MgrOrchModelBuilderUtil.change2RadiusServer(
                tenantId, fabricId, linksModel.getAccDevId(), authenProfile.getRadiusProfileId()));
        // There are three cases. A null flag is written as an explicit false. A false flag copies
        // only the flag. A true flag also copies the model, retry and user VLAN, plus the service
        // scheme when a critical scheme id exists.
        if (null != authenProfile.getCriticalRadiusEnable()) {
            authenProfilesBuilder.setCriticalRadiusEnable(authenProfile.getCriticalRadiusEnable());
            if (authenProfile.getCriticalRadiusEnable()) {
                authenProfilesBuilder.setCriticalModel(authenProfile.getCriticalModel());
                authenProfilesBuilder.setCriticalRadiusRetry(authenProfile.getCriticalRadiusRetry());
                authenProfilesBuilder.setCriticalRadiusUserVlan(authenProfile.getCriticalRadiusUserVlan());

                if (null != authenProfile.getCriticalSchemeId()) {
                    authenProfilesBuilder.setServiceSchemeParam(MgrOrchModelBuilderUtil.change2ServiceScheme(tenantId,
                            authenProfile.getCriticalSchemeId(), linksModel.getAccDevId()));
                }
            }
        } else {
            authenProfilesBuilder.setCriticalRadiusEnable(false);
        }
        authenProfilesBuilder.setMacReauth(authenProfile.getMacReauth());
        authenProfilesBuilder.setMacReauthTime(authenProfile.getMacReauthTime());
    }

    /**
     * Builds one AuthorServers per DTO, in list order. The VPN instance and source interface are
     * resolved once per call, from the fabric's server info for this RADIUS profile, and reused
     * for every entry.
     */
    private static List<AuthorServers> change2AuthorServer(String fabricId, String deviceId,
                                                           List<AuthorServerDto> authorServers, String radiusId)
            throws BaseException {
        List<AuthorServers> authors = new ArrayList<>();
        List<ServerInfoModel> serverInfoModel = MgrOrchUtil.getServerInfoModels(fabricId, radiusId);
        String vpnInstance = MgrOrchModelBuilderUtil.getVpnInstance(deviceId, serverInfoModel);
        String sourceInterface = MgrOrchModelBuilderUtil.getSourceInterface(deviceId, serverInfoModel);
        for (AuthorServerDto author : authorServers) {
            AuthorServersBuilder authorServersBuilder = new AuthorServersBuilder();
            authorServersBuilder.setAuthorIp(author.getAuthorIP());
            // The stored key is wrapped as-is in the generated Password type, with no
            // transformation here.
            authorServersBuilder.setAuthorKey(new org.opendaylight.yang.gen.v1.urn
                    .huawei.yang.huawei.ac.pub.type.rev160115.Password(author.getAuthorKey()));
            authorServersBuilder.setAuthorMode(author.getAuthorMode());
            // Comparing against Integer 0 also handles a null mode. Mode 0 gets the shared VPN
            // instance and source interface, while mode 1 or null leaves both unset.
            if (Integer.valueOf(0).equals(author.getAuthorMode())) {
                authorServersBuilder.setVpnInstanceName(vpnInstance);
                authorServersBuilder.setSourceInterface(sourceInterface);
            }
            authors.add(authorServersBuilder.build());
        }
        return authors;
    }

    /**
     * Appends only when the profile's type tag is TRUE. In that case it adds every IAE IP in the
     * profile's list. If the list is empty, it adds the SOUTH_OUTER_IP environment value instead,
     * which is null when that variable is unset. A null or non-built-in profile adds nothing.
     */
    public static void build4IaeIds(List<String> iaes, RadiusServerProfile profile) {
        if (profile != null && profile.getRadiusServerTypeTag() != null && profile.getRadiusServerTypeTag()) {
            if (!CollectionUtil.isCollectionEmpty(profile.getIaeDtoList())) {
                iaes.addAll(profile.getIaeDtoList().stream().map(IaeServerContent::getIaeIp)
                        .collect(Collectors.toList()));
            } else {
                iaes.add(System.getenv("SOUTH_OUTER_IP"));
            }
        }
    }
}
