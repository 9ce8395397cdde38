/*
 * Loads user accounts into a multi-level cache whose keys are two strings joined by "#", and turns
 * database rows into cache entries. load splits the key, fetches the row through the
 * AccountManagerDao singleton and passes it to convertDbToCache. That method copies the
 * properties, merges the comma-separated role ids from two columns and, for AD/LDAP users, adds a
 * source id read by a second query. convertToCache reaches the same conversion for rows handed in
 * from elsewhere. handleException reduces failures of cache writes and removals to a log line.
 */
package com.huawei.campus.accesscommon.account.dao;

import com.huawei.campus.accesscommon.account.entity.UserCacheEntity;
import com.huawei.campus.accesscommon.account.entity.UserDbEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户数据库操作的缓存操作类
 */
public class AccountCacheHelper extends DefaultCacheHelper<String, UserCacheEntity> {
    private static final Logger log = LoggerFactory.getLogger(AccountCacheHelper.class);

    private static final long serialVersionUID = 7243303777515545227L;

    /**
     * keys的长度
     */
    private static final int KEY_LENGTH = 2;

    /**
     * 类型 user
     */
    private static final int TYPE_USER = 0;

    /**
     * Separator for both role id columns; split does not trim, so "r1, r2" yields "r1" and " r2".
     */
    private static final String ROLE_LINK_TAG = ",";

    /**
     * userType values checked in convertDbToCache; only these two, together with accountType
     * TYPE_USER, trigger the sourceId query.
     */
    private static final int AD_USER = 10;

    private static final int LDAP_USER = 13;

    public AccountCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    public static UserCacheEntity convertDbToCache(UserDbEntity entity) {
        UserCacheEntity cacheEntity = new UserCacheEntity();
        try {
            BeanUtil.deepCopyProperties(entity, cacheEntity);
            String roleId = entity.getRoleId();
            // A HashSet merges both columns and drops duplicates: roleId "r1,r2" with adRoleId
            // "r2,r3" gives three ids, in no fixed order.
            Set<String> roleIds = new HashSet<>();
            if (!StringUtil.isTrimStrEmpty(roleId)) {
                roleIds.addAll(Arrays.asList(roleId.split(ROLE_LINK_TAG)));
            }
            String adRoleId = entity.getAdRoleId();
            if (!StringUtil.isStringEmpty(adRoleId)) {
                roleIds.addAll(Arrays.asList(adRoleId.split(ROLE_LINK_TAG)));
            }
            cacheEntity.setRoleIds(new ArrayList<>(roleIds));
            if (entity.getAccountType() == TYPE_USER && (entity.getUserType() == AD_USER
                    || entity.getUserType() == LDAP_USER)) {
                // AD/LDAP 的用户尝试查询sourceId,并写入cache
                cacheEntity.setSourceId(AccountManagerDao.getInstance().getSourceId(entity.getId()));
            }
        } catch (DataAccessException e) {
            // If the sourceId query fails, the entity is still returned with the copied properties
            // and role ids but without a sourceId.
            log.error("get roleIds for DataAccessException:", e);
        }
        return cacheEntity;
    }

    @Override
    public UserCacheEntity load(String key) {
        try {
            if (key == null) {
                return null;
            }
            // The key must split into exactly two parts. For "t1#alice", "t1" is matched as tenant
            // id and "alice" as user name. "a#b#c" returns null, and so does "t1#", because split
            // drops the trailing empty part.
            String[] keys = key.split("#");
            if (keys.length != KEY_LENGTH) {
                return null;
            }
            UserDbEntity dbEntity = AccountManagerDao.getInstance().getUserEntityByNameAndTid(keys[0], keys[1]);
            if (null == dbEntity) {
                return null;
            }

            return convertDbToCache(dbEntity);
        } catch (DataAccessException e) {
            // A database failure is logged and reported as null, the same result as a malformed
            // key or a missing row.
            log.error("Query account {} data from database failed with exception.", key, e);
            return null;
        }
    }

    @Override
    public UserCacheEntity convertToCache(Object dbEntity) {
        if (null == dbEntity) {
            return null;
        }
        // Any object that is not a UserDbEntity converts to null instead of throwing a cast error.
        if (!(dbEntity instanceof UserDbEntity)) {
            return null;
        }
        UserDbEntity userDbEntity = (UserDbEntity) dbEntity;

        return convertDbToCache(userDbEntity);
    }

    /**
     * 内管用户缓存写入和删除异常只记录日志，不抛出异常
     *
     * @param type    缓存操作类型
     * @param objects 操作参数
     */
    @Override
    public void handleException(CacheOperType type, Object... objects) {
        // A null type is logged and returned here without reaching the base handler.
        if (type == null) {
            log.error("parameter is conrrect !!!");
            return;
        }
        // Write and remove failures stop at the log line; every other operation type goes on to
        // the base class handler.
        switch (type) {
            case PUT:
            case PUTALL:
            case REMOVE:
            case REMOVEALL:
            case REMOVEBYKEY:
                log.error("handleException is {} action !!!", type);
                break;
            default:
                super.handleException(type, objects);
        }
    }
}
