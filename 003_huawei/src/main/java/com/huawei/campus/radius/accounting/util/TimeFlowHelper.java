/*
 * Builds time and flow statistics cache entries and their keys from a RADIUS authentication cache
 * record, and looks up the time/flow policy for a tenant. User entries are keyed by a part that
 * depends on the user type, and terminal entries by MAC with IP as fallback; in both, a non-empty
 * MAC wins over the IP. Full keys are the station id, "#" and that part. The entities store only
 * the part, and the station id is kept as the device group id.
 */
package com.huawei.campus.radius.accounting.util;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;
import com.huawei.campus.radius.accounting.TimeFlowMatcher;
import com.huawei.campus.radius.accounting.entity.TimeFlowPolicyEntity;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;
import com.huawei.secospace.component.user.domain.AccountEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TimeFlowHelper {
    private static final Logger log = LoggerFactory.getLogger(TimeFlowHelper.class);

    private TimeFlowHelper() {
    }

    /**
     * 创建流量策略计费缓存
     *
     * @param authCache cache
     * @return TimeFlowStCacheEntity
     */
    public static TimeFlowStCacheEntity createNewTimeFlowSt(RadiusAuthCache authCache) {
        // Each call makes a new entity with a fresh UUID; the record's account must be present,
        // since its fields are read without a check.
        TimeFlowStCacheEntity cacheEntity = new TimeFlowStCacheEntity();
        cacheEntity.setId(UUIDUtil.generateUuid());
        cacheEntity.setTenantId(authCache.getTenantId());

        AccountEntity account = authCache.getAccount();
        cacheEntity.setUserId(account.getAccountId());
        // 用户类型64、24时用户名附加终端MAC或IP
        if (authCache.getUserType() == 64
            || authCache.getUserType() == 24) {
            // For user types 64 and 24 the name is the account name, a backslash, then the MAC, or
            // the IP when no MAC is set; e.g. "guest" and MAC "m1" give "guest\m1".
            if (StringUtil.isNotEmpty(authCache.getMac())) {
                cacheEntity.setUserName(account.getAccountName() + "\\" + authCache.getMac());
            } else {
                cacheEntity.setUserName(account.getAccountName() + "\\" + authCache.getIp());
            }
        } else {
            cacheEntity.setUserName(account.getAccountName());
        }

        cacheEntity.setUserGroupBsid(account.getUserGroupBsid());
        cacheEntity.setTerminalMac(authCache.getMac());
        cacheEntity.setDeviceGroupId(authCache.getStationId());
        // This is the same part as getUserTimeFlowKeyPart, so the entity lines up with
        // getUserTimeFlowKey once the station id prefix is added.
        cacheEntity.setCacheKeyPart(getUserTimeFlowKeyPart(authCache));

        return cacheEntity;
    }

    /**
     * 创建流量策略计费缓存
     *
     * @param authCache cache
     * @return TimeFlowStTerminalCacheEntity
     */
    public static TimeFlowStTerminalCacheEntity createNewTimeFlowStTerminal(RadiusAuthCache authCache) {
        TimeFlowStTerminalCacheEntity result = new TimeFlowStTerminalCacheEntity();
        result.setId(UUIDUtil.generateUuid());
        result.setTenantId(authCache.getTenantId());

        AccountEntity account = authCache.getAccount();
        result.setUserId(account.getAccountId());
        // Unlike the user entry, the name is never decorated with MAC or IP, and the login IP is
        // stored in its own field.
        result.setUserName(account.getAccountName());
        result.setUserGroupBsid(account.getUserGroupBsid());
        result.setLoginIp(authCache.getIp());
        result.setTerminalMac(authCache.getMac());
        result.setDeviceGroupId(authCache.getStationId());
        result.setCacheKeyPart(getTerminalTimeFlowKeyPart(authCache));

        return result;
    }

    /**
     * getTimeFlowPolicyByTenantId
     *
     * @param userGroupBsid userGroupBsid
     * @param deviceGroupId deviceGroupId
     * @param tenantId tenantId
     * @param userType userType
     * @return 下发的流量时长策略
     */
    public static TimeFlowPolicyEntity getTimeFlowPolicyByTenantId(String userGroupBsid, String deviceGroupId,
        String tenantId, int userType) {
        // Only type 64 counts as anonymous for matching, and the matcher is always built with the
        // fixed string "AP".
        boolean isAnonymous = 64 == userType;
        TimeFlowMatcher timeFlowStMatcher = new TimeFlowMatcher(userGroupBsid, deviceGroupId, "AP", isAnonymous);
        return timeFlowStMatcher.getTimeFlowPolicyByTenantId(tenantId);
    }

    /**
     * getUserTimeFlowKey
     *
     * @param authCache cache
     * @return 流量用户信息
     */
    public static String getUserTimeFlowKey(RadiusAuthCache authCache) {
        // E.g. station "s1" and an anonymous user with MAC "m1" give "s1#m1".
        return authCache.getStationId() + "#" + getUserTimeFlowKeyPart(authCache);
    }

    private static String getUserTimeFlowKeyPart(RadiusAuthCache authCache) {
        int userType = authCache.getUserType();
        // Type 64 needs no account: the part is the MAC, or the IP if the MAC is empty.
        if (userType == 64) {
            // 匿名用户
            return StringUtil.isNotEmpty(authCache.getMac()) ? authCache.getMac() : authCache.getIp();
        } else {
            AccountEntity account = authCache.getAccount();

            if (userType == 24) {
                // Account id and MAC or IP are joined with no separator, e.g. "u1" and "m1" give
                // "u1m1".
                return account.getAccountId() + (StringUtil.isNotEmpty(authCache.getMac())
                    ? authCache.getMac() : authCache.getIp());
            } else if (userType == 4 || userType == 5) {
                return account.getAccountName();
            } else {
                // The conditional binds first: a non-null account id is used alone, otherwise the
                // source id followed by the account name.
                return account.getAccountId() != null ? account.getAccountId() :
                    authCache.getSourceId() + account.getAccountName();
            }
        }
    }

    /**
     * getTerminalTimeFlowKey
     *
     * @param authCache cache
     * @return 流量用户信息
     */
    public static String getTerminalTimeFlowKey(RadiusAuthCache authCache) {
        return authCache.getStationId() + "#" + getTerminalTimeFlowKeyPart(authCache);
    }

    private static String getTerminalTimeFlowKeyPart(RadiusAuthCache authCache) {
        // Terminal parts ignore user type and account entirely.
        return StringUtil.isNotEmpty(authCache.getMac()) ? authCache.getMac() : authCache.getIp();
    }
}
