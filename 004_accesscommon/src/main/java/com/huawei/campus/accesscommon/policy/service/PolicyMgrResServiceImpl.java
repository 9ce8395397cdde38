/*
 * Answers access policy lookups for users, user groups and organizations through short-lived local
 * Guava caches placed in front of the shared cache named by PolicyCacheEntity.CACHE_NAME. A user
 * lookup reads that cache with the user id as key. A group lookup reads it with the group id and,
 * on a miss, walks up the parent group chain until it finds a policy. A third cache records per
 * tenant whether any policy rows exist, and org lookups go straight to the shared default policy
 * when it says no. Every local entry expires 15 seconds after it is loaded, so changes show up
 * after a delay of up to 15 seconds.
 */
package com.huawei.campus.accesscommon.policy.service;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscommon.policy.dao.UserPolicyMgrDao;
import com.huawei.campus.accesscommon.policy.entity.PolicyCacheEntity;
import com.huawei.campus.accesscommon.usergroup.service.UserGroupMgrResServiceImpl;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * access policy Impl, Internal call
 *
 */
public final class PolicyMgrResServiceImpl {
    private static final Logger LOG = LoggerFactory.getLogger(PolicyMgrResServiceImpl.class);

    private static final PolicyMgrResServiceImpl INSTANCE = new PolicyMgrResServiceImpl();

    /**
     * Seconds an entry lives after it is loaded or replaced in any of the three local caches.
     */
    private static final int DURATION = 15;

    /**
     * Entry limit for the user and group caches; the tenant cache has no size limit.
     */
    private static final int MAXIMUM_SIZE = 10000;

    /**
     * Values are wrapped in Optional because a Guava CacheLoader may not return null. An empty
     * Optional is cached too, so a user without a policy is not looked up again for 15 seconds.
     */
    private final LoadingCache<String, Optional<PolicyCacheEntity>> userIdLoadingCache = CacheBuilder
        .newBuilder()
        .expireAfterWrite(DURATION, TimeUnit.SECONDS)
        .maximumSize(MAXIMUM_SIZE)
        .build(new UserIdPolicyCacheLoader());
    private final LoadingCache<String, Optional<PolicyCacheEntity>> userGroupLoadingCache = CacheBuilder
        .newBuilder()
        .expireAfterWrite(DURATION, TimeUnit.SECONDS)
        .maximumSize(MAXIMUM_SIZE)
        .build(new UserGroupPolicyCacheLoader());

    private final LoadingCache<String, Boolean> tenantEnableLoadingCache = CacheBuilder
        .newBuilder()
        .expireAfterWrite(DURATION, TimeUnit.SECONDS)
        .build(new TenantEnableCacheLoader());

    private PolicyMgrResServiceImpl() {
    }

    /**
     * User group policy management service, external call
     *
     * @return PolicyMgrResServiceImpl
     */
    public static PolicyMgrResServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * isEnableAccessPolicy
     *
     * @param tenantId tenantId
     * @return true/false
     */
    public boolean isEnableAccessPolicy(String tenantId) {
        if (StringUtil.isStringEmpty(tenantId)) {
            return false;
        }

        try {
            // The loader maps query failures to false, so a database error disables policies for
            // that tenant until the entry expires.
            return tenantEnableLoadingCache.get(tenantId);
        } catch (ExecutionException e) {
            LOG.error("get access policy error.", e);
            return false;
        }
    }

    /**
     * get policy by orgId
     *
     * @param tenantId tenantId
     * @param orgId    orgId
     * @return PolicyCacheEntity
     */
    public PolicyCacheEntity getPolicyCacheByOrgId(String tenantId, String orgId) {
        PolicyCacheEntity defaultPolicy = PolicyCacheEntity.buildDefaultPolicy();
        // Either condition returns the shared default. For example, a tenant with zero policy rows
        // gets the default even when orgId is set.
        if (StringUtil.isStringEmpty(orgId) || !isEnableAccessPolicy(tenantId)) {
            return defaultPolicy;
        }
        // The org id is looked up as a group id, so the parent-chain walk of the group loader
        // applies to it too.
        PolicyCacheEntity policy = getPolicyByGroupId(orgId);
        return null == policy ? defaultPolicy : policy;
    }

