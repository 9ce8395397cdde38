/*
 * Keeps the cached LDAP server entry's external-group flag in line with the database, then sends
 * an update message for that server. The count of external groups for the tenant and server
 * decides the flag: zero means false, anything else means true. The cache is rewritten only when
 * the flag actually flips, but the message is sent on every call.
 */
package com.huawei.campus.ldap.service.impl.util;

import com.huawei.campus.ldap.cache.entity.LdapServerCacheEntity;
import com.huawei.campus.ldap.dao.api.IExternalGroupDao;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外部组缓存及消息通知工具类
 */
public final class ExternalGroupUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGroupUtil.class);

    private ExternalGroupUtil() {
    }

    /**
     * 更新是否存在外部组
     *
     * @param tenantId 租户id
     * @param ldapId LDAP服务器id
     * @param iExternalGroupDao 外部组dao
     * @throws DataAccessException DataAccessException
     */
    public static void updateExternalGroupCacheAndDmq(String tenantId, String ldapId,
        IExternalGroupDao iExternalGroupDao) throws DataAccessException {
        LdapServerCacheEntity oldCacheEntity = LdapServerCacheUtil.getCacheEntiytByKey(ldapId);
        // For example, a count of 3 with a cached false flag sets the flag to true and rewrites
        // the entry, while a count of 3 with a cached true flag leaves the cache untouched.
        int count = iExternalGroupDao.count(tenantId, ldapId, null);
        if (count == 0) {
            if (oldCacheEntity.isHasExternalGroup()) {
                LOGGER.info("ExternalGroup is changed.");
                oldCacheEntity.setHasExternalGroup(false);
                LdapServerCacheUtil.updateCacheEntitytByKey(ldapId, oldCacheEntity);
            }
        } else {
            if (!oldCacheEntity.isHasExternalGroup()) {
                LOGGER.info("ExternalGroup is changed. Count: {}", count);
                oldCacheEntity.setHasExternalGroup(true);
                LdapServerCacheUtil.updateCacheEntitytByKey(ldapId, oldCacheEntity);
            }
        }

        // This message is sent whether or not the cache changed, so listeners hear of an update
        // after each call.
        SendDmqUtil.sendLdapMgrDmq("Update", ldapId, null, tenantId);
    }
}
