/*
 * Resolves a user group ID to a UserGroupInfo through three layers: a local Guava cache that keeps
 * each answer for fifteen seconds, the shared "ac_campus_usermanager_usergroup" cache, and finally
 * UserGroupMgrResServiceImpl. Answers are wrapped in Optional so that an unknown group is also
 * cached locally, since Guava cannot store null.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscommon.usergroup.entity.UserGroupCacheEntity;
import com.huawei.campus.accesscommon.usergroup.service.UserGroupMgrResServiceImpl;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.compoent.aaa.min.convert.AAAConverter;
import com.huawei.campus.compoent.aaa.min.entity.UserGroupInfo;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户组RPC调用工具类
 *
 */
public final class UserGroupApiServiceRpcUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserGroupApiServiceRpcUtils.class);

    /**
     * Looked up once when the class loads; when it is null the loader goes straight to the
     * resource service.
     */
    private static final ICache<String, UserGroupCacheEntity> USER_GROUP_CACHE =
            CacheServerUtils.getCache("ac_campus_usermanager_usergroup");

    private static final long EXPIRED_TIME = 15;

    private static final LoadingCache<String, Optional<UserGroupInfo>> USERGROUPINFOS =
            CacheBuilder.newBuilder().expireAfterWrite(EXPIRED_TIME, TimeUnit.SECONDS)
                    .build(new GetUserGroupById());

    private UserGroupApiServiceRpcUtils() {

    }

    /**
     * 根据用户组id查询用户组信息
     *
     * @param userGroupId 用户组id
     * @return 用户组信息
     */
    public static UserGroupInfo getUserGroupById(String userGroupId) {
        if (StringUtil.isStringEmpty(userGroupId)) {
            return null;
        }

        try {
            Optional<UserGroupInfo> userGroupInfo = USERGROUPINFOS.get(userGroupId);
            // Optional.empty() means the group was not found or did not convert; callers get null
            // either way.
            if (null == userGroupInfo || !userGroupInfo.isPresent()) {
                return null;
            }

            return userGroupInfo.get();
        } catch (ExecutionException e) {
            LOGGER.debug("usergroup cache error", e);
            return null;
        }
    }

    /**
     * Returns the live local cache instance itself, so callers can read or invalidate its entries
     * directly.
     */
    public static LoadingCache<String, Optional<UserGroupInfo>> getUSERGROUPINFOS() {
        return USERGROUPINFOS;
    }

    private static class GetUserGroupById extends CacheLoader<String, Optional<UserGroupInfo>> {
        @Override
        public Optional<UserGroupInfo> load(String userGroupId) {
            if (StringUtil.isStringEmpty(userGroupId)) {
                return Optional.empty();
            }

            UserGroupCacheEntity userGroupCacheEntity = null;
            if (USER_GROUP_CACHE != null) {
                userGroupCacheEntity = USER_GROUP_CACHE.get(userGroupId);
            }
            // Falls back to the resource service when the shared cache is absent or has no entry;
            // that result is not written back to the shared cache here.
            if (userGroupCacheEntity == null) {
                LOGGER.debug("userGroupCacheEntity is null ");
                userGroupCacheEntity =
                        UserGroupMgrResServiceImpl.getInstance().getUserGroupCacheEntity(userGroupId);
            }

            return Optional.ofNullable(AAAConverter.convert2UserGroupInfo(userGroupCacheEntity));
        }
    }
}
