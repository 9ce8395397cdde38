/*
 * Maps user-role ids to role names through the user-role cache that CacheServiceMgr provides. Both
 * lookup methods first get the cache from getUserRoleCacheService. They return null when no cache
 * service exists and an empty string for empty input or no matches. The list lookup reads all ids
 * in one batch and joins the names with commas.
 */
package com.huawei.campus.accesscommon.userrole.service;

import com.huawei.campus.accesscommon.userrole.entity.UserRoleCacheEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserRoleMgrResServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(UserRoleMgrResServiceImpl.class);

    private static UserRoleMgrResServiceImpl instance = new UserRoleMgrResServiceImpl();

    private UserRoleMgrResServiceImpl() {
    }

    public static UserRoleMgrResServiceImpl getInstance() {
        return instance;
    }

    /**
     * 方法名：getRoleNamesByIdList
     * 描述：根据id列表获取角色名字符串列表
     *
     * @return 角色名字符串列表
     */
    public String getRoleNamesByIdList(List<String> userRoleIds) {
        if (CollectionUtil.isCollectionEmpty(userRoleIds)) {
            return "";
        }

        ICache<String, UserRoleCacheEntity> userRoleCache = getUserRoleCacheService();
        if (null == userRoleCache) {
            return null;
        }
        // The set drops duplicate ids, so the list [a, a, b] fetches only a and b. The joined
        // names follow the order of the returned map, not the input list.
        Map<String, UserRoleCacheEntity> userRoles = userRoleCache.getAll(new HashSet<>(userRoleIds));

        if (CollectionUtil.isMapEmpty(userRoles)) {
            return "";
        }

        List<String> nameList = new ArrayList<>();
        for (Map.Entry<String, UserRoleCacheEntity> entry : userRoles.entrySet()) {
            nameList.add(entry.getValue().getName());
        }
        return String.join(",", nameList);
    }

    /**
     * getRoleNameById
     *
     * @param id id
     * @return role name.
     */
    public String getRoleNameById(String id) {
        if (StringUtil.isStringEmpty(id)) {
            return "";
        }
        ICache<String, UserRoleCacheEntity> userRoleCache = getUserRoleCacheService();
        if (null == userRoleCache) {
            return null;
        }
        // A cache miss becomes an empty string, so callers can tell a missing role ("") from an
        // unavailable cache (null).
        return Optional.ofNullable(userRoleCache.get(id)).map(UserRoleCacheEntity::getName).orElse("");
    }

    @ServiceMetric(metricName = "QueryUserRoleCacheInfo", isNullAbnormal = true)
    public ICache<String, UserRoleCacheEntity> getUserRoleCacheService() {
        ICacheService cacheService = CacheServiceMgr.getCacheService();

        if (null == cacheService) {
            log.info("UserRoleCache ICacheService is null.");
            return null;
        }

        // The cache is looked up by this fixed name on every call, and no reference to it is kept
        // in a field.
        return cacheService.getCache("ac_campus_usermgr_userrole");
    }
}
