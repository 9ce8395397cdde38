/*
 * Resolves the MAC free-authentication policy that applies to a user, trying a user-level binding
 * first and then the user's group and its ancestors. Each step goes through one of four static
 * Guava loading caches whose entries expire 60 seconds after being written, so repeated checks
 * skip the DAOs and the cache server. On/off switches come from policy and binding counts, and
 * policies come from the cache named MacPolicyCacheEntity.CACHE_NAME. One eagerly built instance
 * is shared through getInstance.
 */
package com.huawei.campus.accesscommon.macpolicy.service;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.accesscommon.macpolicy.dao.MacFreeAuthPolicyDao;
import com.huawei.campus.accesscommon.macpolicy.dao.MacPolicyBindingDao;
import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyCacheEntity;
import com.huawei.campus.accesscommon.usergroup.service.UserGroupMgrResServiceImpl;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mac policy service
 */
public final class MacFreeAuthPolicyServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(MacFreeAuthPolicyServiceImpl.class);

    private static final MacFreeAuthPolicyServiceImpl INSTANCE = new MacFreeAuthPolicyServiceImpl();

    /**
     * Lifetime in seconds of every entry in the four loading caches, so a changed policy or
     * binding can go unseen for up to this long.
     */
    private static final int DURATION = 60;

    /**
     * Keyed by tenant id; true when the tenant has at least one policy.
     */
    private static final LoadingCache<String, Boolean> TENANT_ENABLE_LOADING_CACHE =
        CacheBuilder.newBuilder().expireAfterWrite(DURATION, TimeUnit.SECONDS).build(new TenantEnableCacheLoader());

    /**
     * Keyed by tenant id and binding type joined with "#", such as "t1#userGroup"; true when any
     * binding of that type exists.
     */
    private static final LoadingCache<String, Boolean> BINDING_ENABLE_LOADING_CACHE =
        CacheBuilder.newBuilder().expireAfterWrite(DURATION, TimeUnit.SECONDS).build(new BindingEnableCacheLoader());

    /**
     * Keyed by user id alone, with no tenant in the key; Optional lets "no policy" be cached,
     * since Guava rejects null loader results.
     */
    private static final LoadingCache<String, Optional<MacPolicyCacheEntity>> USER_POLICY_LOADING_CACHE =
        CacheBuilder.newBuilder().expireAfterWrite(DURATION, TimeUnit.SECONDS).build(new UserPolicyCacheLoader());

    /**
     * 用户组策略缓存
     */
    private static final LoadingCache<String, Optional<MacPolicyCacheEntity>> ORG_POLICY_LOADING_CACHE =
        CacheBuilder.newBuilder().expireAfterWrite(DURATION, TimeUnit.SECONDS).build(new OrgPolicyCacheLoader());

    /**
     * These strings form the second half of the BINDING_ENABLE_LOADING_CACHE key.
     */
    private static final String BINDING_TYPE_USER = "user";
    private static final String BINDING_TYPE_USER_GROUP = "userGroup";

    private MacFreeAuthPolicyServiceImpl() {
    }

    public static MacFreeAuthPolicyServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 租户级开关
     * 
     * @param tenantId 租户id
     * @return true/false
     */
    public boolean isEnableMacFree(String tenantId) {
        // An empty tenant id returns false without a cache lookup.
        if (StringUtil.isStringEmpty(tenantId)) {
            return false;
        }
        try {
            return TENANT_ENABLE_LOADING_CACHE.get(tenantId);
        } catch (ExecutionException e) {
            // ExecutionException only wraps checked exceptions from the loader; a
            // DataAccessException is already turned into false there, and that false is cached.
            log.error("get mac policy error.", e);
            return false;
        }
    }

    /**
     * 绑定对象开关
     * 
     * @param tenantId 租户id
     * @param bindingType 绑定类型user：userId，userGroup:userGroupId
     * @return true/false
     */
    private boolean isEnableMacFree(String tenantId, String bindingType) {
        try {
            // This method does not check tenantId itself; getMacPolicyCacheEntity has already
            // rejected an empty tenant before reaching here.
            return BINDING_ENABLE_LOADING_CACHE.get(tenantId + "#" + bindingType);
        } catch (ExecutionException e) {
            log.error("get mac policy error.", e);
            return false;
        }
    }

    /**
     * 获取免认证策略
     * 
     * @param tenantId 租户
     * @param userId 用户id
     * @param orgId 用户组id
     * @return 免认证策略对象
     */
    public MacPolicyCacheEntity getMacPolicyCacheEntity(String tenantId, String userId, String orgId) {
        if (StringUtil.isStringEmpty(tenantId)) {
            log.error("tenantId is empty.");
            return null;
        }
        // Only one of the two ids is needed; an empty one makes its own lookup return null.
        if (StringUtil.isStringEmpty(userId) && StringUtil.isStringEmpty(orgId)) {
            log.error("userId and orgId are both empty.");
            return null;
        }
        // A user-level policy takes precedence; if user "u1" has none, orgId "g2" is tried next.
        MacPolicyCacheEntity cacheEntity = getMacPolicyByUserId(tenantId, userId);
        if (cacheEntity != null) {
            return cacheEntity;
        }
        return getMacPolicyByOrgId(tenantId, orgId);
    }

    /**
     * 查询用户组策略
     * 
     * @param tenantId 租户id
     * @param orgId 分组id
     * @return 策略
     */
    private MacPolicyCacheEntity getMacPolicyByOrgId(String tenantId, String orgId) {
        // The group lookup runs only when the tenant has at least one userGroup binding.
        if (!StringUtil.isStringEmpty(orgId) && isEnableMacFree(tenantId, BINDING_TYPE_USER_GROUP)) {
            try {
                // The cached value already includes OrgPolicyCacheLoader's walk up the parent
                // groups, so a subgroup inherits its nearest ancestor's policy.
                return ORG_POLICY_LOADING_CACHE.get(orgId).orElse(null);
            } catch (ExecutionException e) {
                log.error("get mac policy by orgId error.", e);
                return null;
            }
        }
        return null;
    }

    /**
     * 查询用户级策略
     * 
     * @param tenantId 租户id
     * @param userId 用户id
     * @return 策略对象
     */
    private MacPolicyCacheEntity getMacPolicyByUserId(String tenantId, String userId) {
        if (!StringUtil.isStringEmpty(userId) && isEnableMacFree(tenantId, BINDING_TYPE_USER)) {
            try {
                // An empty Optional is cached too, so a user without a policy keeps getting null
                // for up to DURATION seconds.
                return USER_POLICY_LOADING_CACHE.get(userId).orElse(null);
            } catch (ExecutionException e) {
                log.error("get mac policy by userId error.", e);
                return null;
            }
        }
        return null;
    }

    private static class TenantEnableCacheLoader extends CacheLoader<String, Boolean> {
        @Override
        @ParametersAreNonnullByDefault
        public Boolean load(String tenantId) throws Exception {
            try {
                // Any positive count turns the tenant switch on; a DataAccessException gives
                // false, which is cached like a real answer.
                int count = MacFreeAuthPolicyDao.getInstance()
                    .getTotalPolicyCountByTenantId(tenantId);
                return count > 0;
            } catch (DataAccessException e) {
                log.error("get policy count by tenantId error.", e);
                return false;
            }
        }
    }

    private static class BindingEnableCacheLoader extends CacheLoader<String, Boolean> {
        private static final int KEY_LEN = 2;

        @Override
        @ParametersAreNonnullByDefault
        public Boolean load(String key) throws Exception {
            String[] split = key.split("#");
            // A tenant id containing "#", or a key such as "t1#" whose trailing empty part
            // String.split drops, fails this length check and reads as disabled.
            if (split.length != KEY_LEN) {
                return false;
            }

            try {
                // split[0] is the tenant id and split[1] the binding type, the order
                // isEnableMacFree(String, String) joins them in.
                int count = MacPolicyBindingDao.getInstance()
                    .getTotalCountByType(split[0], split[1]);
                return count > 0;
            } catch (DataAccessException e) {
                log.error("get macPolicyBinging count error.", e);
                return false;
            }
        }
    }

    private static class UserPolicyCacheLoader extends CacheLoader<String, Optional<MacPolicyCacheEntity>> {
        @Override
        @ParametersAreNonnullByDefault
        public Optional<MacPolicyCacheEntity> load(String userId) throws Exception {
            // User and group policies share this one cache; with no cache server the empty result
            // is cached for DURATION seconds.
            ICache<String, MacPolicyCacheEntity> cache = CacheServerUtils.getCache(MacPolicyCacheEntity.CACHE_NAME);
            if (cache == null) {
                return Optional.empty();
            }

            return Optional.ofNullable(cache.get(userId));
        }
    }

    private static class OrgPolicyCacheLoader extends CacheLoader<String, Optional<MacPolicyCacheEntity>> {
        @Override
        @ParametersAreNonnullByDefault
        public Optional<MacPolicyCacheEntity> load(String orgId) throws Exception {
            ICache<String, MacPolicyCacheEntity> cache = CacheServerUtils.getCache(MacPolicyCacheEntity.CACHE_NAME);
            if (cache == null) {
                return Optional.empty();
            }

            // The result of the whole parent walk is cached under the starting orgId only.
            return Optional.ofNullable(getMacPolicyByOrgId(orgId, cache));
        }

        // 逐级向上查找父用户组的策略
        private MacPolicyCacheEntity getMacPolicyByOrgId(String orgId, ICache<String, MacPolicyCacheEntity> cache) {
            // The walk stops with no policy once the parent lookup yields an empty id.
            if (StringUtil.isStringEmpty(orgId)) {
                return null;
            }

            // A policy bound directly to this group wins over any ancestor's.
            MacPolicyCacheEntity cacheEntity = cache.get(orgId);
            if (cacheEntity != null) {
                return cacheEntity;
            }

            String parentId = UserGroupMgrResServiceImpl.getInstance().getUserGroupParentId(orgId);
            // Example: g3 and its parent g2 have no entry, but g2's parent g1 does, so g1's policy
            // is returned for g3.
            return getMacPolicyByOrgId(parentId, cache);
        }
    }
}
