/*
 * Converts cached per-device and per-SSID authentication settings into SecureauthDto update
 * requests and DeleteSecureauthParam delete requests, and appends them to lists the caller
 * supplies. SSID entries become an update or a delete according to their operation string. Device
 * entries yield one request for each key kind present: "radius" requests are named "###" and
 * "portal" requests are named "=LswSsidPlaceholder=". Every update DTO is filled by
 * buildSecureauthParams, which copies the cached values, sets fixed defaults, reads the tenant's
 * self-registration parameters and turns the cached server-id-to-key maps into server lists.
 * handleAllAddPortalIaes works on DTOs already built here, merging their server lists with the
 * ones RadiusPortalCacheSpi has stored.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.cache;

import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.DeleteSecureauthParam;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.IaeAndShareKey;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.Secureauth;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.SecureauthDto;
import com.huawei.campus.fabric.spi.authparam.AuthParamSpi;
import com.huawei.campus.fabric.spi.radiusportalcache.RadiusPortalCacheSpi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 插件安全认证参数转换
 */
public final class SecureAuthenParamConvert {
    private static final Logger log = LoggerFactory.getLogger(SecureAuthenParamConvert.class);
    /**
     * These keys are looked up in the map that AuthParamSpi returns for the "selfRegPolicyType"
     * parameter set. The values under the two validity keys are parsed as integers.
     */
    private static final String USER_VALID_KEY = "policy.self.registration.uservalid";

    private static final String USER_VALID_UNIT_KEY = "policy.self.registration.uservalidunit";

    private static final String EXPIRE_VALID_KEY = "policy.self.registration.passwdvalid";

    private static final String EXPIRE_VALID_UNIT_KEY = "policy.self.registration.passwdvalidunit";

    private static final String USER_GROUP_KEY = "policy.self.registration.usergroupid";

    /**
     * The value 2 fills both the portal auth expiry, paired with the unit "hour", and the portal
     * protocol type.
     */
    private static final int PORTAL_AUTH_EXPIRE = 2;

    /**
     * This id is given to a new server entry that arrives without an id. It is also looked up, so
     * that a later id-less entry updates that entry's key.
     */
    private static final String DEFAULT_ID = "00000000-0000-0000-0000-000000000000";

    private SecureAuthenParamConvert() {
    }

    /**
     * 构建SSID设备的配置参数缓存
     *
     * @param ssidCaches 缓存
     * @param secureauthDtos 更新操作
     * @param deleteSecureauthParams 删除操作
     * @exception BaseException 异常
     */
    public static void buildSSidConfigCache(Map<String, SsidCache> ssidCaches,
            List<SecureauthDto> secureauthDtos, List<DeleteSecureauthParam> deleteSecureauthParams) throws BaseException {
        // 缓存中记录的是需要创建和变更的，以及删除的每个SSID
        if (!CollectionUtil.isMapEmpty(ssidCaches)) {
            // Only the map values are read; each SsidCache carries its own device id.
            for (Map.Entry<String, SsidCache> stringSsidCacheEntry : ssidCaches.entrySet()) {
                SsidCache ssidCache = stringSsidCacheEntry.getValue();
                // The comparison is case-sensitive. Any other operation, including null, produces
                // no request.
                if ("UPDATE".equals(ssidCache.getOperation())) {
                    SecureauthDto secureauthDto = new SecureauthDto();
                    secureauthDto.setName(ssidCache.getSsidName());
                    // The SSID name fills both name and ssidId, the same name that a delete
                    // request later matches on.
                    secureauthDto.setSsidId(ssidCache.getSsidName());
                    // An SsidCache is an AuthDeviceCache, so the entry itself supplies all the
                    // auth settings.
                    buildSecureauthParams(ssidCache.getDeviceId(), ssidCache, secureauthDto);
                    secureauthDtos.add(secureauthDto);
                } else if ("DELETE".equals(ssidCache.getOperation())) {
                    DeleteSecureauthParam deleteSecureauthParam = new DeleteSecureauthParam();
                    deleteSecureauthParam.setName(ssidCache.getSsidName());
                    // The delete request is identified by name, "lsw" and device id, the same
                    // three fields an update DTO carries.
                    deleteSecureauthParam.setSsidIdentification("lsw");
                    deleteSecureauthParam.setObjectId(ssidCache.getDeviceId());
                    deleteSecureauthParams.add(deleteSecureauthParam);
                }
            }
        }
    }

