/*
 * Stores one AccessRecordsCacheEntity per account in the access-limit record cache obtained from
 * RadiusAuthenticationDaoUtil. The key is the tenant id, a '#', then the account name. Every
 * method builds that key the same way, which is what lets entries written by save be found by get,
 * remove and removeAll.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.radius.access.limit.cache.entity.AccessRecordsCacheEntity;
import com.huawei.campus.radius.authentication.dao.api.AccessRecordDaoCacheApi;
import com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * access limit cache dao impl
 */
@Repository
public class AccessRecordDaoCacheImpl implements AccessRecordDaoCacheApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccessRecordDaoCacheImpl.class);

    /**
     * For example, tenant T1 and account bob give the key "T1#bob".
     */
    private static final char POUND = '#';

    @Override
    public AccessRecordsCacheEntity get(String tenantId, String accountName) {
        return RadiusAuthenticationDaoUtil.getAccessLimitRecordCache().get(tenantId + POUND + accountName);
    }

    @Override
    public void save(AccessRecordsCacheEntity cacheEntity) {
        RadiusAuthenticationDaoUtil.getAccessLimitRecordCache()
                .putKv(cacheEntity.getTenantId() + POUND + cacheEntity.getAccountName(), cacheEntity);
    }

    @Override
    public void removeAll(List<AccessRecordsCacheEntity> accessRecordsCacheList) {
        // A null or empty list returns at once without touching the cache.
        if (CollectionUtil.isCollectionEmpty(accessRecordsCacheList)) {
            return;
        }

        Set<String> cacheKeySet = new HashSet<>();
        for (AccessRecordsCacheEntity raidusOnlineCacheEntity : accessRecordsCacheList) {
            // Null entries are skipped, and the set merges entities that share a tenant and
            // account into one key.
            if (null != raidusOnlineCacheEntity) {
                cacheKeySet.add(raidusOnlineCacheEntity.getTenantId() + POUND + raidusOnlineCacheEntity
                        .getAccountName());
            }
        }
        RadiusAuthenticationDaoUtil.getAccessLimitRecordCache().removeAll(cacheKeySet);
    }

    @Override
    public void remove(String tenantId, String accountName) {
        // Only remove checks for a missing cache first; the other methods call it directly.
        if (null == RadiusAuthenticationDaoUtil.getAccessLimitRecordCache()) {
            LOGGER.error("RadiusDeviceStus cache deletion failed, please check cache configuration");
            return;
        }
        RadiusAuthenticationDaoUtil.getAccessLimitRecordCache().remove(tenantId + POUND + accountName);
    }

    @Override
    public List<AccessRecordsCacheEntity> getAll() {
        return RadiusAuthenticationDaoUtil.getAccessLimitRecordCache().getAllByFilter();
    }
}
