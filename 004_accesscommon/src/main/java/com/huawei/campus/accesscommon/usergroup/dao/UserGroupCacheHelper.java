/*
 * Cache helper for user groups whose load reads the group by id from UserGroupMgrDao and converts
 * the database row into a UserGroupCacheEntity. Failures while loading turn into null. Failed
 * cache writes and removals are only logged, while failures of other operation types go to the
 * parent helper.
 */
package com.huawei.campus.accesscommon.usergroup.dao;

import com.huawei.campus.accesscommon.usergroup.entity.UserGroupCacheEntity;
import com.huawei.campus.accesscommon.usergroup.entity.UserGroupDbEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserGroupCacheHelper extends DefaultCacheHelper<String,UserGroupCacheEntity> {

    private static final Logger log = LoggerFactory.getLogger(UserGroupCacheHelper.class);
    private final static long serialVersionUID = -1667598886048464582L;
    public UserGroupCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }


    @Override
    public UserGroupCacheEntity load(String key) {
        try {
            // A null key returns null without touching the DAO.
            if (key == null) {
                return null;
            }
            // A null DAO result passes into convertToCache, which turns it into null.
            return convertToCache(UserGroupMgrDao.getInstance().getUserGroupById(key));
        } catch (DataAccessException e) {
            // A database failure is logged with the key and turned into null instead of being
            // propagated.
            log.error("Query account {} data from database failed with exception.", key, e);
            return null;
        }
    }

    @Override
    public void handleException(CacheOperType type,
        Object... objects) {
        // A null operation type is logged and ignored instead of being passed to the parent.
        if (type == null) {
            log.error("parameter is conrrect !!!");
            return;
        }
        switch (type) {
            case PUT:
            case PUTALL:
            case REMOVE:
            case REMOVEALL:
            case REMOVEBYKEY:
                // Failures of put and remove operations are only logged, with no further handling
                // here.
                log.error("handleException is {} action !!!", type);
                break;
            default:
                super.handleException(type,objects);
                break;
        }
    }

    /**
     * 数据库实体转换为缓存实体
     *
     * @param dbEntity 数据库实体
     * @return 缓存实体
     */
    @Override
    public UserGroupCacheEntity convertToCache(Object dbEntity) {
        if (null == dbEntity) {
            return null;
        }
        // Any object that is not a UserGroupDbEntity yields null instead of reaching the cast
        // below.
        if (!(dbEntity instanceof UserGroupDbEntity)) {
            return null;
        }
        UserGroupDbEntity groupDbEntity = (UserGroupDbEntity) dbEntity;
        return UserGroupCacheEntity.fromUserGroupDbEntity(groupDbEntity);
    }
}
