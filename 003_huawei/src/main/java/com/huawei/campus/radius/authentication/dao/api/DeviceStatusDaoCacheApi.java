/*
 * Declares a tenant-scoped cache store for RadiusOnlineUserCacheEntity values. Lookup and removal
 * take a key and a tenant id; the entity-level operations cover saving, bulk removal, listing
 * everything and inserting a whole key-to-entity map.
 */
package com.huawei.campus.radius.authentication.dao.api;

import com.huawei.campus.radius.authentication.cache.entity.RadiusOnlineUserCacheEntity;

import java.util.List;
import java.util.Map;

public interface DeviceStatusDaoCacheApi {
    RadiusOnlineUserCacheEntity get(String user, String tenantId);

    void save(RadiusOnlineUserCacheEntity cacheEntity);

    void removeAll(List<RadiusOnlineUserCacheEntity> list);

    void remove(String cacheEntity, String tenantId);

    List<RadiusOnlineUserCacheEntity> getAll();

    void putAll(Map<String, RadiusOnlineUserCacheEntity> map);
}