    /**
     * 构建非SSID设备缓存
     *
     * @param updateAuthDevices 缓存
     * @param secureauthDtos 更新
     */
    public static void updateAuthCache(Map<String, AuthDeviceCache> updateAuthDevices,
            List<SecureauthDto> secureauthDtos) {
        // The map key is used as the device id. A device with both keys yields two DTOs and a
        // device with neither yields none. Null values are not checked here.
        for (Map.Entry<String, AuthDeviceCache> authDeviceCacheEntry : updateAuthDevices.entrySet()) {
            if (null != authDeviceCacheEntry.getValue().getPortalKey()) {
                secureauthDtos.add(buildSecurityAuthDto(authDeviceCacheEntry.getKey(), authDeviceCacheEntry.getValue(),
                        "portal"));
            }
            if (null != authDeviceCacheEntry.getValue().getReadiusKey()) {
                secureauthDtos.add(buildSecurityAuthDto(authDeviceCacheEntry.getKey(), authDeviceCacheEntry.getValue(),
                        "radius"));
            }
        }
    }

    /**
     * Only the name and ssidId depend on the kind. Any kind other than "radius" or "portal" leaves
     * them unset but still fills every other field.
     */
    private static SecureauthDto buildSecurityAuthDto(String deviceId, AuthDeviceCache value,
            String radiusOrPortal) {
        SecureauthDto secureauthDto = new SecureauthDto();
        if ("radius".equals(radiusOrPortal)) {
            secureauthDto.setName("###");
            secureauthDto.setSsidId("###");
        } else if ("portal".equals(radiusOrPortal)) {
            secureauthDto.setName("=LswSsidPlaceholder=");
            secureauthDto.setSsidId("=LswSsidPlaceholder=");
        }
        buildSecureauthParams(deviceId, value, secureauthDto);
        return secureauthDto;
    }

    /**
     * Copies the cached settings into the DTO and fixes the rest. The fixed values include device
     * object type, identification "lsw", open auth mode, a two-hour portal expiry, and every auth
     * method enabled.
     */
    private static void buildSecureauthParams(String deviceId, AuthDeviceCache value, SecureauthDto secureauthDto) {
        secureauthDto.setAccountingEnable(value.isAccoutingEnable());
        secureauthDto.setAccountingExpire(value.getAccountingExpire());
        secureauthDto.setAccountingExpireUnit(value.getAccountingExpireUnit());
        secureauthDto.setMacTypeValue(value.getAuthTypeMac());
        secureauthDto.setPortalTypeValue(value.getAuthTypePortal());
        secureauthDto.setDot1xTypeValue(value.getAuthType1x());
        secureauthDto.setBusinessType(1);
        secureauthDto.setTenantId(value.getTenantId());
        secureauthDto.setObjectId(deviceId);
        secureauthDto.setObjectType("device");
        secureauthDto.setSsidIdentification("lsw");
        secureauthDto.setAuthMode("open");
        secureauthDto.setPortalProtocolType(PORTAL_AUTH_EXPIRE);
        secureauthDto.setPortalUserSyncEnable(value.isPortalUserSync());
        // 2小时
        secureauthDto.setPortalAuthExpire(PORTAL_AUTH_EXPIRE);
        secureauthDto.setPortalAuthExpireUnit("hour");
        secureauthDto.setDtls(value.isPortalDtls());
        // Both shared keys are copied whatever kind the DTO is for, so each of a device's two DTOs
        // carries both keys.
        secureauthDto.setRadiusSharedKey(value.getReadiusKey());
        secureauthDto.setPortalSharedKey(value.getPortalKey());
        secureauthDto.setAuthDeviceId(value.getAuthDeviceId());
        secureauthDto.setAuthDeviceIp(value.getAuthDeviceIp());
        secureauthDto.setAuthDeviceSiteId(value.getAuthDeviceSiteId());
        secureauthDto.setFastPushEnable(Boolean.FALSE);
        // 认证类型设置
        secureauthDto.setAuthType(1L);
        secureauthDto.setNormalEnable(true);  // 常规认证
        secureauthDto.setAnonyAuthEnable(Boolean.TRUE); // 匿名认证
        secureauthDto.setPasscodeAuthEnable(Boolean.TRUE); // 访客认证
        secureauthDto.setWeChatAuthEnable(Boolean.TRUE); // 微信认证
        secureauthDto.setSocialAuthEnable(Boolean.TRUE); // 社交认证
        secureauthDto.setGoogleAuthEnable(Boolean.TRUE); // google认证

        // This call must come after the tenant id is set, because buildSmsAndUserRegister reads it
        // to fetch the tenant's parameters.
        buildSmsAndUserRegister(secureauthDto);
        // Server lists are set only when the cached maps are non-empty; otherwise the DTO keeps
        // whatever it already held.
        build4PortalIaes(secureauthDto, value);
        build4RadiusIaes(secureauthDto, value);
        secureauthDto.setWechatUrlAuthEnable(Boolean.TRUE); // 微信链接认证
    }

