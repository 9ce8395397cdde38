package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * PortalMacFirstCacheDaoImpl
 *
 */
@Repository
public class PortalMacFirstCacheDaoImpl {
    private final ICache<String, PortalMacFirstCacheEntity> portalMacAuth;

    /**
     * PortalMacFirstCacheDaoImpl
     *
     * @param cacheService cacheService
     */
    @Autowired
    public PortalMacFirstCacheDaoImpl(ICacheService cacheService) {
        // The cache is resolved by name once, at construction, and every method below shares this
        // one instance.
        portalMacAuth = cacheService.getCache("ac_campus_radiusauth_portalmac");
    }

    /**
     * put PortalMacFirst
     *
     * @param portalMacFirstCacheEntity cache entity
     */
    public void putPortalMacCache(PortalMacFirstCacheEntity portalMacFirstCacheEntity) {
        // Keyed by the entity's own id, so findPortalMacCache and deleteId must be given that same
        // id.
        portalMacAuth.putKv(portalMacFirstCacheEntity.getId(), portalMacFirstCacheEntity);
    }

    /**
     * replace portalMacFirst
     *
     * @param portalMacFirstCacheEntity cache entity
     */
    public void replacePortalMacCache(PortalMacFirstCacheEntity portalMacFirstCacheEntity) {
        portalMacAuth.replace(portalMacFirstCacheEntity.getId(), portalMacFirstCacheEntity);
    }

    /**
     * Find PortalMacFirst
     *
     * @param id portal mac id
     * @return PortalMacFirstCacheEntity
     */
    public PortalMacFirstCacheEntity findPortalMacCache(String id) {
        return portalMacAuth.get(id);
    }

    /**
     * delete portal mac
     *
     * @param ids id list
     */
    public void deleteList(List<String> ids) {
        // Copying into a set collapses duplicate ids before the bulk removal. A null list throws
        // from addAll.
        Set<String> set = new HashSet<>();
        set.addAll(ids);
        deleteSet(set);
    }

    /**
     * delete portal mac
     *
     * @param ids id set
     */
    public void deleteSet(Set<String> ids) {
        // All ids are removed in one removeAll call rather than one call per id.
        portalMacAuth.removeAll(ids);
    }

    /**
     * delete portal mac by id
     *
     * @param id id
     */
    public void deleteId(String id) {
        portalMacAuth.remove(id);
    }
}
