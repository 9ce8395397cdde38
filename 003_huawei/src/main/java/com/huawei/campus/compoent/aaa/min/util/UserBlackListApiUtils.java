/*
 * Checks whether a user is blacklisted, first in a shared cache and, only when that read throws,
 * directly from the account service. Two keys are checked per user: one for the given terminal and
 * a catch-all "all" key, both built as userId#value. A hit under either key is returned with no
 * preference between them. A cache read that finds nothing returns null without calling the
 * service.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.servicecommapi.userinfo.client.api.UserBlacklistInternal;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.BlacklistUserDto;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.QueryBlacklistUsersInputDto;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.QueryBlacklistUsersOutputDto;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.compoent.aaa.min.entity.UserBlacklistCacheEntity;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户远程调用工具类
 *
 */
public final class UserBlackListApiUtils {
    private static final Logger log = LoggerFactory.getLogger(UserBlackListApiUtils.class);

    private static final String CONNECTOR = "#";

    private UserBlackListApiUtils() {}

    /**
     * 查询指定用户的黑名单
     *
     * @param userId userId
     * @param termalInfo termalInfo
     * @return 用户黑名单缓存实体
     */
    public static UserBlacklistCacheEntity queryUserBlackLst(String userId, String termalInfo) {
        log.debug("Query user black list with {}", userId);
        // A set, so when termalInfo is itself "all" only one key is queried; user u1 on terminal
        // t1 gives "u1#t1" and "u1#all".
        Set<String> key2Qry = new HashSet<>(Arrays.asList(buildUserBlackListKey(userId, termalInfo),
                buildUserBlackListKey(userId, "all")));
        try {
            Map<String, UserBlacklistCacheEntity> cacheLst = getStringUserBlacklistCache(key2Qry);
            if (CollectionUtil.isMapEmpty(cacheLst)) {
                return null;
            }
            // Keys with no cached entry are skipped; findAny picks whichever non-null value comes
            // first, with no priority between the terminal key and the "all" key.
            Optional<UserBlacklistCacheEntity> optional = cacheLst.values().stream().filter(Objects::nonNull).findAny();
            return optional.orElse(null);
        } catch (Exception e) {
            log.error("Exception occured when querying cache of blacklist.", e);
            // Fallback only on a cache exception; the remote result is reduced to user ID and lock
            // type.
            final BlacklistUserDto dto = queryFromAccountService(key2Qry);
            return convertCacheFromDto(dto);
        }
    }

    @ServiceMetric(metricName = "QueryUserBlackListInfo", isNullAbnormal = true)
    private static Map<String, UserBlacklistCacheEntity> getStringUserBlacklistCache(Set<String> key2Qry) {
        return getCacheService().getAll(key2Qry);
    }

    private static String buildUserBlackListKey(String userId, String termalInfo) {
        return userId + CONNECTOR + termalInfo;
    }

    private static BlacklistUserDto queryFromAccountService(Set<String> key2Qry) {
        try {
            UserBlacklistInternal serverImpl =
                    InnerServiceFactory.getInstance().create(UserBlacklistInternal.class);
            QueryBlacklistUsersInputDto input = new QueryBlacklistUsersInputDto();
            // One input object is reused, and its user ID is overwritten for each key; the first
            // key with a non-empty result wins, giving only its first element, and HashSet order
            // decides which key is tried first.
            for (String key : key2Qry) {
                input.setBlacklistUserId(key);
                QueryBlacklistUsersOutputDto result = serverImpl.queryUserBlacklist(input);
                if (!CollectionUtil.isCollectionEmpty(result.getBlacklistUserDto())) {
                    return result.getBlacklistUserDto().get(0);
                }
            }
        } catch (ServiceException | FrameworkException e) {
            // Remote failures are logged and give null, which convertCacheFromDto passes on as
            // null.
            log.error("Failed to query user black list.", e);
        }
        return null;
    }

    private static UserBlacklistCacheEntity convertCacheFromDto(BlacklistUserDto dto) {
        if (null == dto) {
            return null;
        }
        UserBlacklistCacheEntity cache = new UserBlacklistCacheEntity();
        cache.setUserId(dto.getUserId());
        cache.setLockType(dto.getLockType());
        return cache;
    }

    private static ICache<String, UserBlacklistCacheEntity> getCacheService() {
        return com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils.getCache("ac_campus_usermgr_userblacklist");
    }
}
