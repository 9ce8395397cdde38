/*
 * Serves TACACS authorization rules through a single shared instance, backed by the shared cache
 * "ac_campus_devadmin_author_rule" with a fallback query through ExternalServiceInvoker. getCache
 * reads the cache alone. getAllByTenant picks the cached entries of one tenant and turns to the
 * external service when the cache is absent, empty or has no match. Remote results become
 * AuthorRuleCacheEntity objects that are returned but not stored in the cache.
 */
package com.huawei.campus.tacacs.cache.dao;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthorRuleDto;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.tacacs.cache.entity.AuthorRuleCacheEntity;
import com.huawei.campus.tacacs.cache.entity.CommonRuleCacheEntity;
import com.huawei.campus.tacacs.process.ExternalServiceInvoker;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tacacs author rule entity dao.
 */
public final class AuthorRuleCacheDao implements IRuleCommonCacheApi<AuthorRuleCacheEntity> {
    private static final Logger log = LoggerFactory.getLogger(AuthorRuleCacheDao.class);

    /**
     * The instance is built eagerly at class load, and every caller of getInstance receives this
     * same object.
     */
    private static final AuthorRuleCacheDao INSTANCE = new AuthorRuleCacheDao();

    private AuthorRuleCacheDao() {
    }

    public static AuthorRuleCacheDao getInstance() {
        return INSTANCE;
    }

    @Override
    public AuthorRuleCacheEntity getCache(String key) {
        final ICache<String, AuthorRuleCacheEntity> cacheApi = getRuleCacheApi();

        // Without a cache, this lookup returns null and does not query the external service.
        if (null != cacheApi) {
            return cacheApi.get(key);
        }

        return null;
    }

    /**
     * Get all AuthorRuleDto by tenant id.
     *
     * @param tenantId tenant id.
     * @return list
     */
    @Override
    public List<CommonRuleCacheEntity> getAllByTenant(String tenantId) {
        ICache<String, AuthorRuleCacheEntity> cacheApi = getRuleCacheApi();
        if (cacheApi == null) {
            return getAuthorRuleDtoRestfulEntities(tenantId);
        }

        // Entries from every tenant are loaded and then narrowed by an exact tenant-id match; an
        // entity with a null tenant id would throw.
        List<AuthorRuleCacheEntity> cacheLst = cacheApi.getAllByFilter();
        if (!CollectionUtil.isCollectionEmpty(cacheLst)) {
            List<CommonRuleCacheEntity> cacheEntities = cacheLst.stream()
                .filter(entity -> entity.getTenantId().equals(tenantId))
                .map(entity -> (CommonRuleCacheEntity) entity)
                .collect(Collectors.toList());
            // An empty match, such as a cache holding only tenant B's rules when tenant A is
            // requested, falls through to the remote query.
            if (CollectionUtil.isCollectionEmpty(cacheEntities)) {
                return getAuthorRuleDtoRestfulEntities(tenantId);
            }
            return cacheEntities;
        }

        return getAuthorRuleDtoRestfulEntities(tenantId);
    }

    private List<CommonRuleCacheEntity> getAuthorRuleDtoRestfulEntities(String tenantId) {
        List<AuthorRuleDto> ruleDtoLst = ExternalServiceInvoker.queryAuthorRuleInTenant(tenantId);
        if (!CollectionUtil.isCollectionEmpty(ruleDtoLst)) {
            return ruleDtoLst.stream().map(entity -> new AuthorRuleCacheEntity(entity)).collect(Collectors.toList());
        }

        // A failed or empty remote lookup is logged and yields a fresh empty list rather than
        // null.
        log.error("Cannot get tacacs rule.");
        return new ArrayList<>();
    }

    @Override
    public ICache<String, AuthorRuleCacheEntity> getRuleCacheApi() {
        return CacheServiceMgr.getCacheService().getCache("ac_campus_devadmin_author_rule");
    }
}
