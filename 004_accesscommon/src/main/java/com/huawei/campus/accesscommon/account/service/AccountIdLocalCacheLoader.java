/*
 * Loads one account by user id for the id-keyed Guava cache in UserMgrResServiceImpl. It reads the
 * user row through AccountManagerDao, converts it to the cache form and then to an
 * AccountInfoEntity, and fills in the derived fields with
 * AccountLocalCacheLoader.updateAccountInfo. A missing account comes back as an empty Optional
 * rather than null, because a Guava loader may not return null.
 */
package com.huawei.campus.accesscommon.account.service;

import com.google.common.cache.CacheLoader;
import com.huawei.campus.accesscommon.account.dao.AccountCacheHelper;
import com.huawei.campus.accesscommon.account.dao.AccountManagerDao;
import com.huawei.campus.accesscommon.account.entity.AccountInfoEntity;
import com.huawei.campus.accesscommon.account.entity.UserCacheEntity;
import com.huawei.campus.accesscommon.account.entity.UserDbEntity;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地内存加载工具类 使用UserId 拿取用户信息
 */
public class AccountIdLocalCacheLoader extends CacheLoader<String, Optional<AccountInfoEntity>> {
    private static final Logger log = LoggerFactory.getLogger(AccountIdLocalCacheLoader.class);

    /**
     * Guava calls this on a miss; anything thrown here reaches the caller wrapped in a Guava
     * exception.
     */
    @Override
    public Optional<AccountInfoEntity> load(String userId) throws Exception {
        // An empty id is answered without a database read.
        if (StringUtil.isStringEmpty(userId)) {
            return Optional.empty();
        }
        UserDbEntity userDbEntity = AccountManagerDao.getInstance().get(userId);

        // 转为公用实体
        if (userDbEntity == null) {
            log.error("can not get userDbEntity by userId.");
            // The empty result is cached like a hit, so the id stays unresolved until the entry
            // expires or is cleared.
            return Optional.empty();
        }
        UserCacheEntity userCacheEntity = AccountCacheHelper.convertDbToCache(userDbEntity);

        AccountInfoEntity accountInfoEntity = AccountInfoEntity.fromUserCacheEntity(userCacheEntity);

        // Enrichment runs before the value is returned, so the cached entity already holds role
        // names, group path and access limit.
        AccountLocalCacheLoader.updateAccountInfo(accountInfoEntity);

        return Optional.ofNullable(accountInfoEntity);

    }
}
