package com.huawei.campus.accessuser.policy.provider;

import com.huawei.campus.accessuser.policy.dao.AccessUserPolicyCacheDao;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;

/**
 * Stand-in for the account service's access to the user policy cache
 */
public final class AccessUserPolicyDaoProvider {
    private AccessUserPolicyDaoProvider() {
    }

    public static <V> ICache<Object, V> getICache() {
        return CacheServiceMgr.getCacheService().getCache(AccessUserPolicyCacheDao.CACHE_NAME);
    }
}
