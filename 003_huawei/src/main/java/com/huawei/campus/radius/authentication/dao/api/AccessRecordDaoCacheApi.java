/*
 * Declares a tenant-scoped cache store for AccessRecordsCacheEntity values. Single lookup and
 * removal take a string key plus a tenant id, while save, bulk removal and full listing work on
 * whole entities.
 */
package com.huawei.campus.radius.authentication.dao.api;

import com.huawei.campus.radius.access.limit.cache.entity.AccessRecordsCacheEntity;

import java.util.List;

public interface AccessRecordDaoCacheApi {
    AccessRecordsCacheEntity get(String records, String tenantId);

    void save(AccessRecordsCacheEntity cacheEntity);

    void removeAll(List<AccessRecordsCacheEntity> list);

    void remove(String cacheEntity, String tenantId);

    List<AccessRecordsCacheEntity> getAll();
}
