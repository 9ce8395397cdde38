/*
 * Builds the access-limit cache key for a tenant and a user.
 */
package com.huawei.campus.radius.access.limit.cache.manager;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接入记录缓存工具类
 *
 */
public final class AccessRecordsCacheUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccessRecordsCacheUtils.class);

    private AccessRecordsCacheUtils() {
    }

    /**
     * 根据用户名和租户ID生成缓存key
     *
     * @param tenantId 租户ID
     * @param userName 用户名
     * @return 缓存key
     */
    public static String generateAccessLimitCacheKey(String tenantId, String userName) {
        // If either part is empty, the method logs an error and returns null, so callers must
        // handle a null key.
        if (StringUtil.isStringEmpty(tenantId) || StringUtil.isStringEmpty(userName)) {
            LOGGER.error("{} of {} error", userName, tenantId);
            return null;
        }
        // For example, tenant t1 and user alice give t1#alice.
        return tenantId + "#" + userName;
    }
}
