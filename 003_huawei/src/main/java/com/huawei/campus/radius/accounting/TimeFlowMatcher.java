/*
 * Chooses the time/flow accounting policy that applies to a user, given the user's bsid, device
 * group and device type. There are two lookup paths: by device group through the DAO, or by tenant
 * through a static local cache. The cache must be created by initLocalCache before
 * getTimeFlowPolicyByTenantId is called. Both paths walk the policies in list order and return the
 * first match. An anonymous session matches the first anonymous-enabled policy; otherwise a policy
 * matches when one of its user groups, fetched by RPC, has a bsid that is a prefix of the user's
 * bsid. The tenant path also applies the policy's device-group restrictions.
 */
package com.huawei.campus.radius.accounting;

import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.compoent.aaa.min.util.UserGroupApiServiceRpcUtils;
import com.huawei.campus.radius.accounting.dao.TimeFlowPolicyDao;
import com.huawei.campus.radius.accounting.entity.TimeFlowPolicyEntity;
import com.huawei.campus.radiusserver.spi.localcache.LocalCache;
import com.huawei.campus.radiusserver.spi.localcache.LocalCacheUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 计费策略匹配器
 *
 */
public class TimeFlowMatcher {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeFlowMatcher.class);

    private static final long NUM_30 = 30;

    private static final long NUM_5000 = 5000;

    /**
     * 用户Bsid
     */
    private final String bsid;

    /**
     * 设备组id
     */
    private final String deviceGroupId;

    /**
     * 设备类型
     */
    private final String deviceType;

    /**
     * 流量时长计费策略
     */
    private TimeFlowPolicyEntity timeFlowPolicy;

    /**
     * 是否为匿名上网
     */
    private boolean isAnonymous;

    /**
     * Static and shared by all matchers; it stays null until initLocalCache runs.
     */
    private static LocalCache<String, List<TimeFlowPolicyEntity>> timeFlowPolicyByTenantIdCache;

    /**
     * @param bsid 用户bsid
     * @param deviceGroupId 设备组id
     * @param deviceType 设备类型
     */
    public TimeFlowMatcher(String bsid,
                           String deviceGroupId, String deviceType) {
        // This constructor leaves isAnonymous false, so only user-group matching applies.
        this.bsid = bsid;
        this.deviceGroupId = deviceGroupId;
        this.deviceType = deviceType;
    }

    /**
     * @param bsid 用户bsid
     * @param deviceGroupId 设备组id
     * @param deviceType 设备类型
     * @param isAnonymous 是否匿名上网
     */
    public TimeFlowMatcher(String bsid,
                           String deviceGroupId, String deviceType, boolean isAnonymous) {
        this.bsid = bsid;
        this.deviceGroupId = deviceGroupId;
        this.deviceType = deviceType;
        this.isAnonymous = isAnonymous;
    }

    /**
     * 匹配计费策略
     *
     * @return TimeFlowPolicyEntity 当前用户匹配的计费策略
     */
    public TimeFlowPolicyEntity getMatchedTimeFlowPolicyByDevAndBsid() {
        // A null bsid returns no policy, because all matching relies on a bsid prefix test.
        if (bsid == null) {
            LOGGER.debug("user Group Bsid is null");
            return null;
        }

        List<TimeFlowPolicyEntity> timeFlowPolicies = TimeFlowPolicyDao.getInstance()
                .findAllTimeFlowPolicyByDeviceGroupId(deviceGroupId, deviceType);

        if (CollectionUtil.isCollectionEmpty(timeFlowPolicies)) {
            LOGGER.debug("query no time flow policy.");
            return null;
        }
        for (TimeFlowPolicyEntity curTimeFlowPolicy : timeFlowPolicies) {
            // The anonymous check runs before the group check, so the first anonymous-enabled
            // policy wins regardless of its user groups.
            if (isAnonymous && curTimeFlowPolicy.isAnonymousEnable()) {
                return curTimeFlowPolicy;
            }
            List<String> userGroupIds = curTimeFlowPolicy.getUserGroupIds();
            // A policy with no user groups can only match through the anonymous check.
            if (CollectionUtil.isCollectionEmpty(userGroupIds)) {
                continue;
            }
            if (isContain(userGroupIds)) {
                return curTimeFlowPolicy;
            }
        }
        return null;
    }

    /**
     * Loader for the tenant cache; a null or empty DAO result is returned as an empty list, so the
     * result is never null.
     */
    public static List<TimeFlowPolicyEntity> getAllTimeFlowPolicyByTenantId(String tenantId) {
        List<TimeFlowPolicyEntity> result = TimeFlowPolicyDao.getInstance().findAllTimeFlowPolicyByTenantId(tenantId);
        if (CollectionUtil.isCollectionEmpty(result)) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * 匹配计费策略
     *
     * @param tenantId 租户id
     * @return TimeFlowPolicyEntity 当前用户匹配的计费策略
     */
    public TimeFlowPolicyEntity getTimeFlowPolicyByTenantId(String tenantId) {
        // 匹配的流量时长计费策略
        TimeFlowPolicyEntity curTimeFlowPolicy;

        // 策略关联的用户组id
        List<String> userGroupIds;
        // The tenant path also returns null for an empty tenant id, since that id is the cache
        // key.
        if (bsid == null || StringUtil.isStringEmpty(tenantId)) {
            LOGGER.debug("user Group Bsid is null");
            return null;
        }

        // 通过租户id，从缓存查询流量时长计费策略
        List<TimeFlowPolicyEntity> timeFlowPolicies = timeFlowPolicyByTenantIdCache.get(tenantId);
        if (CollectionUtil.isCollectionEmpty(timeFlowPolicies)) {
            LOGGER.debug("query no time flow policy.");
            return null;
        }
        // Same first-match order as the device-group path, with the device-group rules checked in
        // isValidPolicy.
        for (TimeFlowPolicyEntity timeFlowPolicy : timeFlowPolicies) {
            curTimeFlowPolicy = timeFlowPolicy;
            if (isAnonymous && curTimeFlowPolicy.isAnonymousEnable()) {
                return curTimeFlowPolicy;
            }
            userGroupIds = curTimeFlowPolicy.getUserGroupIds();
            if (CollectionUtil.isCollectionEmpty(userGroupIds)) {
                continue;
            }
            if (isValidPolicy(curTimeFlowPolicy, userGroupIds)) {
                return curTimeFlowPolicy;
            }
        }
        return null;
    }

    /**
     * Checks the groups in turn and skips any that the RPC does not find. For example, with bsid
     * "0/1/5", a group with bsid "0/1" matches. If the policy has device groups disabled, that is
     * enough. If they are enabled, the user's device group must be listed, or the user must have
     * no device group while the policy allows not-in-group users. A failed group does not end the
     * search; the next group is tried.
     */
    private boolean isValidPolicy(TimeFlowPolicyEntity curTimeFlowPolicy, List<String> userGroupIds) {
        UserGroupInfo userGroup;

        for (String userGroupId : userGroupIds) {
            userGroup = UserGroupApiServiceRpcUtils.getUserGroupById(userGroupId);
            if (null == userGroup) {
                LOGGER.debug("userGroup is null.");
                continue;
            }
            if (bsid.startsWith(userGroup.getBsid()) && !curTimeFlowPolicy.getDeviceGroupEnable()) {
                return true;
            }
            if (bsid.startsWith(userGroup.getBsid()) && curTimeFlowPolicy.getDeviceGroupEnable()) {
                // getDeviceGroups is called without a null check whenever device groups are
                // enabled.
                if (curTimeFlowPolicy.getDeviceGroups().contains(this.deviceGroupId)) {
                    return true;
                }
                if (StringUtil.isTrimStrEmpty(deviceGroupId) && curTimeFlowPolicy.isNotInDeviceGroupEnable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The matching methods never read this field; it is only stored and returned through these
     * accessors.
     */
    public TimeFlowPolicyEntity getTimeFlowPolicy() {
        return timeFlowPolicy;
    }

    public void setTimeFlowPolicy(TimeFlowPolicyEntity timeFlowPolicy) {
        this.timeFlowPolicy = timeFlowPolicy;
    }

    /**
     * 初始化缓存
     */
    public static void initLocalCache() {
        // Cache misses load through getAllTimeFlowPolicyByTenantId, which queries the DAO by
        // tenant.
        timeFlowPolicyByTenantIdCache = LocalCacheUtil.createLocalCacheList(TimeFlowPolicyEntity.class, NUM_30,
                NUM_5000, TimeFlowMatcher::getAllTimeFlowPolicyByTenantId);
    }

    /**
     * The device-group path's test: only the bsid prefix is checked, and the policy's device-group
     * settings are ignored.
     */
    private boolean isContain(List<String> userGroupIds) {
        UserGroupInfo userGroup;

        for (String userGroupId : userGroupIds) {
            userGroup = UserGroupApiServiceRpcUtils.getUserGroupById(userGroupId);
            if (null == userGroup) {
                LOGGER.debug("userGroup is null.");
                continue;
            }
            if (bsid.startsWith(userGroup.getBsid())) {
                return true;
            }
        }
        return false;
    }

    public static LocalCache<String, List<TimeFlowPolicyEntity>> getTimeFlowPolicyByTenantIdCache() {
        return timeFlowPolicyByTenantIdCache;
    }
}
