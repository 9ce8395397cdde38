package com.huawei.campus.acm.userrole.dao.api;

import com.huawei.campus.acm.userrole.dao.entity.UserRoleEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the user-role service's role cache: the named cache "ac_campus_userrole_role"
 */
@Component
public class UserRoleCacheDaoImpl implements IUserRoleCacheDao {
    private final ICache<String, UserRoleEntity> cache = CacheServiceMgr.getCacheService()
        .getCache("ac_campus_userrole_role");

    @Override
    public void batchAddOrUpdateUser(List<UserRoleEntity> roles) {
        roles.forEach(role -> cache.put(role.getId(), role));
    }

    @Override
    public void deleteUserRoles(List<String> roleIds) {
        cache.removeAll(roleIds);
    }
}
