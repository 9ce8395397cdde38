/*
 * Fills the user-role cache when an entry is missing. load takes a role id, reads the row through
 * the shared UserRoleMgrDao instance and passes it to convertToCache to build the cache entity. A
 * null key or a database failure returns null instead of throwing, so callers just see no entry.
 */
package com.huawei.campus.accesscommon.userrole.dao;

import com.huawei.campus.accesscommon.userrole.entity.UserRoleCacheEntity;
import com.huawei.campus.accesscommon.userrole.entity.UserRoleDbEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserRoleCacheHelper extends DefaultCacheHelper<String, UserRoleCacheEntity> {
    private static final Logger log = LoggerFactory.getLogger(UserRoleCacheHelper.class);

    private static final long serialVersionUID = 2597533922530234808L;

    public UserRoleCacheHelper(CacheConfig config) {
        super(config);
    }

    @Override
    public UserRoleCacheEntity load(String key) {
        try {
            if (null == key) {
                return null;
            }
            UserRoleDbEntity roleDbEntity = UserRoleMgrDao.getInstance().getUserRoleById(key);
            return convertToCache(roleDbEntity);
        } catch (DataAccessException e) {
            // The DataAccessException is logged with the key and not rethrown, so a failed read
            // looks the same as a missing row.
            log.error("Query account {} data from database failed with exception.", key, e);
            return null;
        }
    }

    @Override
    public UserRoleCacheEntity convertToCache(Object dbEntity) {
        if (null == dbEntity) {
            return null;
        }
        // Any argument that is not a UserRoleDbEntity maps to null, so the cast below cannot fail.
        if (!(dbEntity instanceof UserRoleDbEntity)) {
            return null;
        }
        UserRoleDbEntity roleDbEntity = (UserRoleDbEntity) dbEntity;
        return UserRoleCacheEntity.fromUserRoleDbEntity(roleDbEntity);
    }
}
