/*
 * Builds per-device AuthDeviceCache entries from authentication profiles and splits them into
 * devices to update and devices to delete. The build methods gather the RADIUS and portal profile
 * ids that apply to each device and hand them to CacheBuilder, which looks the profiles up and
 * fills the cache; every method writes its results into the caller's caches map. The two
 * incremental builders first ask, through isNeededToUpdateForRadiusOrPortal, whether the devices'
 * current profiles still reference the changed template. build4AuthCacheDevs then reads a filled
 * caches map and attaches the controlling device's id, IP and site from a separate lookup map.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.cache;

import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AuthenProfileDataTransUtil;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.AuthenticationProfileResponse;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AuthDeviceCacheConvert {
    private static final Logger LOGGER = LoggerFactory.getLogger(AuthDeviceCacheConvert.class);

    private static final String LINK_ERROR = "security.access.validator.device.link.is.abnormal.0x014c000c";

    private static final String PORTAL_TEMPLATE = "portal";

    private static final String RADIUS_TEMPLATE = "radius";

    /**
     * 私有构造方法
     */
    private AuthDeviceCacheConvert() {
    }

    /**
     * 建立接入设备缓冲
     *
     * @param mgrOrchModel 业务入参
     * @param deviceProfiles 设备与认证模板id的映射
     * @param profiles 认证模板数据
     * @param caches 结果数据
     * @throws BaseException 异常
     */
    public static void build4AuthenDeviceCaches(MgrOrchModel mgrOrchModel, Map<String, Set<String>> deviceProfiles,
            Map<String, AuthenticationProfileDto> profiles,
            Map<String, AuthDeviceCache> caches) throws BaseException {
        String tenantId = mgrOrchModel.getTenantId();
        // Collectors.toMap throws IllegalStateException if two edge devices share an id.
        Map<String, Boolean> devDtls = mgrOrchModel.getEdgeDevs().stream()
                .collect(Collectors.toMap(EdgeDevModel::getEdgeDevId, EdgeDevModel::isEnableDtls));
        for (Map.Entry<String, Set<String>> deviceProfile : deviceProfiles.entrySet()) {
            Set<String> radiusProfileIds = new HashSet<>();
            Set<String> protalProfileIds = new HashSet<>();
            // Profile ids missing from profiles are skipped. The sets merge duplicates, so two
            // profiles that share a RADIUS server produce one lookup, and a backup portal id is
            // collected alongside the primary.
            for (String profileId : deviceProfile.getValue()) {
                if (null != profiles.get(profileId) && profiles.get(profileId).getRadiusProfileId() != null) {
                    radiusProfileIds.add(profiles.get(profileId).getRadiusProfileId());
                }
                if (null != profiles.get(profileId) && profiles.get(profileId).getPortalProfileId() != null) {
                    protalProfileIds.add(profiles.get(profileId).getPortalProfileId());
                }
                if (null != profiles.get(profileId) && profiles.get(profileId).getBackupPortalProfileId() != null) {
                    protalProfileIds.add(profiles.get(profileId).getBackupPortalProfileId());
                }
            }
            // Starting from null, the result stays null unless some profile qualifies in
            // radiusCache or portalCache. A null entry is still stored, and build4AuthCacheDevs
            // later routes it to the delete map.
            AuthDeviceCache cache = CacheBuilder.radiusCache(null, radiusProfileIds, tenantId);
            // Devices that are absent from the edge device list default to DTLS off.
            cache = CacheBuilder.portalCache(cache, protalProfileIds,
                    devDtls.getOrDefault(deviceProfile.getKey(), false), tenantId);
            caches.put(deviceProfile.getKey(), cache);
        }
    }

    /**
     * 更新模板缓存
     *
     * @param deviceId 设备id
     * @param tenantId 租户
     * @param authenticationProfileDto 认证模板
     * @param caches 缓存
     * @throws BaseException 异常
     */
    public static void buildCaches4UpdateProfile(String deviceId, String tenantId,
            AuthenticationProfileDto authenticationProfileDto, Map<String, AuthDeviceCache> caches)
            throws BaseException {
        Set<String> radiusProfileIds = new HashSet<>();
        Set<String> protalProfileIds = new HashSet<>();
        if (null != authenticationProfileDto.getRadiusProfileId()) {
            radiusProfileIds.add(authenticationProfileDto.getRadiusProfileId());
        }
        if (null != authenticationProfileDto.getPortalProfileId()) {
            protalProfileIds.add(authenticationProfileDto.getPortalProfileId());
        }
        if (null != authenticationProfileDto.getBackupPortalProfileId()) {
            protalProfileIds.add(authenticationProfileDto.getBackupPortalProfileId());
        }
        AuthDeviceCache cache = CacheBuilder.radiusCache(null, radiusProfileIds, tenantId);
        // Portal DTLS is always passed as false here, whatever the device's setting.
        cache = CacheBuilder.portalCache(cache, protalProfileIds, false, tenantId);
        caches.put(deviceId, cache);
    }

    /**
     * 建立接入设备缓冲
     *
     * @param radiusIdMapDevIds radius模板id与设备id列表的映射
     * @param tenantId 租户
     * @param insiteRadiusProfiles 站点内的radius模板id
     * @param caches 结果数据
     * @throws BaseException 异常
     */
    public static void buildCaches4UpdateRadius(Map<String, List<String>> radiusIdMapDevIds, String tenantId,
            Set<String> insiteRadiusProfiles, Map<String, AuthDeviceCache> caches) throws BaseException {
        for (Map.Entry<String, List<String>> profileMapDevs : radiusIdMapDevIds.entrySet()) {
            // A device list is processed only when the changed RADIUS id belongs to the site, the
            // list is non-empty and some listed device's current profile still names that RADIUS
            // id.
            if (insiteRadiusProfiles.contains(profileMapDevs.getKey())
                    && !CollectionUtil.isCollectionEmpty(profileMapDevs.getValue())
                    && isNeededToUpdateForRadiusOrPortal(profileMapDevs, RADIUS_TEMPLATE)) {
                for (String devId : profileMapDevs.getValue()) {
                    Set<String> radius = new HashSet<>();
                    radius.add(profileMapDevs.getKey());
                    // Each device gets a new cache built from this single RADIUS id. Any earlier
                    // entry for that device is replaced, so if two RADIUS ids list the same
                    // device, the later one iterated wins. The entry is null when the profile is
                    // not tagged.
                    AuthDeviceCache cache = CacheBuilder.radiusCache(null, radius, tenantId);
                    caches.put(devId, cache);
                }
            }
        }
    }

    /**
     * 建立接入设备缓冲
     *
     * @param portalIdMapDevIds portal模板id与设备id列表的映射
     * @param tenantId 租户
     * @param insitePortalProfiles 站点内的portal模板id
     * @param caches 结果数据
     * @param devDtls 设备是否使能dtls
     * @throws BaseException 异常
     */
    public static void buildCaches4UpdatePortal(Map<String, List<String>> portalIdMapDevIds, String tenantId,
            Set<String> insitePortalProfiles, Map<String, AuthDeviceCache> caches, Map<String, Boolean> devDtls)
            throws BaseException {
        for (Map.Entry<String, List<String>> profileMapDevs : portalIdMapDevIds.entrySet()) {
            if (insitePortalProfiles.contains(profileMapDevs.getKey())
                    && !CollectionUtil.isCollectionEmpty(profileMapDevs.getValue())
                    && isNeededToUpdateForRadiusOrPortal(profileMapDevs, PORTAL_TEMPLATE)) {
                for (String devId : profileMapDevs.getValue()) {
                    Set<String> portal = new HashSet<>();
                    portal.add(profileMapDevs.getKey());
                    // Unlike the RADIUS variant, this merges into the device's existing entry, so
                    // running it after buildCaches4UpdateRadius keeps the RADIUS fields and adds
                    // the portal ones.
                    AuthDeviceCache cache = caches.get(devId);
                    cache = CacheBuilder.portalCache(cache, portal, devDtls.getOrDefault(devId, false), tenantId);
                    caches.put(devId, cache);
                }
            }
        }
    }

    // 判断设备当前的认证模板是否仍引用该radius/portal模板
    private static boolean isNeededToUpdateForRadiusOrPortal(Map.Entry<String, List<String>> profileMapDevs,
            String templateType) throws BaseException {
        // One query covers all devices in the list, so the answer is true if any one of them still
        // references the template.
        AuthenticationProfileResponse response = AuthenProfileDataTransUtil
                .getAuthenProfileByDeviceIds(profileMapDevs.getValue());
        // A null response or null data becomes an empty set, which yields false. The template type
        // only picks which id field is read: "portal" reads the portal id, and any other value
        // reads the RADIUS id.
        Set<String> profileIds = Optional.ofNullable(response).map(AuthenticationProfileResponse::getData)
                .orElseGet(ArrayList::new).stream().map(PORTAL_TEMPLATE.equals(templateType)
                        ? AuthenticationProfileDto::getPortalProfileId : AuthenticationProfileDto::getRadiusProfileId)
                .collect(Collectors.toSet());
        LOGGER.info("profileIds : {}", profileIds);
        return profileIds.contains(profileMapDevs.getKey());
    }

    /**
     * 构建dev和控制器Devid的转化关系
     *
     * @param caches 接入设备缓冲
     * @param deviceControDev 设备与认证控制设备的映射
     * @param isProfileUpdate 是否更新认证模板
     * @param deleteAuthDevices 待删除的接入设备
     * @param updateAuthDevices 待更新的接入设备
     * @throws BaseException 异常
     */
    public static void build4AuthCacheDevs(Map<String, AuthDeviceCache> caches,
            Map<String, AuthDeviceCache> deviceControDev, boolean isProfileUpdate,
            Map<String, AuthDeviceCache> deleteAuthDevices, Map<String, AuthDeviceCache> updateAuthDevices)
            throws BaseException {
        for (Map.Entry<String, AuthDeviceCache> authDeviceCacheEntry : caches.entrySet()) {
            // Only entries that have at least one shared key are sent for update, and each needs a
            // matching entry in deviceControDev.
            if (null != authDeviceCacheEntry.getValue() && (null != authDeviceCacheEntry.getValue().getReadiusKey()
                    || null != authDeviceCacheEntry.getValue().getPortalKey())) {
                if (!deviceControDev.containsKey(authDeviceCacheEntry.getKey())) {
                    // Any such device without a controlling-device mapping aborts the whole pass
                    // with the link validation error, even if earlier entries were already added
                    // to updateAuthDevices.
                    throw new ValidatorException(LINK_ERROR);
                }
                // Only the id, IP and site are copied from the mapped cache; the keys and other
                // fields of this entry stay as built.
                authDeviceCacheEntry.getValue()
                        .setAuthDeviceId(deviceControDev.get(authDeviceCacheEntry.getKey()).getAuthDeviceId());
                authDeviceCacheEntry.getValue()
                        .setAuthDeviceIp(deviceControDev.get(authDeviceCacheEntry.getKey()).getAuthDeviceIp());
                authDeviceCacheEntry.getValue()
                        .setAuthDeviceSiteId(deviceControDev.get(authDeviceCacheEntry.getKey()).getAuthDeviceSiteId());
                updateAuthDevices.put(authDeviceCacheEntry.getKey(), authDeviceCacheEntry.getValue());
            }
            // On a full build, an entry that is null or lacks either key is marked for deletion.
            // For example, an entry with a RADIUS key but no portal key lands in both
            // updateAuthDevices and deleteAuthDevices. Profile updates never delete.
            if (!isProfileUpdate
                    && (null == authDeviceCacheEntry.getValue() || null == authDeviceCacheEntry.getValue().getPortalKey()
                    || null == authDeviceCacheEntry.getValue().getReadiusKey())) {
                deleteAuthDevices.put(authDeviceCacheEntry.getKey(), authDeviceCacheEntry.getValue());
            }
        }
    }
}
