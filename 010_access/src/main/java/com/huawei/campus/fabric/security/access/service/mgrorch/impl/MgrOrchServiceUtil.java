/*
 * Rebuilds secure-authentication cache entries for devices and SSIDs after three kinds of change:
 * an orchestration update (updateCache), a RADIUS or portal profile update
 * (updateRadiusOrPortalCache) and an authentication profile update
 * (updateAuthenProfileChangedCache). Each entry point gathers the affected device ids, loads port,
 * edge-device, access-device and profile data through the DAOs and service SPIs, and lets the
 * converter classes fill per-device and per-SSID cache maps. All three paths end in
 * updateSecureAuthCache, which splits device caches into updates and deletes and turns them, with
 * the SSID caches, into DTO lists. It then sends at most one update call and one delete call to
 * RadiusPortalCacheSpi. buildOldSsidAuthen yields an SSID-name-to-profile map of the shape
 * updateCache takes as oldSsidAuthenProfile. The class keeps no state besides its logger.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.DeleteSecureauthDto;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.DeleteSecureauthParam;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.SecureauthDto;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.SsidConfigModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.cache.AuthDeviceCache;
import com.huawei.campus.fabric.security.access.service.mgrorch.cache.AuthDeviceCacheConvert;
import com.huawei.campus.fabric.security.access.service.mgrorch.cache.SecureAuthenParamConvert;
import com.huawei.campus.fabric.security.access.service.mgrorch.cache.SsidCache;
import com.huawei.campus.fabric.security.access.service.mgrorch.cache.SsidCacheConvert;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AuthenProfileDataTransUtil;
import com.huawei.campus.fabric.spi.authen.AuthenServiceSpi;
import com.huawei.campus.fabric.spi.radiusportalcache.RadiusPortalCacheSpi;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.AuthenticationProfileResponse;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manage Orchestration Service Util for tool
 */
public final class MgrOrchServiceUtil {
    private static final Logger LOG = LoggerFactory.getLogger(MgrOrchServiceUtil.class);

    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private MgrOrchServiceUtil() {

    }

    /**
     * Update Cache for device
     *
     * @param mgrOrchModel mgrOrchModel information
     * @param accessDevIds access device Ids
     * @param oldSsidAuthenProfile change configuration SSID authentication
     * @throws BaseException service exception
     */
    public static void updateCache(MgrOrchModel mgrOrchModel, Set<String> accessDevIds,
        Map<String, String> oldSsidAuthenProfile) throws BaseException {
        LOG.info("mgrOrchModel is {}", mgrOrchModel);
        // Returning here also guards the getEdgeDevs().get(0) call further down.
        if (CollectionUtil.isCollectionEmpty(mgrOrchModel.getEdgeDevs())) {
            return;
        }
        // Collecting into a set makes an id that appears under several edge devices count once.
        Set<String> deviceIds = mgrOrchModel.getEdgeDevs().stream()
            .map(EdgeDevModel::getEdgeDevId).collect(Collectors.toSet());
        // When any edge device has access devices, the access device ids of every edge device
        // are added.
        if (mgrOrchModel.getEdgeDevs().stream()
                .anyMatch(dev -> !CollectionUtil.isCollectionEmpty(dev.getAccessDevs()))) {
            deviceIds.addAll(mgrOrchModel.getEdgeDevs().stream()
                    .filter(dev -> !CollectionUtil.isCollectionEmpty(dev.getAccessDevs())).flatMap(dev ->
                    dev.getAccessDevs().stream()).map(AccessDevModel::getAccessDevId).collect(Collectors.toSet()));
        }
        // Ids passed in by the caller are merged so their caches are rebuilt along with the ones
        // found in the model.
        if (!CollectionUtil.isCollectionEmpty(accessDevIds)) {
            deviceIds.addAll(accessDevIds);
        }
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }
        Map<String, Set<String>> deviceProfiles = new HashMap<>();
        // Fills deviceProfiles with device id to the set of access-port profile ids bound on that
        // device's ports.
        buildDeviceProfiles(deviceProfiles, deviceIds);
        // The lookup set is the union of all port profiles and the profiles of the old SSID
        // configuration, so SSIDs whose profile changed can still be resolved;
        // oldSsidAuthenProfile must not be null, and a null value from buildOldSsidAuthen is added
        // to the set as is.
        Set<String> profileIds = deviceProfiles.values().stream().flatMap(lst -> lst.stream())
                .collect(Collectors.toSet());
        profileIds.addAll(oldSsidAuthenProfile.values());

