/*
 * Keeps per-tenant maps of authorization and authentication rules in two Guava loading caches. On
 * first request the cache fills a tenant's map from the matching remote rule service, and the
 * entry expires 45 seconds after it was written. Lookups go tenant, then map, then rule id:
 * getAuthorRule and getAuthRule fetch the tenant map through the cache, which runs the matching
 * loader on a miss, and then pick the rule by id. A remote failure is thrown out of a loader, so
 * nothing is cached and the caller gets null. An empty or missing response is cached as an empty
 * map until it expires.
 */
package com.huawei.campuscontroller.base;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.api.AuthorRule;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AccessPolicyDetail;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorruleResponse;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.api.Authrule;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.AuthruleResponse;
import com.huawei.campus.compoent.aaa.min.util.AuthRuleApiCovertor;
import com.huawei.campus.compoent.aaa.min.util.AuthorResultUtil;
import com.huawei.campus.compoent.aaa.min.util.AuthorRuleConverter;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.radius.util.AcmHelperUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 旧模型缓存补充策略
 *
 */
public final class CacheReplenishStrategy {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CacheReplenishStrategy.class);

    /**
     * 失效时间45秒
     */
    private static final long EXPIRE_TIME = 45L;

    /**
     * 缓存容量
     */
    private static final long MAXIMUN_SIZE = 8000L;

    /**
     * Keyed by tenant id, and each value maps rule id to entity. Entries live 45 s after being
     * written, and at most 8000 tenants are kept before Guava evicts. recordStats only turns on
     * hit and miss counters.
     */
    private static final LoadingCache<String, Map<String, AuthorizationRuleEntity>> AUTHOR_RULE_CACHE =
        CacheBuilder.newBuilder()
            .expireAfterWrite(EXPIRE_TIME, TimeUnit.SECONDS)
            .maximumSize(MAXIMUN_SIZE)
            .recordStats()
            .build(new AuthorRuleCacheLoader());

    /**
     * Same expiry and size limits as the authorization cache, filled by AuthRuleCacheLoader.
     */
    private static final LoadingCache<String, Map<String, AuthenticationRuleEntity>> AUTH_RULE_CACHE =
        CacheBuilder.newBuilder()
            .expireAfterWrite(EXPIRE_TIME, TimeUnit.SECONDS)
            .maximumSize(MAXIMUN_SIZE)
            .recordStats()
            .build(new AuthRuleCacheLoader());

    private CacheReplenishStrategy() {
    }

    /**
     * 使用缓存补充策略
     *
     * @param tenantId 租户标识
     * @param id       id
     * @return authorization rule entity
     */
    public static AuthorizationRuleEntity getAuthorRule(String tenantId, String id) {
        // Checked before the cache, since Guava's get rejects a null key with an exception.
        if (id == null || tenantId == null) {
            LOGGER.error("Null id or tenantId!");
            return null;
        }
        Map<String, AuthorizationRuleEntity> authorRuleMap = null;

        try {
            // On a miss this runs AuthorRuleCacheLoader.load for the tenant; concurrent callers
            // for the same tenant wait on that one load.
            authorRuleMap = AUTHOR_RULE_CACHE.get(tenantId);
        } catch (ExecutionException e) {
            LOGGER.error("author rule map error!");
            return null;
        }
        // An empty map means the tenant has no rules; a failed load is not cached and gives null
        // above.
        if (authorRuleMap.isEmpty() || StringUtil.isStringEmpty(id)) {
            LOGGER.warn("authRuleMap is empty or id is null id is {} ", id);

            return null;
        }
        // A tenant that has rules but none under this id also gives null, logged as a warning.
        AuthorizationRuleEntity result = authorRuleMap.get(id);
        if (result == null) {
            LOGGER.warn("author rule null");
        }
        return result;
    }

    /**
     * clear Authors
     *
     * @param tenantId 租户标识
     */
    public static void clearAuthors(String tenantId) {
        // Uses refresh rather than invalidate: the old map keeps being served until the reload
        // finishes, Guava keeps the old map if the reload throws, and an absent tenant is simply
        // loaded.
        AUTHOR_RULE_CACHE.refresh(tenantId);
    }

    /**
     * clear Authens
     *
     * @param tenantId 租户标识
     */
    public static void clearAuthens(String tenantId) {
        // Drops the entry outright, so the next getAuthRule for this tenant waits for a fresh
        // remote load.
        AUTH_RULE_CACHE.invalidate(tenantId);
    }

    /**
     * 使用缓存补充策略
     *
     * @param tenantId 租户标识
     * @param id       id
     * @return authentication rule entity
     */
    public static AuthenticationRuleEntity getAuthRule(String tenantId, String id) {
        // Unlike getAuthorRule, an empty id is rejected here before the tenant map is loaded at
        // all.
        if (StringUtil.isStringEmpty(id) || tenantId == null) {
            return null;
        }
        Map<String, AuthenticationRuleEntity> authRuleMap = null;
        try {
            authRuleMap = AUTH_RULE_CACHE.get(tenantId);
        } catch (ExecutionException e) {
            LOGGER.error("auth rule map error!");
            return null;
        }

        if (authRuleMap.isEmpty()) {
            LOGGER.warn("authRuleMap is empty or id is null id is {} ", id);

            return null;
        }
        // No warning is logged when the id is absent; the result is simply null.
        return authRuleMap.get(id);
    }

    /**
     * Builds one tenant's authorization map from the remote AuthorRule service. An empty tenant
     * id, a null response, or data with no access policies each give an empty map, which is cached
     * like any other value.
     */
    private static class AuthorRuleCacheLoader extends CacheLoader<String, Map<String, AuthorizationRuleEntity>> {
        @Override
        public Map<String, AuthorizationRuleEntity> load(String tenantId) throws Exception {
            if (StringUtil.isStringEmpty(tenantId)) {
                LOGGER.error("tenantId is null");
                return new ConcurrentHashMap<String, AuthorizationRuleEntity>();
            }
            AuthorruleResponse accessPolicyOfTemplateEntity = null;
            try {
                accessPolicyOfTemplateEntity =
                    InnerServiceFactory.getInstance().create(AuthorRule.class).getAuthorRules(tenantId);
            } catch (FrameworkException e) {
                LOGGER.error("failed to get accessPolicyOfTemplateEntity", e);
                // Rethrown so the load fails and nothing is cached for the tenant; the next lookup
                // tries the remote call again.
                throw e;
            }

            if (null == accessPolicyOfTemplateEntity) {
                LOGGER.info("Get {} accessPolicyOfTemplateEntity is null", tenantId);
                return new ConcurrentHashMap<String, AuthorizationRuleEntity>();
            }

            if (accessPolicyOfTemplateEntity.getData() == null
                || CollectionUtil.isCollectionEmpty(accessPolicyOfTemplateEntity.getData().getAccessPolicy())) {
                LOGGER.info("Get {} accessPolicyOfTemplateEntity.getAccessPolicy empty", tenantId);
                return new ConcurrentHashMap<String, AuthorizationRuleEntity>();
            }

            return convert2AuthorizationRuleMap(accessPolicyOfTemplateEntity);
        }

        /**
         * Called only after the data and its policy list were found non-empty. Each policy is
         * converted by ConsumeApDetail and keyed by its entity id, so a later policy with the same
         * id replaces an earlier one.
         */
        private Map<String, AuthorizationRuleEntity> convert2AuthorizationRuleMap(
            AuthorruleResponse accessPolicys) {
            Map<String, AuthorizationRuleEntity> map = new ConcurrentHashMap<>();
            accessPolicys.getData().getAccessPolicy().forEach(new ConsumeApDetail(map));
            return map;
        }
    }

    /**
     * Converts one access policy into an AuthorizationRuleEntity and adds it to the map shared by
     * one load.
     */
    private static class ConsumeApDetail implements Consumer<AccessPolicyDetail> {
        Map<String, AuthorizationRuleEntity> map;

        ConsumeApDetail(Map<String, AuthorizationRuleEntity> map) {
            this.map = map;
        }

        @Override
        public void accept(AccessPolicyDetail ap) {
            AuthorizationRuleEntity entity = new AuthorizationRuleEntity();
            AuthorRuleConverter.setEntity(entity, ap);
            entity.setAccessDayTimes(AcmHelperUtil.covertorAccessDayTiming2AccessDayTimings(ap));
            entity.setAuthorizationResultEntity(AuthorResultUtil.convert2AuthorizationResultEntity(ap));
            // A policy whose result cannot be converted is left out of the map, so a lookup for
            // its id returns null.
            if (entity.getAuthorizationResultEntity() == null) {
                LOGGER.warn("Inner Error, check accesscfg accesspolicy!");
                return;
            }
            AuthorRuleConverter.commonAuthorRuleFill(ap, entity);

            AuthorRuleConverter.convertCwaPortalInfo(ap, entity);

            map.put(entity.getId(), entity);
        }
    }

    /**
     * Mirrors the authorization loader: an empty response gives an empty map, while a failed call
     * is thrown and nothing is cached for the tenant.
     */
    private static class AuthRuleCacheLoader extends CacheLoader<String, Map<String, AuthenticationRuleEntity>> {
        @Override
        public Map<String, AuthenticationRuleEntity> load(String tenantId) throws Exception {
            AuthruleResponse authruleResponse;
            Authrule authruleService = null;
            authruleResponse = null;
            try {
                LOGGER.debug("---{}", tenantId);
                authruleService =
                    InnerServiceFactory.getInstance().create(Authrule.class);

                // A missing service gives an empty map, which is then cached like a tenant with no
                // rules until it expires.
                if (null == authruleService) {
                    LOGGER.error("The authruleService is null.");
                    return new ConcurrentHashMap<String, AuthenticationRuleEntity>();
                }

                authruleResponse = authruleService.getAuthrules(tenantId);
            } catch (FrameworkException e) {
                LOGGER.error("failed to get authrules.", e);
                throw e;
            }

            // A null response, null data and an empty list are all treated as a tenant with no
            // rules.
            if (authruleResponse == null || authruleResponse.getData() == null
                || authruleResponse.getData().isEmpty()) {
                LOGGER.warn("empty authRuleResponse");
                return new ConcurrentHashMap<String, AuthenticationRuleEntity>();
            }

            Map<String, AuthenticationRuleEntity> authRuleMap = new ConcurrentHashMap<String, AuthenticationRuleEntity>();

            // Rules are keyed by id; when ids repeat, the last converted rule stays in the map.
            authruleResponse.getData()
                .forEach(rule -> {
                    AuthenticationRuleEntity entity =
                        authRuleMap.put(rule.getId(), AuthRuleApiCovertor.transferAuthenticationRuleEntity(rule));
                });

            return authRuleMap;
        }
    }
}
