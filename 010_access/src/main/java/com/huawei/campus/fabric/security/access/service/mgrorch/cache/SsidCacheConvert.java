/*
 * Builds per-SSID SsidCache messages from authentication bindings and collects them in a
 * caller-supplied map keyed by SSID name. Three public entry points feed it: a device config push,
 * an authentication profile update, and a RADIUS or Portal server profile update. Each one works
 * out which SSIDs are affected and passes each to udpateSsidCache. That method reads the RADIUS
 * profile, and the portal profiles when portal is enabled, through the service SPIs to fill keys
 * and accounting fields. An entry keeps "UPDATE" only when the RADIUS or primary portal server is
 * built in; otherwise it becomes "DELETE".
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.cache;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.SsidConfigModel;
import com.huawei.campus.fabric.spi.authen.AuthenServiceSpi;
import com.huawei.campus.fabric.spi.portal.PortalServiceSpi;
import com.huawei.campus.fabric.spi.radius.RadiusServiceSpi;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.AuthenticationProfileResponse;
import com.huawei.campus.profile.client.model.PortalServerProfileDto;
import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 解析MgrOrchModel,生成SsidCache. <br>
 *
 */
public final class SsidCacheConvert {
    private static final Logger log = LoggerFactory.getLogger(SsidCacheConvert.class);

    /**
     * Private constructor, since every member is static.
     */
    private SsidCacheConvert() {
    }

    /**
     * ssid和radius/portal配置生成消息投递预处理. <br>
     *
     * @param mgrOrchModel 下发设备配置
     * @param oldSsidAuthenProfile 已经下发的SSID配置
     * @param profiles 需要下发到AC的全量的AuthentionProfile
     * @param caches 需要投递消息的ssid
     * @throws BaseException 异常
     */
    public static void build4SsidCaches(MgrOrchModel mgrOrchModel, Map<String, String> oldSsidAuthenProfile,
        Map<String, AuthenticationProfileDto> profiles, Map<String, SsidCache> caches) throws BaseException {
        // Starts as an empty list so that a model with no edge devices or no SSIDs still reaches
        // the deletion pass below.
        List<SsidConfigModel> ssidConfigModels = new ArrayList<>();
        // Only the first edge device is read; SSIDs on any further device in the model are not
        // looked at.
        if (!CollectionUtil.isCollectionEmpty(mgrOrchModel.getEdgeDevs())
            && !CollectionUtil.isCollectionEmpty(mgrOrchModel.getEdgeDevs().get(0).getSsidConfigModels())) {
            ssidConfigModels = mgrOrchModel.getEdgeDevs().get(0).getSsidConfigModels();
        }
        // Names in the new configuration, used after the loop to find SSIDs that were removed.
        List<String> newSsids = ssidConfigModels.stream().map(SsidConfigModel::getSsidName).collect(Collectors.toList());

        for (SsidConfigModel ssidConfigModel : ssidConfigModels) {
            // 已经下发的配置没有变化的情况下，不需要投递消息
            if (oldSsidAuthenProfile.containsKey(ssidConfigModel.getSsidName())
                && ssidConfigModel.getAuthenProfileId().equals(oldSsidAuthenProfile.get(ssidConfigModel.getSsidName()))) {
                log.info("already exist ,there is no need to config");
                continue;
            }
            // The profile is looked up by id in profiles; if it is absent, udpateSsidCache gets
            // null and adds no entry. For example, with old {"guest":"p1"}, guest bound to p1 is
            // skipped, while guest bound to p2 is rebuilt.
            udpateSsidCache(
                mgrOrchModel.getTenantId(),
                mgrOrchModel.getEdgeDevs().get(0).getEdgeDevId(),
                ssidConfigModel.getSsidName(),
                profiles.get(ssidConfigModel.getAuthenProfileId()),
                caches
            );
        }

        // ssid在old cache中存在，在new cache中不存在，需要下发消息，表示需要删除ssid里的radius和potral配置
        if (!CollectionUtil.isMapEmpty(oldSsidAuthenProfile)) {
            for (Map.Entry<String, String> oldSsidConfig : oldSsidAuthenProfile.entrySet()) {
                // For example, with old keys {guest, staff} and new SSIDs [guest], only staff gets
                // a DELETE entry.
                if (!newSsids.contains(oldSsidConfig.getKey())) {
                    deleteSsidCache(oldSsidConfig.getKey(), mgrOrchModel, caches);
                }
            }
        }
    }

