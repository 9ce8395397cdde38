/*
 * Turns the authentication profiles bound to a port into southbound AuthenProfiles entries, plus a
 * per-profile map of server display names. It also runs the built-in RADIUS and portal conflict
 * checks that AuthenProfileValidator calls. buildAuthenProfile queries the profiles once, fills
 * each builder through AuthenProfileCheckAndBuildUtil, then reads server names back from that same
 * builder. The name lookups must therefore run after setAuthenProfileBuilder. The check methods
 * fetch each profile through the SPIs and throw ValidatorException on a conflict.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.spi.authen.AuthenServiceSpi;
import com.huawei.campus.fabric.spi.portal.PortalServiceSpi;
import com.huawei.campus.fabric.spi.radius.RadiusServiceSpi;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.AuthenticationProfileResponse;
import com.huawei.campus.profile.client.model.PortalServerProfileDto;
import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param.AuthenProfiles;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param.AuthenProfilesBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证模板数据构造工具类
 *
 */
public final class AuthenProfileDataTransUtil {
    private static final Logger log = LoggerFactory.getLogger(AuthenProfileDataTransUtil.class);

    private AuthenProfileDataTransUtil() { }

    /**
     * 构建20.Authentication Profile List
     *
     * @param tenantId              租户id
     * @param fabricId              fabricId
     * @param authenProfiles        发给南向的认证模板
     * @param linksModel            端口模板信息
     * @param authenProfileNames    端口下的配置名称
     * @throws BaseException        BaseException
     */
    public static void buildAuthenProfile(String tenantId, String fabricId, List<AuthenProfiles> authenProfiles,
                                          LinksModel linksModel,
                                          Map<String, AuthenProfilePartInfo> authenProfileNames)
            throws BaseException {
        // Ids are deduplicated so each profile is queried once; for example [a, b, a] becomes [a,
        // b]. With no ids on the link, an empty list is still sent to the query.
        List<String> authIds = new ArrayList<>();
        if (null != linksModel.getAuthenProfileIds()) {
            authIds = linksModel.getAuthenProfileIds().stream().distinct().collect(Collectors.toList());
        }
        AuthenticationProfileResponse resp = AuthenServiceSpi.queryAuthProfileByIds(authIds);
        // A null response or empty data adds nothing to either output collection.
        if (null != resp && !CollectionUtil.isCollectionEmpty(resp.getData())) {
            for (AuthenticationProfileDto authenProfile : resp.getData()) {
                String radiusProfileId = authenProfile.getRadiusProfileId();
                String portalProfileId = authenProfile.getPortalProfileId();
                String backupPortalProfileId = authenProfile.getBackupPortalProfileId();
                AuthenProfilesBuilder authenProfilesBuilder = new AuthenProfilesBuilder();
                AuthenProfileCheckAndBuildUtil
                        .setAuthenProfileBuilder(authenProfilesBuilder, authenProfile, tenantId, fabricId, linksModel);
                // The built entry is added now, but the builder stays readable and is used below
                // to look up names.
                authenProfiles.add(authenProfilesBuilder.build());

                // 构造端口名字下发给北向
                AuthenProfilePartInfo authenProfilePartInfo = new AuthenProfilePartInfo();
                authenProfilePartInfo.setAuthenName(authenProfile.getName());
                // Each name is filled only when its server profile is built-in and the builder
                // holds a named parameter. Otherwise that field of the part info stays null.
                authRadiusName(tenantId, radiusProfileId, authenProfilesBuilder, authenProfilePartInfo);
                authPortalName(tenantId, portalProfileId, authenProfilesBuilder, authenProfilePartInfo);
                authBackPortalName(tenantId, backupPortalProfileId, authenProfilesBuilder, authenProfilePartInfo);
                // Keyed by profile id, so if the response repeats an id, the last entry replaces
                // earlier ones.
                authenProfileNames.put(authenProfile.getId(), authenProfilePartInfo);
            }
        }

    }

    /**
     * Copies the RADIUS server name only if isInRadius (an uncached lookup) reports built-in and
     * the builder already carries a RADIUS parameter with a non-null name.
     */
    private static void authRadiusName(String tenantId, String relateId,
                                       AuthenProfilesBuilder authenProfilesBuilder,
                                       AuthenProfilePartInfo authenProfilePartInfo) throws BaseException {
        if (AuthenProfileCheckAndBuildUtil.isInRadius(tenantId, relateId)
                && Objects.nonNull(authenProfilesBuilder.getRadiusServerParam())
                && Objects.nonNull(authenProfilesBuilder.getRadiusServerParam().getRadiusServerName())) {
            authenProfilePartInfo.setRadiusName(authenProfilesBuilder.getRadiusServerParam().getRadiusServerName());
        }
    }

    /**
     * Uses the main portal parameter set by setAuthenProfileBuilder, which exists only when portal
     * was enabled.
     */
    private static void authPortalName(String tenantId, String relateId,
                                       AuthenProfilesBuilder authenProfilesBuilder,
                                       AuthenProfilePartInfo authenProfilePartInfo) throws BaseException {
        if (AuthenProfileCheckAndBuildUtil.isInProtal(tenantId, relateId)
                && Objects.nonNull(authenProfilesBuilder.getPortalServerParam())
                && Objects.nonNull(authenProfilesBuilder.getPortalServerParam().getPortalServerName())) {
            authenProfilePartInfo.setPortalName(authenProfilesBuilder.getPortalServerParam().getPortalServerName());
        }
    }

