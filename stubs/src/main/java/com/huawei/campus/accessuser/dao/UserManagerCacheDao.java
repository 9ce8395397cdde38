package com.huawei.campus.accessuser.dao;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;

import java.util.List;

/**
 * Stand-in for the account service's cache of access users: the named cache "ac_campus_usermgr_user"
 */
public final class UserManagerCacheDao {
    private static final UserManagerCacheDao INSTANCE = new UserManagerCacheDao();

    private final ICache<String, UserEntity> cache = CacheServiceMgr.getCacheService().getCache("ac_campus_usermgr_user");

    private UserManagerCacheDao() {
    }

    public static UserManagerCacheDao getInstance() {
        return INSTANCE;
    }

    public void batchAddOrUpdateUser(List<UserEntity> users) {
        users.forEach(user -> cache.put(user.getCacheKey(), user));
    }

    public void deleteUsers(List<String> cacheKeys) {
        cache.removeAll(cacheKeys);
    }
}
