/*
 * Keeps portal redirect entries in a cache keyed by each entry's id, fetched from
 * RadiusAuthenticationDaoUtil on every call. save and remove check that the cache exists and log
 * an error instead of throwing, while get only guards against a null id.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.radius.authentication.cache.entity.PortalRedirectCacheEntity;
import com.huawei.campus.radius.authentication.dao.api.PortalRedirectCacheApi;
import com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * Portal Redirect Cache ICache Impl
 * <p>
 * PortalRedirectCacheEntity类注册到缓存框架中，key为String类型，value为PortalRedirectCacheEntity类型
 *
 */
@Repository
public class PortalRedirectCacheImpl implements PortalRedirectCacheApi {
    private static final Logger log = LoggerFactory.getLogger(PortalRedirectCacheImpl.class);

    @Override
    public PortalRedirectCacheEntity get(String id) {
        // A null id short-circuits to null before the cache is looked up.
        return null == id ? null
                : RadiusAuthenticationDaoUtil.getPortalRedirectCacheICache().get(id);
    }

    @Override
    public void save(PortalRedirectCacheEntity redirectCache) {
        // The entry is stored under its own getId(). A missing cache or a null entry falls to the
        // logged error.
        if (null != RadiusAuthenticationDaoUtil.getPortalRedirectCacheICache() && null != redirectCache) {
            RadiusAuthenticationDaoUtil.getPortalRedirectCacheICache().putKv(redirectCache.getId(), redirectCache);
        } else {
            log.error("Redirect cache save failed, please check cache configuration");
        }
    }

    @Override
    public void remove(String id) {
        // The cache check runs before the id check, so a missing cache is logged even when the id
        // is null. A null id with a working cache is ignored without logging.
        if (null == RadiusAuthenticationDaoUtil.getPortalRedirectCacheICache()) {
            log.error("Redirect cache remove failed, please check cache configuration");
            return;
        }
        if (null == id) {
            return;
        }
        RadiusAuthenticationDaoUtil.getPortalRedirectCacheICache().remove(id);
    }
}
