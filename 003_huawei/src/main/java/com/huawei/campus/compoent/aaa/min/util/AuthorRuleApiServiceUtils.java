/*
 * Fetches a tenant's authorization rules from the remote AuthorRule service and keeps them in a
 * local cache. initLocalCache builds the cache and hands it getAuthorizeRulesByKey as the function
 * that produces a tenant's rule list. Until initLocalCache runs, the cache field is null, so the
 * cache-backed methods must not be called before it. getAuthorizeRulesByKey returns null for an
 * empty tenant id, a failed call or an empty response, and otherwise converts the response with
 * AuthorRuleConverter. There are also helpers that fill VLAN fields and scan rule lists for CWA
 * portal or auth-group flags.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.api.AuthorRule;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorizationPolicy;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorruleResponse;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.radiusserver.spi.localcache.LocalCache;
import com.huawei.campus.radiusserver.spi.localcache.LocalCacheUtil;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius认证
 */
public final class AuthorRuleApiServiceUtils {
    private static final Logger LOG = LoggerFactory.getLogger(AuthorRuleApiServiceUtils.class);
    private static Map<Integer, String> attribute = new ConcurrentHashMap<>();
    private static final int NUM_2 = 2;
    private static final long LOCAL_CACHE_SECONDS = 30;
    private static final long NUM_5000 = 5000;
    private static LocalCache<String, List<AuthorizationRuleEntity>> authorRuleEntityLocalCache;

    static {
        attribute.put(0, "INT");
        attribute.put(1, "STRING");
        attribute.put(2, "IP");
    }

    private AuthorRuleApiServiceUtils() {
    }

    /**
     * 根据租户ID获取授权规则列表
     *
     * @param tenantId 租户ID
     * @return 授权规则列表
     */
    public static List<AuthorizationRuleEntity> getAuthorizeRulesByKey(String tenantId) {
        // An empty tenant id returns null without any remote call.
        if (StringUtil.isStringEmpty(tenantId)) {
            LOG.error("tenantId is null");
            return null;
        }

        AuthorruleResponse accessPolicyOfTemplateEntity = null;

        // Framework and service exceptions are logged and swallowed. A failed call therefore
        // reaches the null check below and looks to the caller the same as an empty response.
        try {
            accessPolicyOfTemplateEntity = getAuthorRule(tenantId);
        } catch (FrameworkException | ServiceException e) {
            LOG.error("failed to get accessPolicyOfTemplateEntity", e);
        }

        if (null == accessPolicyOfTemplateEntity) {
            LOG.info("Get {} accessPolicyOfTemplateEntity is null", tenantId);
            return null;
        }

        if (accessPolicyOfTemplateEntity.getData() == null
                || CollectionUtil.isCollectionEmpty(accessPolicyOfTemplateEntity.getData().getAccessPolicy())) {
            LOG.info("Get {} accessPolicyOfTemplateEntity.getAccessPolicy empty", tenantId);
            return null;
        }

        return AuthorRuleConverter.convert2AuthorizationRuleEntityList(accessPolicyOfTemplateEntity);
    }

    /**
     * Asks InnerServiceFactory for an AuthorRule client on every call and queries it by tenant id.
     * Its checked exceptions go back to getAuthorizeRulesByKey.
     */
    @ServiceMetric(metricName = "QueryAuthorRuleInfo", isNullAbnormal = true)
    private static AuthorruleResponse getAuthorRule(String tenantId) throws FrameworkException, ServiceException {
        return InnerServiceFactory.getInstance().create(AuthorRule.class).getAuthorRules(tenantId);
    }

    /**
     * 从缓存通过key获取AuthorizeRule
     *
     * @param tenantId 租户ID
     * @return 授权规则列表
     */
    public static List<AuthorizationRuleEntity> getAuthorizeRulesByDeviceId(String tenantId) {
        LOG.debug("begin from cache");
        // Reads through the cache by tenant id. It throws NullPointerException if initLocalCache
        // has not run yet.
        return authorRuleEntityLocalCache.get(tenantId);
    }

    /**
     * 从缓存中移除授权规则
     *
     * @param tenantId 租户ID
     */
    public static void removeLocalAuthorizeRule(String tenantId) {
        LOG.debug("begin to remove rule from cache");
        // Drops the cached list for this tenant. It has the same initLocalCache precondition as
        // the getter.
        authorRuleEntityLocalCache.remove(tenantId);
    }

    /**
     * 初始化缓存
     */
    public static void initLocalCache() {
        // Passes LOCAL_CACHE_SECONDS (30) and NUM_5000 as the cache settings. Calling this again
        // replaces the whole cache, discarding every cached entry.
        authorRuleEntityLocalCache = LocalCacheUtil.createLocalCacheList(
                AuthorizationRuleEntity.class, LOCAL_CACHE_SECONDS, NUM_5000,
                AuthorRuleApiServiceUtils::getAuthorizeRulesByKey);
    }

    /**
     * Copies VLAN data as strings and ints. For example, VLAN id 100 becomes "100". A null id or
     * pool name becomes "", and a null VLAN type becomes 0.
     */
    public static void buildVlanInfo(AuthorizationPolicy authorizationPolicy,
            AuthorizationResultEntity authorizationResultEntity) {
        authorizationResultEntity.setVlanId(
            authorizationPolicy.getVlanId() == null ? "" : authorizationPolicy.getVlanId().toString());
        authorizationResultEntity.setVlanType(
            authorizationPolicy.getVlanType() != null ? authorizationPolicy.getVlanType() : 0);
        authorizationResultEntity.setVlanPoolName(
            authorizationPolicy.getVlanPoolName() == null ? "" : authorizationPolicy.getVlanPoolName());
    }

    /**
     * 判断授权结果中是否包含cwa portal 授权
     *
     * @param arLst 授权列表
     * @return 是否包含cwa portal 授权 true:包含；false 不包含
     */
    public static boolean isContainCwaPortalAuth(List<AuthorizationRuleEntity> arLst) {
        // A null or empty list is logged as a service error and treated as having no CWA portal
        // rule.
        if (CollectionUtil.isCollectionEmpty(arLst)) {
            LOG.error("Accesscfg Service Error!");
            return false;
        }
        // Returns true at the first rule with CWA portal matching enabled. If no rule has it, the
        // result is false.
        for (AuthorizationRuleEntity ruleEntity : arLst) {
            if (ruleEntity.isCwaPortalMatchEnable()) {
                LOG.info("authorResult contain cwa portal auth.");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断授权结果中enableAuthGroup是否为1
     *
     * @param arLst  授权列表
     * @return enableAuthGroup是否为1 true:是；false 否
     */
    public static boolean isEnableAuthGroup(List<AuthorizationRuleEntity> arLst) {
        // Unlike the CWA check, an empty or null list returns false without logging.
        if (CollectionUtils.isEmpty(arLst)) {
            return false;
        }
        for (AuthorizationRuleEntity ruleEntity : arLst) {
            if (ruleEntity.isAuthGroupEnable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exposes the shared cache instance. It is null until initLocalCache has run.
     */
    public static LocalCache<String, List<AuthorizationRuleEntity>> getAuthorRuleEntityLocalCache() {
        return authorRuleEntityLocalCache;
    }
}
