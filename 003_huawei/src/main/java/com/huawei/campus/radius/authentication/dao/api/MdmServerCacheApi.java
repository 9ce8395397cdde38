/*
 * Declares access to MdmServerCacheEntity values, either by exposing the underlying ICache itself
 * or through get, save and remove by one string key.
 */
package com.huawei.campus.radius.authentication.dao.api;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.radius.authentication.dao.entity.MdmServerCacheEntity;

public interface MdmServerCacheApi {
    ICache<String, MdmServerCacheEntity> getMdmServerCache();

    MdmServerCacheEntity get(String user);

    void save(MdmServerCacheEntity cacheEntity);

    void remove(String cacheEntity);
}
