/*
 * Serves TACACS authentication rules through a single shared instance, reading them from the
 * shared cache "ac_campus_devadmin_authen_rule" with a fallback query through
 * ExternalServiceInvoker. getCache only reads the cache. getAllByTenant filters every cached entry
 * by tenant and queries externally when the cache is missing or holds nothing for that tenant.
 * Rules fetched remotely are wrapped in AuthenRuleCacheEntity and returned, but they are not
 * written back to the cache.
 */
package com.huawei.campus.tacacs.cache.dao;

import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthenRuleDto;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.tacacs.cache.entity.AuthenRuleCacheEntity;
import com.huawei.campus.tacacs.cache.entity.CommonRuleCacheEntity;
import com.huawei.campus.tacacs.process.ExternalServiceInvoker;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tacacs authen rule entity dao.
 */
public final class AuthenRuleCacheDao implements IRuleCommonCacheApi<AuthenRuleCacheEntity> {
    private static final Logger log = LoggerFactory.getLogger(AuthenRuleCacheDao.class);

    /**
     * The single instance is created eagerly; apart from static constants the class keeps no
     * state, so all callers share it.
     */
    private static final AuthenRuleCacheDao INSTANCE = new AuthenRuleCacheDao();

    private AuthenRuleCacheDao() {
    }

    public static AuthenRuleCacheDao getInstance() {
        return INSTANCE;
    }

    @Override
    public AuthenRuleCacheEntity getCache(String key) {
        final ICache<String, AuthenRuleCacheEntity> cacheApi = getRuleCacheApi();

        // A missing cache yields null here and, unlike getAllByTenant, no external query is made.
        if (null != cacheApi) {
            return cacheApi.get(key);
        }

        return null;
    }

    /**
     * Get all AuthenRuleDto by tenant id.
     *
     * @param tenantId tenant id.
     * @return list
     */
    @Override
    public List<CommonRuleCacheEntity> getAllByTenant(String tenantId) {
        ICache<String, AuthenRuleCacheEntity> cacheApi = getRuleCacheApi();
        if (cacheApi == null) {
            return getAuthenRuleDtoRestfulEntities(tenantId);
        }

        // Loads the cached rules of all tenants and then keeps those whose tenant id equals the
        // argument; each cached entity must carry a non-null tenant id for equals to be called on
        // it.
        List<AuthenRuleCacheEntity> cacheLst = cacheApi.getAllByFilter();
        if (!CollectionUtil.isCollectionEmpty(cacheLst)) {
            List<CommonRuleCacheEntity> cacheEntities = cacheLst.stream()
                .filter(cacheEntity -> cacheEntity.getTenantId().equals(tenantId))
                .map(cacheEntity -> (CommonRuleCacheEntity) cacheEntity)
                .collect(Collectors.toList());
            // A cache holding only other tenants' rules still triggers the query; for example,
            // asking for tenant A when only B's rules are cached goes to the external service for
            // A.
            if (CollectionUtil.isCollectionEmpty(cacheEntities)) {
                return getAuthenRuleDtoRestfulEntities(tenantId);
            }
            return cacheEntities;
        }

        return getAuthenRuleDtoRestfulEntities(tenantId);
    }

    private List<CommonRuleCacheEntity> getAuthenRuleDtoRestfulEntities(String tenantId) {
        List<AuthenRuleDto> ruleDtoLst = ExternalServiceInvoker.queryAuthenRuleInTenant(tenantId);

        if (!CollectionUtil.isCollectionEmpty(ruleDtoLst)) {
            return ruleDtoLst.stream().map(authenRuleDto -> new AuthenRuleCacheEntity(authenRuleDto))
                    .collect(Collectors.toList());
        }
        // An empty remote answer is logged and replaced with a new empty list, so callers always
        // get a non-null list they can modify.
        log.error("Cannot get tacacs rule.");
        return new ArrayList<>();
    }

    @Override
    public ICache<String, AuthenRuleCacheEntity> getRuleCacheApi() {
        return CacheServiceMgr.getCacheService().getCache("ac_campus_devadmin_authen_rule");
    }
}
