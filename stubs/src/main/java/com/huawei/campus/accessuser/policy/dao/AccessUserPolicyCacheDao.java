package com.huawei.campus.accessuser.policy.dao;

import com.huawei.campus.accessuser.policy.entity.PolicyEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;

import java.util.List;

/**
 * Stand-in for the account service's user policy cache: the named cache "ac_campus_usermgr_userusergroup_policy",
 * keyed as its cache config keys each entry
 */
public final class AccessUserPolicyCacheDao {
    /** name of the user policy cache */
    public static final String CACHE_NAME = "ac_campus_usermgr_userusergroup_policy";

    private static final AccessUserPolicyCacheDao INSTANCE = new AccessUserPolicyCacheDao();

    private AccessUserPolicyCacheDao() {
    }

    public static AccessUserPolicyCacheDao getInstance() {
        return INSTANCE;
    }

    public void saveOrUpdateByPolicyList(List<PolicyEntity> policies) {
        ICache<Object, Object> cache = CacheServiceMgr.getCacheService().getCache(CACHE_NAME);
        policies.forEach(policy -> cache.put(policy.getId(), policy));
    }

    public void saveOrUpdateByBindingList(List<?> bindings) {
        ICache<Object, Object> cache = CacheServiceMgr.getCacheService().getCache(CACHE_NAME);
        bindings.forEach(binding -> cache.put(cache.getCacheConfig().cacheKey(binding), binding));
    }
}
