/*
 * Turns portal RADIUS authentications into MAC-first free-authentication records and finds them
 * again on later MAC authentication. dealPortalMacStore builds a record from the request, through
 * the local or third-party builder, and converts it to cache form. It then looks the record up by
 * the SHA-256 id from getId: a new id is put in the cache and queued for insert, while an existing
 * one is replaced and queued for update. macAuthPortalMacFirst rebuilds the same id from a later
 * request's Calling-Station-Id MAC and Called-Station-Id SSID, and isExpired checks whether a
 * record's login time plus its duration has passed.
 */
package com.huawei.campus.radius.authentication.dao.util;

import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyCacheEntity;
import com.huawei.campus.accesscommon.macpolicy.service.MacFreeAuthPolicyServiceImpl;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.compoent.aaa.min.util.UserRoleApiUtils;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.accesscommon.cbb.util.mac.MacUtil;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceCacheUtil;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceIdentityEntity;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstCacheDaoImpl;
import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForInDB;
import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForUpDB;
import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.HexEncoder;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusRequestUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工具类
 */
public final class PortalMacFirstUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacFirstUtils.class);

    private static final String ALGORITHM_SHA256 = "SHA-256";

    /**
     * User type written, as the string "7", on every record built by the third-party path in place
     * of an account's own user type.
     */
    private static final int THIRD_PARTY_USER = 7;

    /**
     * Private constructor, because the class offers only static helpers and is never instantiated.
     */
    private PortalMacFirstUtils() {

    }

    /**
     * convertDBToCache
     *
     * @param portalFirstEntity portalFirstEntity
     * @return ret result
     */
    public static PortalMacFirstCacheEntity convertDBToCache(PortalMacFirstEntity portalFirstEntity) {
        // A null input gives null rather than an exception, so callers must check the result, as
        // dealPortalMacStore does.
        if (portalFirstEntity == null) {
            LOGGER.error("convertDBToCache error parameter is null");
            return null;
        }
        PortalMacFirstCacheEntity portalMacFirstCacheEntity = new PortalMacFirstCacheEntity();
        portalMacFirstCacheEntity.setId(portalFirstEntity.getId());
        portalMacFirstCacheEntity.setUserId(portalFirstEntity.getUserId());
        portalMacFirstCacheEntity.setTenantId(portalFirstEntity.getTenantId());
        portalMacFirstCacheEntity.setUserName(portalFirstEntity.getUserName());
        portalMacFirstCacheEntity.setUserType(portalFirstEntity.getUserType());
        portalMacFirstCacheEntity.setAuthType(portalFirstEntity.getAuthType());
        portalMacFirstCacheEntity.setUserGroupId(portalFirstEntity.getUserGroupId());
        portalMacFirstCacheEntity.setUserGroupName(portalFirstEntity.getUserGroupName());
        portalMacFirstCacheEntity.setTerminalMac(portalFirstEntity.getTerminalMac());
        portalMacFirstCacheEntity.setTerminalIp(portalFirstEntity.getTerminalIp());
        portalMacFirstCacheEntity.setDeviceIp(portalFirstEntity.getDeviceIp());
        portalMacFirstCacheEntity.setDeviceMac(portalFirstEntity.getDeviceMac());
        portalMacFirstCacheEntity.setDeviceId(portalFirstEntity.getDeviceId());
        portalMacFirstCacheEntity.setSsid(portalFirstEntity.getSsid());
        portalMacFirstCacheEntity.setSsidId(portalFirstEntity.getSsidId());
        portalMacFirstCacheEntity.setLoginTime(portalFirstEntity.getLoginTime());
        portalMacFirstCacheEntity.setDeviceGroupId(portalFirstEntity.getDeviceGroupId());
        portalMacFirstCacheEntity.setPolicyName(portalFirstEntity.getPolicyName());
        portalMacFirstCacheEntity.setRoleId(portalFirstEntity.getRoleId());
        portalMacFirstCacheEntity.setRoleName(portalFirstEntity.getRoleName());
        portalMacFirstCacheEntity.setSourceId(portalFirstEntity.getSourceId());
        portalMacFirstCacheEntity.setOpenId(portalFirstEntity.getOpenId());
        portalMacFirstCacheEntity.setAuthExpireUnit(portalFirstEntity.getAuthExpireUnit());
        portalMacFirstCacheEntity.setAuthExpire(portalFirstEntity.getAuthExpire());
        portalMacFirstCacheEntity.setTerritoryId(portalFirstEntity.getTerritoryId());
        // The database flag becomes a primitive boolean here, and BooleanUtils.toBoolean maps a
        // null flag to false, so records stored without the flag read as not proxied.
        portalMacFirstCacheEntity.setRadiusProxy(BooleanUtils.toBoolean(portalFirstEntity.getIsRadiusProxy()));
        portalMacFirstCacheEntity.setProxyId(portalFirstEntity.getProxyId());
        portalMacFirstCacheEntity.setExternalGroupList(portalFirstEntity.getExternalGroupList());
        portalMacFirstCacheEntity.setMultiNetId(portalFirstEntity.getMultiNetId());
        return portalMacFirstCacheEntity;
    }

    /**
     * convertCacheToDB
     *
     * @param portalMacFirstCacheEntity portalMacFirstCacheEntity
     * @return ret result
     */
    public static PortalMacFirstEntity convertCacheToDB(PortalMacFirstCacheEntity portalMacFirstCacheEntity) {
        // Mirror of convertDBToCache: null in gives null out after an error log, and every other
        // field is copied one to one.
        if (portalMacFirstCacheEntity == null) {
            LOGGER.error("convertCacheToDB error parameter is null");
            return null;
        }
        PortalMacFirstEntity portalMacFirstEntity = new PortalMacFirstEntity();
        portalMacFirstEntity.setId(portalMacFirstCacheEntity.getId());
        portalMacFirstEntity.setUserId(portalMacFirstCacheEntity.getUserId());
        portalMacFirstEntity.setTenantId(portalMacFirstCacheEntity.getTenantId());
        portalMacFirstEntity.setUserName(portalMacFirstCacheEntity.getUserName());
        portalMacFirstEntity.setUserType(portalMacFirstCacheEntity.getUserType());
        portalMacFirstEntity.setAuthType(portalMacFirstCacheEntity.getAuthType());
        portalMacFirstEntity.setUserGroupId(portalMacFirstCacheEntity.getUserGroupId());
        portalMacFirstEntity.setUserGroupName(portalMacFirstCacheEntity.getUserGroupName());
        portalMacFirstEntity.setTerminalMac(portalMacFirstCacheEntity.getTerminalMac());
        portalMacFirstEntity.setTerminalIp(portalMacFirstCacheEntity.getTerminalIp());
        portalMacFirstEntity.setDeviceIp(portalMacFirstCacheEntity.getDeviceIp());
        portalMacFirstEntity.setDeviceMac(portalMacFirstCacheEntity.getDeviceMac());
        portalMacFirstEntity.setDeviceId(portalMacFirstCacheEntity.getDeviceId());
        portalMacFirstEntity.setSsid(portalMacFirstCacheEntity.getSsid());
        portalMacFirstEntity.setSsidId(portalMacFirstCacheEntity.getSsidId());
        portalMacFirstEntity.setLoginTime(portalMacFirstCacheEntity.getLoginTime());
        portalMacFirstEntity.setDeviceGroupId(portalMacFirstCacheEntity.getDeviceGroupId());
        portalMacFirstEntity.setPolicyName(portalMacFirstCacheEntity.getPolicyName());
        portalMacFirstEntity.setRoleId(portalMacFirstCacheEntity.getRoleId());
        portalMacFirstEntity.setRoleName(portalMacFirstCacheEntity.getRoleName());
        portalMacFirstEntity.setSourceId(portalMacFirstCacheEntity.getSourceId());
        portalMacFirstEntity.setOpenId(portalMacFirstCacheEntity.getOpenId());
        portalMacFirstEntity.setAuthExpire(portalMacFirstCacheEntity.getAuthExpire());
        portalMacFirstEntity.setAuthExpireUnit(portalMacFirstCacheEntity.getAuthExpireUnit());
        portalMacFirstEntity.setTerritoryId(portalMacFirstCacheEntity.getTerritoryId());
        // The cache's primitive flag goes back unchanged, so a null database flag that was read as
        // false is written back as false.
        portalMacFirstEntity.setIsRadiusProxy(portalMacFirstCacheEntity.isRadiusProxy());
        portalMacFirstEntity.setProxyId(portalMacFirstCacheEntity.getProxyId());
        portalMacFirstEntity.setExternalGroupList(portalMacFirstCacheEntity.getExternalGroupList());
        portalMacFirstEntity.setMultiNetId(portalMacFirstCacheEntity.getMultiNetId());
        return portalMacFirstEntity;
    }

    /**
     * 是否过期
     *
     * @param authExpireUnit 时间单位
     * @param authExpire 免认证时长
     * @param time Portal免认证生效时间
     * @return boolean 结果
     */
    public static boolean isExpired(String authExpireUnit, int authExpire, long time) {
        long finalTime;
        long type;

        // A Java string switch throws NullPointerException on a null unit, so callers must pass a
        // unit; an unknown unit such as "week" logs an error and counts as expired, so the record
        // is never honoured.
        switch (authExpireUnit) {
            case "day":
                type = 86400000L;
                break;
            case "hour":
                type = 3600000L;
                break;
            case "minute":
                type = 60000L;
                break;
            default:
                LOGGER.error("don't have this type ,type is {},expired by default", authExpireUnit);
                return true;
        }
        // The int duration is widened to long before multiplying, so large durations do not
        // overflow int; for example "hour" with authExpire 2 gives 2 × 3,600,000 = 7,200,000 ms.
        finalTime = authExpire * type;
        long currentTime = System.currentTimeMillis();
        LOGGER.debug("current time is {},loginTime is {},authEx is {}", currentTime, time, finalTime);
        // The comparison is strict: with loginTime 1,000,000 and a 7,200,000 ms duration, the
        // record is still valid at 8,200,000 and expired from 8,200,001 on.
        return currentTime > time + finalTime;
    }

    /**
     * Builds the full record for a locally authenticated portal user. The order matters: buildSSId
     * must run before buildId, and buildId comes last because the id hashes the tenant, device
     * group, terminal MAC and SSID set above.
     */
    private static PortalMacFirstEntity buildPortalMacFirstEntity(RadiusRequestBase radiusRequestBase) {
        PortalMacFirstEntity portalMacFirstEntity = new PortalMacFirstEntity();
        // The MAC is normalised and upper-cased in the same way macAuthPortalMacFirst treats its
        // MAC, so both paths hash identical strings and the lookup finds this record.
        portalMacFirstEntity.setTerminalMac(
            AcmMacUtil.transferToMAC(radiusRequestBase.getStationId()).toUpperCase(Locale.ENGLISH));
        portalMacFirstEntity.setTerminalIp(RadiusAttrHelper.getFrameIpAddress(radiusRequestBase));
        portalMacFirstEntity.setTenantId(radiusRequestBase.getTenantId());
        buildAccountInfo(radiusRequestBase, portalMacFirstEntity);
        portalMacFirstEntity.setSsidId(radiusRequestBase.getAcmRadiusClient().getSsid());
        buildSSId(radiusRequestBase, portalMacFirstEntity);
        // Login time is taken now, in epoch milliseconds; isExpired later adds the configured
        // duration to this value.
        portalMacFirstEntity.setLoginTime(System.currentTimeMillis());
        portalMacFirstEntity.setDeviceId(radiusRequestBase.getDeviceId());
        portalMacFirstEntity.setDeviceGroupId(radiusRequestBase.getDeviceGroupId());
        portalMacFirstEntity.setDeviceMac(radiusRequestBase.getDeviceMac());
        portalMacFirstEntity.setDeviceIp(radiusRequestBase.getRemoteIp());
        portalMacFirstEntity.setPolicyName(radiusRequestBase.getAuthenticationRuleName());
        portalMacFirstEntity.setAuthExpire(radiusRequestBase.getAuthExpire());
        portalMacFirstEntity.setAuthExpireUnit(radiusRequestBase.getAuthExpireUnit());
        TerritoryDeviceIdentityEntity tdid =
            new TerritoryDeviceIdentityEntity(radiusRequestBase);
        portalMacFirstEntity.setTerritoryId(TerritoryDeviceCacheUtil.getFirstMatchTerritory(tdid));
        portalMacFirstEntity.setSourceId(radiusRequestBase.getSourceId());
        portalMacFirstEntity.setOpenId(radiusRequestBase.getOpenId());
        portalMacFirstEntity.setMultiNetId(radiusRequestBase.getMultiNetId());
        buildId(portalMacFirstEntity);

        return portalMacFirstEntity;
    }

    /**
     * Fills user identity from the bound account when there is one. Otherwise it falls back to the
     * request's org id, the org name resolved from that id, the filter's role ids and the
     * request's user type. The user name always comes from the raw account-name bytes decoded as
     * UTF-8.
     */
    private static void buildAccountInfo(RadiusRequestBase radiusRequestBase,
        PortalMacFirstEntity portalMacFirstEntity) {
        portalMacFirstEntity.setUserName(new String(radiusRequestBase.getAccountName(), StandardCharsets.UTF_8));
        BigAccountEntity account = radiusRequestBase.getAccount();
        if (account != null) {
            portalMacFirstEntity.setUserId(account.getAccountId());
            portalMacFirstEntity.setUserType(String.valueOf(account.getUserType()));
            portalMacFirstEntity.setAuthType(account.getUserType());
            portalMacFirstEntity.setUserGroupName(account.getOrgName());
            portalMacFirstEntity.setUserGroupId(account.getOrgId());
            // Role ids are stored comma-joined, for example ["r1","r2"] becomes "r1,r2"; a null
            // list leaves roleId unset instead of failing.
            Optional.ofNullable(account.getRoleIDList())
                    .ifPresent(roleIdList -> portalMacFirstEntity.setRoleId(String.join(",", roleIdList)));
            portalMacFirstEntity.setRoleName(account.getRoleName());
            portalMacFirstEntity.setExternalGroupList(account.getExternalGroupList());
        } else {
            portalMacFirstEntity.setUserGroupId(radiusRequestBase.getOrgId());
            portalMacFirstEntity.setUserGroupName(
                RadiusServerHelperBase.getOrgNameById(portalMacFirstEntity.getUserGroupId()));
            // Role id and role name are filled only when the filter's role list has entries, so an
            // empty list leaves both fields null on the record.
            if (!CollectionUtil.isCollectionEmpty(radiusRequestBase.getFilter().getRoleIDList())) {
                portalMacFirstEntity.setRoleId(String.join(",",
                        radiusRequestBase.getFilter().getRoleIDList()));
                portalMacFirstEntity.setRoleName(UserRoleApiUtils.getRoleName(radiusRequestBase.getTenantId(),
                    radiusRequestBase.getFilter().getRoleIDList()));
            }
            portalMacFirstEntity.setUserType(String.valueOf(radiusRequestBase.getUserType()));
            portalMacFirstEntity.setAuthType(radiusRequestBase.getUserType());
        }
    }

    /**
     * Reads the SSID from the Called-Station-Id attribute, RADIUS type 30, and stores it on the
     * record.
     */
    private static void buildSSId(RadiusRequestBase radiusRequestBase, PortalMacFirstEntity portalMacFirstEntity) {
        // RADIUS attribute 30: Called-Station-Id
        RadiusAttribute item = radiusRequestBase.getSingleRecvAttributeByType((byte) 30);
        String ssid = RadiusRequestUtil.getSSIDFromAttribute(item);
        // A missing SSID is stored as "" rather than null, which makes getId build the same string
        // as a lookup whose SSID is null, since appending "" changes nothing.
        if (ssid == null) {
            portalMacFirstEntity.setSsid("");
        } else {
            portalMacFirstEntity.setSsid(ssid);
        }
    }

    /**
     * Derives the record's primary key from fields already set on the entity, so it must be called
     * after those fields are filled.
     */
    private static void buildId(PortalMacFirstEntity portalMacFirstEntity) {
        String encryptId = getId(portalMacFirstEntity.getTenantId(), portalMacFirstEntity.getDeviceGroupId(),
            portalMacFirstEntity.getTerminalMac(), portalMacFirstEntity.getSsid());
        portalMacFirstEntity.setId(encryptId);
    }

    /**
     * 是否是PortalMacFirst，即portal2.0免认证模式
     *
     * @param radiusRequestBase radiusRequestBase
     * @return boolean 结果
     */
    public static boolean isPortalMacFirst(RadiusRequestBase radiusRequestBase) {
        // The station id is anonymised before logging, and it is only built when debug logging is
        // on.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("request portalAuthType is {} , request freeAuthMode is {} request terminalMac is {}",
                    radiusRequestBase.getPortalAuthType(), radiusRequestBase.getFreeAuthMode(),
                    CommonStrUtil.anonymousStr(radiusRequestBase.getStationId()));
        }
        // Only the free-auth mode decides the result; portalAuthType is logged but plays no part,
        // and any mode other than exactly "mac", including null, gives false.
        if ("mac".equals(radiusRequestBase.getFreeAuthMode())) {
            LOGGER.debug("here is portal2.0 mac first true");
            return true;
        }
        return false;
    }

    /**
     * 判断是不是第三方portal的Mac Portal
     *
     * @param portalMacFirstCacheEntity portalMacFirstCacheEntity
     * @return boolean 结果
     */
    public static boolean isPortalMacFirstFor3rd(PortalMacFirstCacheEntity portalMacFirstCacheEntity) {
        // Looks up the tenant's MAC free-authentication policy for this user and user group; no
        // matching policy means the record is not treated as a third-party MAC portal.
        MacPolicyCacheEntity macPolicyCacheEntity = MacFreeAuthPolicyServiceImpl.getInstance().
                getMacPolicyCacheEntity(portalMacFirstCacheEntity.getTenantId(), portalMacFirstCacheEntity.
                        getUserId(), portalMacFirstCacheEntity.getUserGroupId());
        if (macPolicyCacheEntity == null) {
            LOGGER.error("user {} is not enable portal mac policy.", portalMacFirstCacheEntity.getUserName());
            return false;
        }
        // The period must be strictly positive, so a policy with a period of zero still yields
        // false.
        return macPolicyCacheEntity.getFreeAuthPeriod() > 0 ? true : false;
    }

    /**
     * mac鉴权时查找对应的mac免认证缓存
     *
     * @param radiusRequestBase radiusRequestBase
     * @return PortalMacFirstCacheEntity
     */
    public static PortalMacFirstCacheEntity macAuthPortalMacFirst(RadiusRequestBase radiusRequestBase) {
        // Mobile authentication requests never match a stored MAC-first record, so they return
        // null without any lookup.
        if (radiusRequestBase.isMobileAuthFlag()) {
            return null;
        }
        // RADIUS attribute 31: Calling-Station-Id
        RadiusAttribute macAttribute = radiusRequestBase.getSingleRecvAttributeByType((byte) 31);
        String mac = RadiusServerHelperBase.getMACAddress(macAttribute);
        // A MAC that MacUtil.legalMac rejects, or that is missing, returns null before any hashing
        // or cache access.
        if (StringUtils.isEmpty(MacUtil.legalMac(mac))) {
            return null;
        }
        RadiusAttribute item = radiusRequestBase.getSingleRecvAttributeByType((byte) 30);
        String ssid = RadiusRequestUtil.getSSIDFromAttribute(item);
        // Rebuilds the id exactly as buildId does: same MAC normalisation and upper case, same
        // tenant, device group and SSID, so a null SSID here matches the "" stored by buildSSId.
        String id = getId (radiusRequestBase.getTenantId(), radiusRequestBase.getDeviceGroupId(),
            AcmMacUtil.transferToMAC(mac).toUpperCase(Locale.ENGLISH), ssid);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("macAuthPortalMacFirst terminal mac is {} id is {} ", CommonStrUtil.anonymousStr(mac), id);
        }
        // The cache is the only source consulted, so null here means no stored record under that
        // id.
        return BeanFactory.getBean(PortalMacFirstCacheDaoImpl.class).findPortalMacCache(id);
    }

    /**
     * 构建一个只有Id的实体
     *
     * @param portalMacFirstCacheEntity portalMacFirstCacheEntity
     * @return ret
     */
    public static PortalMacFirstEntity buildIdEntity(PortalMacFirstCacheEntity portalMacFirstCacheEntity) {
        // Only the id is copied, and every other field keeps its default value.
        PortalMacFirstEntity portalMacFirstEntity = new PortalMacFirstEntity();
        portalMacFirstEntity.setId(portalMacFirstCacheEntity.getId());
        return portalMacFirstEntity;
    }

    /**
     * 免认证处理
     *
     * @param radiusRequestBase 认证请求
     * @param isThird 是否是第三方系统
     */
    public static void dealPortalMacStore(RadiusRequestBase radiusRequestBase, boolean isThird) {
        PortalMacFirstEntity portalMacFirstEntity;
        // Third-party requests use a separate builder that reads no account or role data and marks
        // the record as a RADIUS proxy.
        if (!isThird) {
            portalMacFirstEntity = buildPortalMacFirstEntity(radiusRequestBase);
        } else {
            portalMacFirstEntity = buildThirdPortalMacFirstEntity(radiusRequestBase);
        }

        // Both builders always return a new entity, so this null check only guards
        // convertDBToCache's own null contract.
        PortalMacFirstCacheEntity portalMacFirstCacheEntity = convertDBToCache(portalMacFirstEntity);
        if (portalMacFirstCacheEntity == null) {
            return;
        }
        // The cache is checked by the derived id, so one terminal on the same device group, or
        // tenant in cross-site mode, and SSID always maps to a single entry.
        PortalMacFirstCacheEntity searchPortalMacFirst =
                BeanFactory.getBean(PortalMacFirstCacheDaoImpl.class).findPortalMacCache(
                        portalMacFirstCacheEntity.getId());
        // A new id puts the entry in the cache and queues a database insert, while an existing id
        // replaces the entry and queues an update. The cache changes at once and the database is
        // written later by the queues.
        if (searchPortalMacFirst == null) {
            BeanFactory.getBean(PortalMacFirstCacheDaoImpl.class).putPortalMacCache(portalMacFirstCacheEntity);
            PortalMacQueueForInDB.getInstance().enQueue(portalMacFirstEntity);
        } else {
            LOGGER.error("not normal situation update portal mac store");
            BeanFactory.getBean(PortalMacFirstCacheDaoImpl.class).replacePortalMacCache(portalMacFirstCacheEntity);
            PortalMacQueueForUpDB.getInstance().enQueue(portalMacFirstEntity);
        }
    }

    /**
     * Third-party variant: it reads no account data, so user group, roles, open id and multi-net
     * id stay unset. The user type is fixed to THIRD_PARTY_USER, the proxy flag is set and the
     * request's data source is kept as proxy id.
     */
    private static PortalMacFirstEntity buildThirdPortalMacFirstEntity(RadiusRequestBase radiusRequestBase) {
        PortalMacFirstEntity portalMacFirstEntity = new PortalMacFirstEntity();
        portalMacFirstEntity.setTerminalMac(
                AcmMacUtil.transferToMAC(radiusRequestBase.getStationId()).toUpperCase(Locale.ENGLISH));
        portalMacFirstEntity.setTerminalIp(RadiusAttrHelper.getFrameIpAddress(radiusRequestBase));
        portalMacFirstEntity.setTenantId(radiusRequestBase.getTenantId());
        portalMacFirstEntity.setUserName(new String(radiusRequestBase.getAccountName(), StandardCharsets.UTF_8));
        portalMacFirstEntity.setSsidId(radiusRequestBase.getAcmRadiusClient().getSsid());
        buildSSId(radiusRequestBase, portalMacFirstEntity);
        portalMacFirstEntity.setUserType(String.valueOf(THIRD_PARTY_USER));
        portalMacFirstEntity.setLoginTime(System.currentTimeMillis());
        portalMacFirstEntity.setDeviceId(radiusRequestBase.getDeviceId());
        portalMacFirstEntity.setDeviceGroupId(radiusRequestBase.getDeviceGroupId());
        portalMacFirstEntity.setDeviceMac(radiusRequestBase.getDeviceMac());
        portalMacFirstEntity.setDeviceIp(radiusRequestBase.getRemoteIp());
        portalMacFirstEntity.setPolicyName(radiusRequestBase.getAuthenticationRuleName());
        portalMacFirstEntity.setAuthExpire(radiusRequestBase.getAuthExpire());
        portalMacFirstEntity.setAuthExpireUnit(radiusRequestBase.getAuthExpireUnit());
        TerritoryDeviceIdentityEntity tdid = new TerritoryDeviceIdentityEntity(radiusRequestBase);
        portalMacFirstEntity.setTerritoryId(TerritoryDeviceCacheUtil.getFirstMatchTerritory(tdid));
        portalMacFirstEntity.setIsRadiusProxy(true);
        portalMacFirstEntity.setProxyId(radiusRequestBase.getDataSource());
        // The id is built after the SSID, MAC, tenant and device group are set; sourceId is set
        // afterwards, which is fine because getId does not read it.
        buildId(portalMacFirstEntity);
        portalMacFirstEntity.setSourceId(radiusRequestBase.getSourceId());
        return portalMacFirstEntity;
    }

    /**
     * 获得id的方法
     *
     * @param tenantId tenantId
     * @param deviceGroupId deviceGroupId
     * @param terminalMac terminalMac
     * @param ssid ssid
     * @return String 结果
     */
    public static String getId(String tenantId, String deviceGroupId, String terminalMac, String ssid) {
        String id = null;
        // With tenant cross-site mode on, the tenant id replaces the device group in the key, so
        // one terminal's record matches on every device group of that tenant.
        if (ParameterConfigApiUtil.portalMacCrossSiteEnable(tenantId)) { // 跨站点状态下
            // For example, MAC M, tenant T and SSID S give sha256("M" + "T" + "S"), and a null
            // SSID gives sha256("M" + "T"); Java string concatenation writes a null tenant or
            // group as the text "null".
            if (ssid == null) {
                id = terminalMac + tenantId;
            } else {
                id = terminalMac + tenantId + ssid;
            }
        } else {
            if (ssid == null) {
                id = terminalMac + deviceGroupId;
            } else {
                id = terminalMac + deviceGroupId + ssid;
            }
        }
        // Hashing gives an id of fixed form whatever the input lengths, and the same inputs always
        // give the same id, which both storing and lookup rely on.
        return sha256(id);
    }

    /**
     * sha256
     *
     * @param text 待摘要的文本
     * @return String 结果
     */
    public static String sha256(String text) {
        // A null text throws NullPointerException from getBytes; the digest bytes are hex-encoded
        // by HexEncoder, so equal text always gives an equal id.
        try {
            MessageDigest md = MessageDigest.getInstance(ALGORITHM_SHA256);
            md.update(text.getBytes(StandardCharsets.UTF_8));
            return HexEncoder.bytesToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error("Unsupported Encoding Exception {}", EncodeForLog.encodeForLog(e.getMessage()));
        }
        return null;
    }
}