        // also include the authentication profiles of the new SSID configuration
        if (!CollectionUtil.isCollectionEmpty(mgrOrchModel.getEdgeDevs().get(0).getSsidConfigModels())) {
            profileIds.addAll(mgrOrchModel.getEdgeDevs().get(0).getSsidConfigModels().stream()
                    .map(SsidConfigModel::getAuthenProfileId)
                    .collect(Collectors.toSet()));
        }
        // One batch query resolves every collected profile id.
        AuthenticationProfileResponse response = AuthenServiceSpi.queryAuthProfileByIds(new ArrayList<>(profileIds));
        Map<String, AuthenticationProfileDto> profiles = new HashMap<>();
        if (null != response && !CollectionUtil.isCollectionEmpty(response.getData())) {
            // If the response is null or empty, profiles stays an empty map and the converters get
            // no profile details; Collectors.toMap throws IllegalStateException if the same
            // profile id appears twice in the response.
            profiles = response.getData().stream()
                .collect(Collectors.toMap(AuthenticationProfileDto::getId, val -> val));
        }
        Map<String, AuthDeviceCache> caches = new HashMap<>();
        AuthDeviceCacheConvert.build4AuthenDeviceCaches(mgrOrchModel, deviceProfiles, profiles, caches);
        // Maps each access device among deviceIds to the edge device that controls it.
        Map<String, AuthDeviceCache> deviceControDev = buildControlDevs(deviceIds);
        Map<String, SsidCache> ssidCaches = new HashMap<>();
        SsidCacheConvert.build4SsidCaches(mgrOrchModel, oldSsidAuthenProfile, profiles, ssidCaches);
        // False means this is not a RADIUS or portal profile update, so updateSecureAuthCache
        // skips the portal IAE step.
        updateSecureAuthCache(caches, ssidCaches, deviceControDev, false);
    }

    /**
     * update radius profile refresh secure auth cache
     *
     * @param radiusIdMapDevIds radius profile maintain these devices {authenProfileId:[deviceIds]}
     * @param portalIdMapDevIds portal profile maintain these devices {authenProfileId:[deviceIds]}
     * @param tenantId tenand id
     * @throws BaseException Service Exception
     */
    public static void updateRadiusOrPortalCache(Map<String, List<String>> radiusIdMapDevIds,
            Map<String, List<String>> portalIdMapDevIds, String tenantId) throws BaseException {
        // Nothing is done when both maps are null or empty, or when the tenant is unknown.
        if ((CollectionUtil.isMapEmpty(radiusIdMapDevIds) && CollectionUtil.isMapEmpty(portalIdMapDevIds))
            || null == tenantId) {
            return;
        }
        Set<String> insiteRadiusProfiles = new HashSet<>();
        Set<String> insitePortalProfiles = new HashSet<>();
        Set<String> deviceIds = new HashSet<>();
        // Both init steps add every listed device to deviceIds; the insite sets receive the
        // profile ids chosen by AuthenProfileDataTransUtil, and later steps treat only those
        // profiles as changed.
        initRadiusIdMapDevIds(radiusIdMapDevIds, tenantId, insiteRadiusProfiles, deviceIds);
        initPortalIdMapDevIds(portalIdMapDevIds, tenantId, insitePortalProfiles, deviceIds);
        Map<String, AuthDeviceCache> caches = new HashMap<>();
        AuthDeviceCacheConvert.buildCaches4UpdateRadius(radiusIdMapDevIds, tenantId, insiteRadiusProfiles, caches);
        // The DTLS flag of each edge device is needed only when building portal caches.
        Map<String, Boolean> devDtls = buildEdgeDevDtlsMap(deviceIds);
        AuthDeviceCacheConvert.buildCaches4UpdatePortal(portalIdMapDevIds, tenantId,
                insitePortalProfiles, caches, devDtls);
        Map<String, AuthDeviceCache> deviceControDev = buildControlDevs(deviceIds);
        Map<String, SsidCache> ssidCaches = new HashMap<>();
        Set<String> devIds = new HashSet<>();
        // devIds holds only devices mapped from a profile that made it into an insite set, so SSID
        // caches are rebuilt just for those.
        buildChangedDevs(radiusIdMapDevIds, portalIdMapDevIds, insiteRadiusProfiles, insitePortalProfiles, devIds);
        SsidCacheConvert.buildSsidCache4UpdateRadiusPotral(devIds, tenantId,
                insiteRadiusProfiles, insitePortalProfiles, ssidCaches);
        // True makes updateSecureAuthCache apply the portal IAE handling to the update list.
        updateSecureAuthCache(caches, ssidCaches, deviceControDev, true);
    }

    /**
     * update securt auth cache for authen profile changed
     * @param deviceIds deviceid involved in
     * @param authenProfileId authenprofileid
     * @param tenantId tenant id
     * @throws BaseException service exception
     */
    public static void updateAuthenProfileChangedCache(Set<String> deviceIds,
                                                       String authenProfileId,
                                                       String tenantId) throws BaseException {
        LOG.info("deviceids {},authid{},tenantid{}", deviceIds, authenProfileId, tenantId);
        // An empty or null id set means no device uses the profile, so no cache call is made.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }
        // Only the first returned profile is used; if nothing comes back, a null DTO is passed to
        // the converters below.
        AuthenticationProfileResponse response =
                AuthenServiceSpi.queryAuthProfileByIds(Arrays.asList(authenProfileId));
        AuthenticationProfileDto authenticationProfileDto = null;
        if (null != response && !CollectionUtil.isCollectionEmpty(response.getData())) {
            authenticationProfileDto = response.getData().get(0);
        }
        List<EdgeDevEntity> edgeDevEntities = new EdgeDevDao().queryByIds(deviceIds);
        Map<String, List<SsidConfigModel>> devMapSsids = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(edgeDevEntities)) {
            // Keeps, per edge device, only SSIDs bound to this profile: a device with SSIDs A (p1)
            // and B (p2) maps to [A] when p1 changed, and to an empty list when none match;
            // devices without SSIDs get no entry, so devMapSsids.get returns null for them.
            devMapSsids = edgeDevEntities.stream().filter(edgeDev ->
                    !CollectionUtil.isCollectionEmpty(edgeDev.getSsidConfigModels()))
                    .collect(Collectors.toMap(EdgeDevEntity::getEdgeDevId, edge -> edge.getSsidConfigModels()
                            .stream().filter(ssid ->
                                    authenProfileId.equals(ssid.getAuthenProfileId())).collect(Collectors.toList())));
        }
        // Built once for all ids before the loop, since it queries the access-device table in one
        // batch.
        Map<String, AuthDeviceCache> deviceControDev = buildControlDevs(deviceIds);
        Map<String, AuthDeviceCache> caches = new HashMap<>();
        Map<String, SsidCache> ssidCaches = new HashMap<>();
        // Each device id gets both its device cache and its SSID cache built, all into the two
        // shared maps.
        for (String deviceId : deviceIds) {
            AuthDeviceCacheConvert.buildCaches4UpdateProfile(deviceId, tenantId, authenticationProfileDto, caches);
            SsidCacheConvert.buildSsidCache4UpdateProfile(deviceId, tenantId, authenticationProfileDto,
                    devMapSsids.get(deviceId), ssidCaches);
        }
        updateSecureAuthCache(caches, ssidCaches, deviceControDev, false);
    }

    /**
     * build Edge Device All SSID information
     *
     * @param edgeDevId Ssid config belongs to device id
     * @return Map of SSID Name and Profile ID
     * @throws BaseException DB exception
     */
    public static Map<String, String> buildOldSsidAuthen(String edgeDevId) throws BaseException {
        // Returns an empty immutable map when the device is not found or has no SSIDs.
        EdgeDevDao edgeDevDao = new EdgeDevDao();
        EdgeDevEntity edgeDevEntity = edgeDevDao.queryById(edgeDevId);
        // The three-argument collect is used because Collectors.toMap throws NullPointerException
        // on a null value, while HashMap.put accepts one.
        if (null != edgeDevEntity && !CollectionUtil.isCollectionEmpty(edgeDevEntity.getSsidConfigModels())) {
            // A repeated SSID name keeps the last profile id, and a null profile id is kept as a
            // null value.
            return edgeDevEntity.getSsidConfigModels().stream()
                    .collect(HashMap::new, (map, ssid) -> map.put(ssid.getSsidName(), ssid.getAuthenProfileId()),
                        HashMap::putAll);
        }
        return Collections.emptyMap();
    }

    /**
     * Adds every device listed for a portal profile to deviceIds and lets
     * AuthenProfileDataTransUtil choose which portal profiles go into insitePortalProfiles;
     * skipped for a null or empty map.
     */
    private static void initPortalIdMapDevIds(Map<String, List<String>> portalIdMapDevIds, String tenantId,
            Set<String> insitePortalProfiles, Set<String> deviceIds) throws BaseException {
        if (!CollectionUtil.isMapEmpty(portalIdMapDevIds)) {
            addDevices(portalIdMapDevIds, deviceIds);
            AuthenProfileDataTransUtil.collectPortalProfile(portalIdMapDevIds, tenantId,
                insitePortalProfiles);
        }
    }

    /**
     * The RADIUS counterpart of initPortalIdMapDevIds, with the same steps and the same skip on a
     * null or empty map.
     */
    private static void initRadiusIdMapDevIds(Map<String, List<String>> radiusIdMapDevIds, String tenantId,
            Set<String> insiteRadiusProfiles, Set<String> deviceIds) throws BaseException {
        if (!CollectionUtil.isMapEmpty(radiusIdMapDevIds)) {
            addDevices(radiusIdMapDevIds, deviceIds);
            AuthenProfileDataTransUtil.collectRadiusProfile(radiusIdMapDevIds,
                tenantId, insiteRadiusProfiles);
        }
    }

    /**
     * Maps each edge device id found in the table to its DTLS flag; ids without a row are absent,
     * and a null query result gives an empty mutable map.
     */
    private static Map<String, Boolean> buildEdgeDevDtlsMap(Set<String> deviceIds) throws BaseException {
        EdgeDevDao edgeDevDao = new EdgeDevDao();
        List<EdgeDevEntity> edgeDevs = edgeDevDao.queryByIds(deviceIds);
        return edgeDevs == null ? new HashMap<>()
            : edgeDevs.stream().collect(Collectors.toMap(EdgeDevEntity::getEdgeDevId, EdgeDevEntity::isEnableDtls));
    }

    /**
     * Example: RADIUS map {r1:[d1,d2], r2:[d3]} with insiteRadiusProfiles {r1} and an empty portal
     * map puts d1 and d2 into devIds, not d3.
     */
    private static void buildChangedDevs(Map<String, List<String>> radiusIdMapDevIds,
            Map<String, List<String>> portalIdMapDevIds, Set<String> insiteRadiusProfiles,
            Set<String> insitePortalProfiles, Set<String> devIds) {
        if (!CollectionUtil.isMapEmpty(radiusIdMapDevIds)) {
            radiusIdMapDevIds.forEach((radiusId, deviceId) -> {
                // the radius profile changed
                if (insiteRadiusProfiles.contains(radiusId)) {
                    // affected device
                    devIds.addAll(deviceId);
                }
            });
        }
        if (!CollectionUtil.isMapEmpty(portalIdMapDevIds)) {
            portalIdMapDevIds.forEach((portalId, deviceId) -> {
                // the portal profile changed
                if (insitePortalProfiles.contains(portalId)) {
                    // affected device
                    devIds.addAll(deviceId);
                }
            });
        }
    }

    /**
     * Maps each access device id to a cache holding its edge device's id, IP and device group; ids
     * that are not access devices get no entry.
     */
    private static Map<String, AuthDeviceCache> buildControlDevs(Set<String> deviceIds) throws BaseException {
        List<AccessDevEntity> accessDevEntities
                = new AccessDevDao().queryByIds(deviceIds);
        if (CollectionUtil.isCollectionEmpty(accessDevEntities)) {
            return new HashMap<>();
        }
        // Access devices without an edge id are dropped before the device service is queried.
        List<String> edgeIds = accessDevEntities.stream().map(AccessDevEntity::getEdgeDevId)
                .filter(val -> null != val).collect(Collectors.toList());
        Map<String, DeviceBean> deviceBeanMap = MgrOrchServiceUtilHelper.getEdgeDevInfo(edgeIds);
        Map<String, AuthDeviceCache> deviceCacheMap = new HashMap<>();
        for (AccessDevEntity accessDevEntity : accessDevEntities) {
            DeviceBean edgeBean = deviceBeanMap.get(accessDevEntity.getEdgeDevId());
            // An access device whose edge device was not returned still gets an entry, but an
            // empty cache.
            if (null == edgeBean) {
                deviceCacheMap.put(accessDevEntity.getAccessDevId(), new AuthDeviceCache());
                continue;
            }
            AuthDeviceCache authDeviceCache = new AuthDeviceCache();
            authDeviceCache.setAuthDeviceId(edgeBean.getId());
            authDeviceCache.setAuthDeviceIp(edgeBean.getDeviceIp());
            authDeviceCache.setAuthDeviceSiteId(edgeBean.getDeviceGroupId());
            deviceCacheMap.put(accessDevEntity.getAccessDevId(), authDeviceCache);
        }
        return deviceCacheMap;
    }

    /**
     * Groups port profile ids by device: ports (d1,p1), (d1,p2), (d2,p1) give {d1:{p1,p2},
     * d2:{p1}}.
     */
    private static void buildDeviceProfiles(Map<String, Set<String>> deviceProfiles, Set<String> deviceIds)
            throws BaseException {
        List<AccessPortEntity> accessPortEntities = new AccessPortDao().queryByDeviceIds(deviceIds);
        if (!CollectionUtil.isCollectionEmpty(accessPortEntities)) {
            for (AccessPortEntity accessPortEntity : accessPortEntities) {
                // The first port of a device creates its set; later ports add to it.
                if (null == deviceProfiles.get(accessPortEntity.getDeviceId())) {
                    deviceProfiles.put(accessPortEntity.getDeviceId(), new HashSet<>());
                    deviceProfiles.get(accessPortEntity.getDeviceId())
                        .add(accessPortEntity.getAccPortProfileId());
                    continue;
                }
                deviceProfiles.get(accessPortEntity.getDeviceId())
                    .add(accessPortEntity.getAccPortProfileId());
            }
        }
    }

    /**
     * Used for both the RADIUS and the portal map: flattens every non-empty device list into
     * deviceIds, and duplicates collapse in the set.
     */
    private static void addDevices(Map<String, List<String>> radiusIdMapDevIds, Set<String> deviceIds) {
        deviceIds.addAll(radiusIdMapDevIds.entrySet().stream()
                .filter(entry -> !CollectionUtil.isCollectionEmpty(entry.getValue()))
                .flatMap(entry -> entry.getValue().stream())
                .collect(Collectors.toList()));
    }

    // 更新内部缓存
    private static void updateSecureAuthCache(Map<String, AuthDeviceCache> caches,
        Map<String, SsidCache> ssidCaches, Map<String, AuthDeviceCache> deviceControDev,
        boolean isProfileUpdate) throws BaseException {
        LOG.info("caches are {}", caches);
        // build4AuthCacheDevs sorts caches into the delete and update maps, using the
        // controlling-device map and the profile-update flag.
        Map<String, AuthDeviceCache> deleteAuthDevices = new HashMap<>();
        Map<String, AuthDeviceCache> updateAuthDevices = new HashMap<>();
        AuthDeviceCacheConvert.build4AuthCacheDevs(caches,
                deviceControDev, isProfileUpdate, deleteAuthDevices, updateAuthDevices);
        List<SecureauthDto> secureauthDtos = new ArrayList<>();
        if (!CollectionUtil.isMapEmpty(updateAuthDevices)) {
            SecureAuthenParamConvert.updateAuthCache(updateAuthDevices, secureauthDtos);
        }
        // At this point secureauthDtos holds only device entries, because the SSID entries are
        // added later.
        if (isProfileUpdate) {
            SecureAuthenParamConvert.handleAllAddPortalIaes(secureauthDtos);
        }
        List<DeleteSecureauthParam> deleteSecureauthParams = new ArrayList<>();
        if (!CollectionUtil.isMapEmpty(deleteAuthDevices)) {
            SecureAuthenParamConvert.deleteAuthCache(deleteAuthDevices, deleteSecureauthParams);
        }
        LOG.info("ssidCaches are {}", ssidCaches);
        // SSID caches add their entries to both the update and the delete lists.
        SecureAuthenParamConvert.buildSSidConfigCache(ssidCaches, secureauthDtos, deleteSecureauthParams);
        // update caches
        if (!CollectionUtil.isCollectionEmpty(secureauthDtos)) {
            // Updates are sent before deletes; each call is skipped when its list is empty.
            RadiusPortalCacheSpi.updateSecurityAuth(secureauthDtos);
        }
        if (!CollectionUtil.isCollectionEmpty(deleteSecureauthParams)) {
            // All delete parameters go out wrapped in one DTO, in a single call.
            DeleteSecureauthDto deleteSecureauthDto
                = new DeleteSecureauthDto();
            deleteSecureauthDto.setSecureauths(deleteSecureauthParams);
            RadiusPortalCacheSpi.deleteSecurityAuth(deleteSecureauthDto);
        }
    }
}