    private static void buildSmsAndUserRegister(SecureauthDto secureauthDto) {
        // The returned map must hold integer strings under the two validity keys. Otherwise
        // Integer.parseInt throws NumberFormatException, which also happens for a missing key,
        // since parseInt(null) throws.
        Map<String, String> pareKeyValue = AuthParamSpi.getParameterConfigApi(secureauthDto.getTenantId(),
                "selfRegPolicyType", null);

        // 短信认证
        secureauthDto.setSmsAuthEnable(Boolean.TRUE);
        // 短信用户注册
        secureauthDto.setSmsUserRegisterEnable(true);
        secureauthDto.setSmsUserGroupId(pareKeyValue.get(USER_GROUP_KEY));
        secureauthDto.setSmsPasswordExpire(Integer.parseInt(pareKeyValue.get(EXPIRE_VALID_KEY)));
        secureauthDto.setSmsPasswordExpireUnit(pareKeyValue.get(EXPIRE_VALID_UNIT_KEY));
        // The same user-valid value and unit set both the SMS user expiry and the user-register
        // expiry below.
        secureauthDto.setSmsUserExpire(Integer.parseInt(pareKeyValue.get(USER_VALID_KEY)));
        secureauthDto.setSmsUserExpireUnit(pareKeyValue.get(USER_VALID_UNIT_KEY));
        secureauthDto.setSmsUserMaxAccessNumber(-1);
        // 用户注册
        secureauthDto.setUserRegisterEnable(true);
        secureauthDto.setUserRegisterExpire(Integer.parseInt(pareKeyValue.get(USER_VALID_KEY)));
        secureauthDto.setUserRegisterExpireUnit(pareKeyValue.get(USER_VALID_UNIT_KEY));
        secureauthDto.setUserGroupId(pareKeyValue.get(USER_GROUP_KEY));
        secureauthDto.setUserRegisterMaxAccessNumber(-1);
    }

