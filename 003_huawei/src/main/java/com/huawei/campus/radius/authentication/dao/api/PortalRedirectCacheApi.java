/*
 * Declares get, save and remove for PortalRedirectCacheEntity values, keyed by one string and
 * taking no tenant argument.
 */
package com.huawei.campus.radius.authentication.dao.api;

import com.huawei.campus.radius.authentication.cache.entity.PortalRedirectCacheEntity;

public interface PortalRedirectCacheApi {
    PortalRedirectCacheEntity get(String user);

    void save(PortalRedirectCacheEntity cacheEntity);

    void remove(String cacheEntity);
}