    /**
     * get policy by userId, falling back to userGroupId
     *
     * @param userId      userId
     * @param userGroupId userGroupId
     * @return PolicyCacheEntity
     */
    public PolicyCacheEntity getPolicyCache(String userId, String userGroupId) {
        // Returns null only when both ids are empty. If just userId is empty, getPolicyByUserId
        // returns null and the group lookup decides.
        if (StringUtil.isStringEmpty(userId) && StringUtil.isStringEmpty(userGroupId)) {
            return null;
        }

        // A user-level policy takes precedence, and the group chain is consulted only when the
        // user has none.
        PolicyCacheEntity userPolicy = getPolicyByUserId(userId);
        if (userPolicy != null) {
            return userPolicy;
        }
        return getPolicyByGroupId(userGroupId);
    }

    /**
     * get policy by userId
     *
     * @param userId userId
     * @return PolicyCacheEntity
     */
    public PolicyCacheEntity getPolicyByUserId(String userId) {
        if (StringUtil.isStringEmpty(userId)) {
            return null;
        }

        try {
            // ExecutionException wraps exceptions thrown by the loader; they are logged and
            // reported as no policy.
            return userIdLoadingCache.get(userId).orElse(null);
        } catch (ExecutionException e) {
            LOG.error("get policyCache by userId error.", e);
            return null;
        }
    }

    /**
     * get policy by groupId
     *
     * @param groupId groupId
     * @return PolicyCacheEntity
     */
    public PolicyCacheEntity getPolicyByGroupId(String groupId) {
        if (StringUtil.isStringEmpty(groupId)) {
            return null;
        }

        try {
            return userGroupLoadingCache.get(groupId).orElse(null);
        } catch (ExecutionException e) {
            LOG.error("get policyCache by userId error.", e);
            return null;
        }
    }

    /**
     * get user policy cache
     *
     * @return ICache
     */
    @ServiceMetric(metricName = "QueryAccessPolicyCacheInfo", isNullAbnormal = true)
    public ICache<String, PolicyCacheEntity> getAccessPolicyCacheService() {
        // Null here makes both loaders return an empty Optional, which is then cached like a real
        // miss.
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (null == cacheService) {
            LOG.warn("PolicyCache ICacheService is null.");
            return null;
        } else {
            return cacheService.getCache(PolicyCacheEntity.CACHE_NAME);
        }
    }

    /**
     * Static because it needs nothing from the enclosing instance. The policy count decides the
     * result, for example 0 rows gives false and 3 rows gives true.
     */
    private static class TenantEnableCacheLoader extends CacheLoader<String, Boolean> {
        @Override
        public Boolean load(String tenantId) throws Exception {
            try {
                int count = UserPolicyMgrDao.getInstance().getTotalPolicyCountByTenantId(tenantId);
                return count > 0;
            } catch (DataAccessException e) {
                LOG.error("get policy count by tenantId error.", e);
                return false;
            }
        }
    }

    /**
     * An inner class so it can call getAccessPolicyCacheService on the enclosing instance.
     */
    private class UserIdPolicyCacheLoader extends CacheLoader<String, Optional<PolicyCacheEntity>> {
        @Override
        public Optional<PolicyCacheEntity> load(String userId) throws Exception {
            ICache<String, PolicyCacheEntity> policyCache = getAccessPolicyCacheService();
            if (null == policyCache) {
                return Optional.empty();
            }
            return Optional.ofNullable(policyCache.get(userId));
        }
    }

    private class UserGroupPolicyCacheLoader extends CacheLoader<String, Optional<PolicyCacheEntity>> {
        @Override
        public Optional<PolicyCacheEntity> load(String groupId) throws Exception {
            ICache<String, PolicyCacheEntity> policyCache = getAccessPolicyCacheService();
            if (null == policyCache) {
                return Optional.empty();
            }
            // A policy found on an ancestor is cached under the requested group id, so later
            // lookups of that group skip the walk for 15 seconds.
            return Optional.ofNullable(getPolicyByUserGroupId(groupId, policyCache));
        }

        /**
         * Recursive: it checks the group, then its parent, and stops at the first hit or when a
         * parent id is empty. For example, g3 misses, its parent g2 misses, and g2's parent g1
         * hits, so g1's policy is returned for g3.
         */
        private PolicyCacheEntity getPolicyByUserGroupId(String userGroupId,
            ICache<String, PolicyCacheEntity> policyCache) {
            if (StringUtil.isStringEmpty(userGroupId)) {
                return null;
            }
            PolicyCacheEntity cacheEntity = policyCache.get(userGroupId);
            if (cacheEntity != null) {
                return cacheEntity;
            }
            String parentId = UserGroupMgrResServiceImpl.getInstance().getUserGroupParentId(userGroupId);
            return getPolicyByUserGroupId(parentId, policyCache);
        }
    }
}
