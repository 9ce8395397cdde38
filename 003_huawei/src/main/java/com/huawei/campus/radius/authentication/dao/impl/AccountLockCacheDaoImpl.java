/*
 * Bridges AccountLockEntity and its cache form. The cache entry is keyed by user id, and each
 * direction converts through AccountLockEntity. Blank ids, null entities and empty id sets return
 * early without reaching the cache.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.radius.authentication.dao.api.AccountLockCacheDaoApi;
import com.huawei.campus.radius.authentication.dao.cacheentity.AccountLockCacheEntity;
import com.huawei.campus.radius.authentication.dao.entity.AccountLockEntity;
import com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * AccountLockCacheDaoImpl.
 */
@Repository
public class AccountLockCacheDaoImpl implements AccountLockCacheDaoApi {
    @Override
    public AccountLockEntity getCache(String userId) {
        // A null, empty or whitespace-only id returns null without a cache lookup.
        if (StringUtil.isTrimStrEmpty(userId)) {
            return null;
        }
        AccountLockCacheEntity accountLockCacheEntity = RadiusAuthenticationDaoUtil.getAccountLockCache().get(userId);
        if (accountLockCacheEntity == null) {
            return null;
        }
        // A cache miss yields null; a hit is converted back into the domain entity.
        return AccountLockEntity.convertToEntity(accountLockCacheEntity);
    }

    @Override
    public void saveCache(AccountLockEntity accountLockEntity) {
        if (accountLockEntity == null) {
            return;
        }
        // The key is the user id of the converted cache entity.
        AccountLockCacheEntity accountLockCacheEntity = AccountLockEntity.convertToCacheEntity(accountLockEntity);
        RadiusAuthenticationDaoUtil.getAccountLockCache().putKv(accountLockCacheEntity.getUserId(),
            accountLockCacheEntity);
    }

    @Override
    public void removeAllCache(Set<String> userIdList) {
        if (CollectionUtil.isCollectionEmpty(userIdList)) {
            return;
        }
        RadiusAuthenticationDaoUtil.getAccountLockCache().removeAll(userIdList);
    }
}
