package com.huawei.campus.usergroupmanager.api;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the user-group service's group cache: the named cache "ac_campus_usermgr_usergroup"
 */
@Component
public class UserGroupCacheApi {
    public void batchAddOrUpdateUserGroup(List<UserGroupEntity> groups) {
        ICache<String, UserGroupEntity> cache = CacheServiceMgr.getCacheService().getCache("ac_campus_usermgr_usergroup");
        groups.forEach(group -> cache.put(group.getId(), group));
    }
}