    /**
     * 更新AuthentionProfile场景下资源消息生成. <br>
     *
     * @param deviceId 设备id
     * @param tenantId  租户id
     * @param authenticationProfileDto 更新的AuthentionProfile
     * @param ssidConfigModels 与该AuthentionProfile绑定的ssid
     * @param ssidCaches 需要投递的消息列表
     * @throws BaseException 异常
     */
    public static void buildSsidCache4UpdateProfile(String deviceId, String tenantId,
        AuthenticationProfileDto authenticationProfileDto, List<SsidConfigModel> ssidConfigModels, Map<String, SsidCache> ssidCaches) throws BaseException {
        // A null or empty SSID list adds nothing to ssidCaches.
        if (CollectionUtil.isCollectionEmpty(ssidConfigModels)) {
            return;
        }
        for (SsidConfigModel ssidConfigModel : ssidConfigModels) {
            // Every SSID gets the same profile and device id; an entry already in the map under
            // the same name is replaced.
            udpateSsidCache(tenantId, deviceId, ssidConfigModel.getSsidName(), authenticationProfileDto, ssidCaches);
        }
    }

    /**
     * radius或potral更新的时候，若更新的profile正在被使用则需要通知AC. <br>
     *
     * @param devIds fabric下面device的集合
     * @param tenantId 租户id
     * @param insiteRadiusProfiles 需要处理的radius的集合
     * @param insitePortalProfiles 需要处理的potral的集合
     * @param ssidCaches 需要投递的消息列表
     * @throws BaseException 异常
     */
    public static void buildSsidCache4UpdateRadiusPotral(Set<String> devIds, String tenantId, Set<String> insiteRadiusProfiles,
        Set<String> insitePortalProfiles, Map<String, SsidCache> ssidCaches) throws BaseException {
        EdgeDevDao edgeDevDao = new EdgeDevDao();
        // Loads the stored edge devices for the given ids; their saved SSID bindings decide which
        // SSIDs are affected.
        List<EdgeDevEntity> edgeDevEntities = edgeDevDao.queryByIds(devIds);
        if (CollectionUtil.isCollectionEmpty(edgeDevEntities)) {
            return;
        }

        // 获取所有的authentionprofile
        Set<String> authenIds = new HashSet<>();
        // Collects the distinct authentication profile ids across all devices, so all profiles are
        // fetched in one batch call.
        edgeDevEntities.stream().filter(entity -> !CollectionUtil.isCollectionEmpty(entity.getSsidConfigModels()))
        .forEach(edgeDev -> authenIds.addAll(
                edgeDev.getSsidConfigModels().stream().map(SsidConfigModel::getAuthenProfileId).collect(Collectors.toSet())));
        if (CollectionUtil.isCollectionEmpty(authenIds)) {
            log.info("authenIds are {}", authenIds);
            return;
        }
        AuthenticationProfileResponse response = AuthenServiceSpi.queryAuthProfileByIds(new ArrayList<>(authenIds));
        Map<String, AuthenticationProfileDto> profiles = new HashMap<>();
        // A null response or empty data leaves the map empty, so the loop below skips every SSID
        // and adds nothing.
        if (null != response && !CollectionUtil.isCollectionEmpty(response.getData())) {
            // Collectors.toMap throws IllegalStateException if two returned profiles share an id.
            profiles = response.getData().stream().collect(
                    Collectors.toMap(AuthenticationProfileDto::getId, dto -> dto));
        }

        // 获取所有的edge以及对应的AuthentionProfile
        for (EdgeDevEntity edgeDevEntity : edgeDevEntities) {
            if (CollectionUtil.isCollectionEmpty(edgeDevEntity.getSsidConfigModels())) {
                continue;
            }
            for (SsidConfigModel ssidConfigModel : edgeDevEntity.getSsidConfigModels()) {
                AuthenticationProfileDto authenticationProfileDto = profiles.get(ssidConfigModel.getAuthenProfileId());
                // SSIDs whose profile the batch query did not return are skipped.
                if (null == authenticationProfileDto) {
                    continue;
                }
                // The RADIUS match is checked first, and the continue keeps an SSID that matches
                // both RADIUS and portal from being built twice.
                if (insiteRadiusProfiles.contains(authenticationProfileDto.getRadiusProfileId())) {
                    udpateSsidCache(tenantId, edgeDevEntity.getEdgeDevId(), ssidConfigModel.getSsidName(),
                        authenticationProfileDto, ssidCaches);
                    continue;
                }
                // The null check matters because a null portal id must not match; the caller's set
                // decides the rest.
                if (null != authenticationProfileDto.getPortalProfileId() && insitePortalProfiles.contains(authenticationProfileDto.getPortalProfileId())) {
                    udpateSsidCache(tenantId, edgeDevEntity.getEdgeDevId(), ssidConfigModel.getSsidName(),
                        authenticationProfileDto, ssidCaches);
                }
            }
        }
    }

    /**
     * A DELETE entry carries only the SSID name, the operation and the device id of the first edge
     * device; tenant and keys stay unset.
     */
    private static void deleteSsidCache(String ssidName, MgrOrchModel mgrOrchModel, Map<String, SsidCache> caches) {
        String edgeId = mgrOrchModel.getEdgeDevs().get(0).getEdgeDevId();
        SsidCache ssidCache = new SsidCache();
        ssidCache.setSsidName(ssidName);
        ssidCache.setOperation("DELETE");
        ssidCache.setDeviceId(edgeId);
        caches.put(ssidName, ssidCache);
    }

