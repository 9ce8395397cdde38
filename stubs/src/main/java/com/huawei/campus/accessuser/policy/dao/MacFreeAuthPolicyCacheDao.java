package com.huawei.campus.accessuser.policy.dao;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;

import java.util.List;

/**
 * Stand-in for the account service's MAC free-authentication policy cache: the named cache
 * "ac_campus_usermgr_macfreeauth_policy", keyed as its cache config keys each entry
 */
public final class MacFreeAuthPolicyCacheDao {
    private static final MacFreeAuthPolicyCacheDao INSTANCE = new MacFreeAuthPolicyCacheDao();

    private MacFreeAuthPolicyCacheDao() {
    }

    public static MacFreeAuthPolicyCacheDao getInstance() {
        return INSTANCE;
    }

    public void saveOrUpdateByPolicyList(List<?> policies) {
        ICache<Object, Object> cache = CacheServiceMgr.getCacheService().getCache("ac_campus_usermgr_macfreeauth_policy");
        policies.forEach(policy -> cache.put(cache.getCacheConfig().cacheKey(policy), policy));
    }
}