    /**
     * 删除非SSID设备缓存
     *
     * @param deleteAuthDevices 删除缓存
     * @param deleteSecureauthParams 删除操作
     */
    public static void deleteAuthCache(Map<String, AuthDeviceCache> deleteAuthDevices,
            List<DeleteSecureauthParam> deleteSecureauthParams) {
        // A null value deletes both kinds. Otherwise a missing portal key deletes the portal
        // request and, only if the portal key is present, a missing radius key deletes the radius
        // request. So a value with neither key adds only the portal delete, and one with both keys
        // adds nothing.
        for (Map.Entry<String, AuthDeviceCache> authDeviceCacheEntry : deleteAuthDevices.entrySet()) {
            if (null == authDeviceCacheEntry.getValue()) {
                deletePortalOrRadiusCache(deleteSecureauthParams, authDeviceCacheEntry.getKey(), "radius");
                deletePortalOrRadiusCache(deleteSecureauthParams, authDeviceCacheEntry.getKey(), "portal");
            } else {
                if (null == authDeviceCacheEntry.getValue().getPortalKey()) {
                    deletePortalOrRadiusCache(deleteSecureauthParams, authDeviceCacheEntry.getKey(), "portal");
                } else if (null == authDeviceCacheEntry.getValue().getReadiusKey()) {
                    deletePortalOrRadiusCache(deleteSecureauthParams, authDeviceCacheEntry.getKey(), "radius");
                }
            }
        }
    }

    /**
     * Builds a delete request with the same fixed name the matching update DTO used. Any other
     * kind adds nothing.
     */
    private static void deletePortalOrRadiusCache(List<DeleteSecureauthParam> deleteSecureauthParams,
            String deviceId, String radiusOrPortal) {
        if ("radius".equals(radiusOrPortal)) {
            DeleteSecureauthParam deleteSecureauthParam = new DeleteSecureauthParam();
            deleteSecureauthParam.setName("###");
            deleteSecureauthParam.setObjectId(deviceId);
            deleteSecureauthParam.setSsidIdentification("lsw");
            deleteSecureauthParams.add(deleteSecureauthParam);
        } else if ("portal".equals(radiusOrPortal)) {
            DeleteSecureauthParam deleteSecureauthParam = new DeleteSecureauthParam();
            deleteSecureauthParam.setName("=LswSsidPlaceholder=");
            deleteSecureauthParam.setObjectId(deviceId);
            deleteSecureauthParam.setSsidIdentification("lsw");
            deleteSecureauthParams.add(deleteSecureauthParam);
        }
    }

    /**
     * 处理设备级别多个认证服务器的问题，将认证服务器追加
     *
     * @param secureauthDtos SSID构建认证信息
     * @throws BaseException 异常处理
     */
    public static void handleAllAddPortalIaes(List<SecureauthDto> secureauthDtos) throws BaseException {
        // A null or empty list returns at once without calling RadiusPortalCacheSpi.
        if (CollectionUtil.isCollectionEmpty(secureauthDtos)) {
            return;
        }
        for (SecureauthDto secureauthDto : secureauthDtos) {
            // A DTO with no portal servers is skipped entirely, so its radius list is not merged
            // either.
            if (CollectionUtil.isCollectionEmpty(secureauthDto.getPortalServerTemp())) {
                continue;
            }
            // Looks up the stored record by the same identification, device id and name the DTO
            // was built with; with no record the DTO keeps its lists.
            Secureauth secureauth = RadiusPortalCacheSpi.getSecurityAuth(secureauthDto.getSsidIdentification(),
                    secureauthDto.getObjectId(), secureauthDto.getName());
            if (secureauth == null) {
                continue;
            }
                // The merged lists replace the DTO's own. addIaes may return null when both sides
                // are empty.
                secureauthDto.setPortalServerTemp(addIaes(secureauthDto.getPortalServerTemp(),
                        secureauth.getPortalServerTemp()));
                // radius
                secureauthDto.setRadiusServerTemp(addIaes(secureauthDto.getRadiusServerTemp(),
                        secureauth.getRadiusServerTemp()));
        }
    }