    /**
     * Entries are keyed only by SSID name, so within one map a later device's entry for the same
     * name replaces an earlier one.
     */
    private static void udpateSsidCache(String tenantId, String edgeId, String ssidName, AuthenticationProfileDto authenticationProfileDto,
        Map<String, SsidCache> caches) throws BaseException {
        if (null == authenticationProfileDto) {
            return;
        }
        String radiusId = authenticationProfileDto.getRadiusProfileId();
        // The RADIUS profile is always fetched, even when the portal decides the final operation.
        RadiusServerProfile radiusProfile = RadiusServiceSpi.getRadiusServerProfileByID(tenantId, radiusId);
        boolean isRadiusBuiltIn = false;
        // A null type tag counts as not built in.
        if (radiusProfile.getRadiusServerTypeTag() != null && radiusProfile.getRadiusServerTypeTag()) {
            isRadiusBuiltIn = true;
        }

        SsidCache ssidCache = new SsidCache();
        configSsidBaseInfo(tenantId, edgeId, ssidName, radiusProfile, ssidCache);
        // Accounting fields are set only when real-time settings exist; the interval is taken as
        // minutes, and a null enable flag becomes false.
        if (null != radiusProfile.getRealTime()) {
            ssidCache.setAccountingExpire(radiusProfile.getRealTime().getRealTimeInterval());
            ssidCache.setAccountingExpireUnit("minute");
            ssidCache.setAccoutingEnable(
                    null == radiusProfile.getRealTime().getRealTimeEnable() ? false : radiusProfile.getRealTime().getRealTimeEnable());
        }
        // The entry is put into the map before the portal step, which still changes this same
        // object afterwards, so those portal fields and the final operation appear in the map.
        caches.put(ssidName, ssidCache);

        boolean isPortalBuiltIn = false;

        isPortalBuiltIn = isPortalBuiltIn(tenantId, authenticationProfileDto, ssidCache);

        // For example, with a non-built-in RADIUS server and portal disabled, the entry flips to
        // DELETE; if either server is built in, it keeps the UPDATE set by configSsidBaseInfo.
        if (!isPortalBuiltIn && !isRadiusBuiltIn) {
            ssidCache.setOperation("DELETE");
        }
    }

    /**
     * Returns true only when portal is enabled and the primary portal server is built in; in that
     * case it also writes the portal key, the user-sync flag and the IAE-to-key map into
     * ssidCache.
     */
    private static boolean isPortalBuiltIn(String tenantId, AuthenticationProfileDto authenticationProfileDto, SsidCache ssidCache) throws BaseException {
        boolean isPortalBuiltIn = false;
        if (null != authenticationProfileDto.getPortalEnable() && authenticationProfileDto.getPortalEnable()) {
            String portalId = authenticationProfileDto.getPortalProfileId();
            PortalServerProfileDto portalProfile = PortalServiceSpi.getPortalServer(tenantId, portalId);
            if (null != portalProfile.getBuiltInServerEnable() && portalProfile.getBuiltInServerEnable()) {
                isPortalBuiltIn = true;
                ssidCache.setPortalKey(portalProfile.getSharedKey());
                if (null != portalProfile.getPortalUserSyncEnable() && portalProfile.getPortalUserSyncEnable()) {
                    ssidCache.setPortalUserSync(true);
                }

                // Creates the IAE map when it is empty; otherwise it adds to the existing one.
                // Entries map IAE id to shared key.
                if (CollectionUtil.isMapEmpty(ssidCache.getPortalIaes())) {
                    Map<String, String> portalIaes = new HashMap<>();
                    portalIaes.put(portalProfile.getIaeId(), portalProfile.getSharedKey());
                    ssidCache.setPortalIaes(portalIaes);
                } else {
                    ssidCache.getPortalIaes().put(portalProfile.getIaeId(), portalProfile.getSharedKey());
                }

                // The backup portal is added to the same map without checking its built-in flag,
                // and an equal IAE id overwrites the primary's key.
                if (null != authenticationProfileDto.getBackupPortalProfileId()) {
                    String backId = authenticationProfileDto.getBackupPortalProfileId();
                    PortalServerProfileDto back = PortalServiceSpi.getPortalServer(tenantId, backId);
                    ssidCache.getPortalIaes().put(back.getIaeId(), back.getSharedKey());
                }
            }
        }
        return isPortalBuiltIn;
    }

    /**
     * Sets operation to UPDATE, which udpateSsidCache may later change to DELETE; the edge id is
     * used as both the device id and the auth device id.
     */
    private static void configSsidBaseInfo(String tenantId, String edgeId, String ssidName,
        RadiusServerProfile radiusProfile, SsidCache ssidCache) {
        ssidCache.setOperation("UPDATE");
        ssidCache.setDeviceId(edgeId);
        ssidCache.setAuthDeviceId(edgeId);
        ssidCache.setSsidName(ssidName);
        ssidCache.setTenantId(tenantId);
        ssidCache.setReadiusKey(radiusProfile.getSharedKey());
    }
}
