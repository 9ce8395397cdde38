/*
 * Declares access to MdmDeviceStatusCacheEntity values, either by exposing the underlying ICache
 * directly or through get, save and remove by one string key.
 */
package com.huawei.campus.radius.authentication.dao.api;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.radius.authentication.dao.entity.MdmDeviceStatusCacheEntity;

public interface MdmDeviceCacheApi {
    ICache<String, MdmDeviceStatusCacheEntity> getMdmDeviceStatusCache();

    MdmDeviceStatusCacheEntity get(String user);

    void save(MdmDeviceStatusCacheEntity cacheEntity);

    void remove(String cacheEntity);
}