    /**
     * Merges new server entries into the stored ones. An id already stored takes the new key, an
     * unknown id is appended, and an id-less entry updates or becomes the DEFAULT_ID entry.
     * Example: stored [A:k1] with new [A:k2, (no id):k3] gives [A:k2, DEFAULT_ID:k3].
     */
    private static List<IaeAndShareKey> addIaes(List<IaeAndShareKey> newaes, List<IaeAndShareKey> iaeAndShareKeys) {
        List<IaeAndShareKey> newIaes = newaes;
        List<IaeAndShareKey> portalIaes = new ArrayList<>();
        Map<String, IaeAndShareKey> idMapShareKey = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(iaeAndShareKeys)) {
            portalIaes.addAll(iaeAndShareKeys);
            // Collectors.toMap throws IllegalStateException if the stored list repeats an iaeId.
            // The map holds the same objects as portalIaes, so key updates through it change the
            // returned list.
            idMapShareKey = portalIaes.stream().collect(Collectors.toMap(IaeAndShareKey::getIaeId, iae -> iae));
        }
        if (CollectionUtil.isCollectionEmpty(newIaes)) {
            // With no new entries the stored list is returned as is, or null if it is also empty.
            return CollectionUtil.isCollectionEmpty(portalIaes) ? null : portalIaes;
        }
        for (IaeAndShareKey newIae : newIaes) {
            if (null != newIae.getIaeId()) {
                // The lookup map is not updated as new entries are appended. Two new entries with
                // the same unstored id are therefore both appended.
                if (null != idMapShareKey.get(newIae.getIaeId())) {
                    idMapShareKey.get(newIae.getIaeId()).setSharekey(newIae.getSharekey());
                } else {
                    portalIaes.add(newIae);
                }
            } else {
                // 同IP地址修改密钥
                if (null != idMapShareKey.get(DEFAULT_ID)) {
                    idMapShareKey.get(DEFAULT_ID).setSharekey(newIae.getSharekey());
                } else {
                    // This writes the id onto the caller's new entry object itself.
                    newIae.setIaeId(DEFAULT_ID);
                    portalIaes.add(newIae);
                }
            }
        }
        // An empty merge result is returned as null rather than an empty list.
        return CollectionUtil.isCollectionEmpty(portalIaes) ? null : portalIaes;
    }

    /**
     * 构建RADIUS设备的参数
     *
     * @param secureauthDto 配置信息
     * @param value 老的缓存信息
     */
    public static void build4RadiusIaes(SecureauthDto secureauthDto, AuthDeviceCache value) {
        // A null or empty map leaves the DTO's radius list untouched.
        if (CollectionUtil.isMapEmpty(value.getRadiusIaes())) {
            return;
        }
        List<IaeAndShareKey> iaeAndShareKeys = new ArrayList<>();
        // Each map entry becomes one server entry, with the key as iaeId and the value as the
        // share key, in the map's iteration order.
        value.getRadiusIaes().forEach((key, val) -> {
            IaeAndShareKey iaeAndShareKey = new IaeAndShareKey();
            iaeAndShareKey.setIaeId(key);
            iaeAndShareKey.setSharekey(val);
            iaeAndShareKeys.add(iaeAndShareKey);
        });
        secureauthDto.setRadiusServerTemp(iaeAndShareKeys);
    }

    /**
     * 构建PORTAL设备的参数
     *
     * @param secureauthDto 配置信息
     * @param authDeviceCache 老的缓存信息
     */
    public static void build4PortalIaes(SecureauthDto secureauthDto, AuthDeviceCache authDeviceCache) {
        // This mirrors build4RadiusIaes for the portal map. An empty map leaves the portal list
        // untouched, which makes handleAllAddPortalIaes skip this DTO.
        if (CollectionUtil.isMapEmpty(authDeviceCache.getPortalIaes())) {
            return;
        }
        List<IaeAndShareKey> iaeAndShareKeys = new ArrayList<>();
        authDeviceCache.getPortalIaes().forEach((key, val) -> {
            IaeAndShareKey iaeAndShareKey = new IaeAndShareKey();
            iaeAndShareKey.setIaeId(key);
            iaeAndShareKey.setSharekey(val);
            iaeAndShareKeys.add(iaeAndShareKey);
        });
        secureauthDto.setPortalServerTemp(iaeAndShareKeys);
    }
}