    private static void authBackPortalName(String tenantId, String relateId,
                                           AuthenProfilesBuilder authenProfilesBuilder,
                                           AuthenProfilePartInfo authenProfilePartInfo) throws BaseException {
        // isInProtal returns false for a null or empty id, so a profile without a backup portal
        // never gets a backup name.
        if (AuthenProfileCheckAndBuildUtil.isInProtal(tenantId, relateId)
                && Objects.nonNull(authenProfilesBuilder.getBackupPortalServerParam())
                && Objects.nonNull(authenProfilesBuilder.getBackupPortalServerParam().getPortalServerName())) {
            authenProfilePartInfo
                    .setBackPortalName(authenProfilesBuilder.getBackupPortalServerParam().getPortalServerName());
        }
    }


    /**
     * Adds each key of the map whose portal server, fetched with the cached lookup, has its
     * built-in flag set to true. The list values of the map are not read.
     */
    public static void collectPortalProfile(Map<String, List<String>> portalIdMap, String tenantId,
                                            Set<String> profiles) throws BaseException {
        for (String portalId : portalIdMap.keySet()) {
            PortalServerProfileDto server = PortalServiceSpi.getPortalServer(tenantId, portalId);
            // A null flag is treated as not built-in, so the profile is not collected.
            if (null != server && null != server.getBuiltInServerEnable()) {
                if (server.getBuiltInServerEnable()) {
                    profiles.add(portalId);
                }
            }
        }
    }

    /**
     * Same collection rule as for portals, based on the RADIUS server type tag.
     */
    public static void collectRadiusProfile(Map<String, List<String>> radiusIdMap, String tenantId,
                                            Set<String> profiles) throws BaseException {
        for (String radiusId : radiusIdMap.keySet()) {
            RadiusServerProfile server = RadiusServiceSpi
                    .getRadiusServerProfileByID(tenantId, radiusId);
            if (null != server && null != server.getRadiusServerTypeTag()) {
                if (server.getRadiusServerTypeTag()) {
                    profiles.add(radiusId);
                }
            }
        }
    }

    /**
     * Skips ids whose profile is not found. A portal that is not built-in (a null flag included)
     * is allowed unless enableDtls is set, in which case the first one found throws. Built-in
     * portals must have distinct IAE IPs. For example, two built-in profiles that share an IAE IP
     * throw on whichever one the set yields second.
     */
    public static void checkSamePortal(Set<String> protalProfileIds, boolean enableDtls, String tenantId)
            throws BaseException {
        Set<String> iaes = new HashSet<>();
        for (String portalProfileId : protalProfileIds) {
            PortalServerProfileDto profile = PortalServiceSpi.getPortalServer(tenantId, portalProfileId);
            if (profile == null) {
                continue;
            }
            if (!Boolean.TRUE.equals(profile.getBuiltInServerEnable())) {
                if (enableDtls) {
                    // 打开dtls开关，又使用外置portal，需要报错
                    throw new ValidatorException("security.access.validator.dtls.portal.error.0x014c0018");
                }
                continue;
            }
            // HashSet accepts null, so two built-in profiles both lacking an IAE IP also count as
            // a clash.
            if (iaes.contains(profile.getIaeIp())) {
                throw new ValidatorException("security.access.validator.radius.portal.error.0x014c0014");
            }
            iaes.add(profile.getIaeIp());
        }
    }

    /**
     * Runs only for two or more ids, since one profile cannot clash with another. The IAE
     * addresses of every built-in profile are collected into a list.
     */
    public static void checkRadius(Set<String> radiusProfileIds, String tenantId) throws BaseException {
        if (radiusProfileIds.size() > 1) {
            List<String> iaes = new ArrayList<>();
            for (String radiusProfileId : radiusProfileIds) {
                RadiusServerProfile profile = RadiusServiceSpi.getRadiusServerProfileByID(tenantId, radiusProfileId);
                AuthenProfileCheckAndBuildUtil.build4IaeIds(iaes, profile);
            }
            // A duplicate is found when the distinct count is below the list size. For example,
            // [ip1, ip2, ip1] has 2 distinct values against 3 entries, so it throws. Two built-in
            // profiles with empty IAE lists both contribute SOUTH_OUTER_IP and also clash.
            if (iaes.stream().distinct().count() < iaes.size()) {
                throw new ValidatorException("security.access.validator.radius.portal.error.0x014c0014");
            }
        } else {
            log.info("only one radius...");
        }
    }

    /**
     * Reads the access ports stored for the given devices and takes each port's profile id,
     * without deduplication. It logs the ids, then queries the matching authentication profiles in
     * one call.
     */
    public static AuthenticationProfileResponse getAuthenProfileByDeviceIds(List<String> deviceIds)
            throws BaseException {
        AccessPortDao accessPortDao = new AccessPortDao();
        List<String> authenProfileIds = accessPortDao.queryByDeviceIds(deviceIds).stream()
                .map(AccessPortEntity::getAccPortProfileId).collect(Collectors.toList());
        log.info("authenProfileIds : {}", authenProfileIds);
        return AuthenServiceSpi.queryAuthProfileByIds(authenProfileIds);
    }
}
