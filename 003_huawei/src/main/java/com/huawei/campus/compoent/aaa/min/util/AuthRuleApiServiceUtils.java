/*
 * Supplies per-tenant lists of authentication rules through a LocalCache keyed by tenant id.
 * initLocalCache must run first, because the static cache field stays null until then and
 * getAuthRuleList, removeAuthRule and the getter all read it. The cache is created with expiry
 * EXPIRE_TIME, capacity 5000 and getAuthRuleListByKey as its load function. That function queries
 * the remote Authrule service, converts the response with AuthRuleApiCovertor, appends a default
 * catch-all rule and sorts the result by orderId ascending.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.api.Authrule;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.AuthruleResponse;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.radiusserver.spi.localcache.LocalCache;
import com.huawei.campus.radiusserver.spi.localcache.LocalCacheUtil;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AuthRuleApiService 调用认证规则api接口，获取认证规则信息
 *
 */
public final class AuthRuleApiServiceUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthRuleApiServiceUtils.class);

    /**
     * The singleton carries no state of its own; its instance methods act on the shared static
     * cache.
     */
    private static final AuthRuleApiServiceUtils INSTANCE = new AuthRuleApiServiceUtils();

    /**
     * orderId of the default rule, set high so that after the ascending sort it falls behind
     * normal rules.
     */
    private static final int NUM_65535 = 65535;

    /**
     * Access type given to the default rule.
     */
    private static final int NUM_2 = 2;

    /**
     * AuthRule失效时间
     */
    private static final long EXPIRE_TIME = 20 * 60;

    /**
     * 缓存容量上限
     */
    private static final long NUM_5000 = 5000;

    private AuthRuleApiServiceUtils() {
    }

    public static AuthRuleApiServiceUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 认证规则比较器，按照orderId升序排序。
     */
    private static final Comparator<AuthenticationRuleEntity> AUTH_POLICY_COMPARATOR = Comparator
        .comparingLong(AcmRuleEntity::getOrderId);

    /**
     * authruleEntityLocalCache authrule内存池
     */
    private static LocalCache<String, List<AuthenticationRuleEntity>> authruleEntityLocalCache;

    /**
     * Evicts the tenant's list so that the next read loads it again from the service.
     */
    public void removeAuthRule(String tenantId) {
        authruleEntityLocalCache.remove(tenantId);
    }

    public List<AuthenticationRuleEntity> getAuthRuleList(String tenantId) {
        LOGGER.debug("begin from cache");
        // A null tenant gets a fresh empty list and never reaches the cache.
        if (tenantId == null) {
            return new ArrayList<>();
        }
        return authruleEntityLocalCache.get(tenantId);
    }

    /**
     * getAuthRuleListByKey
     *
     * @param tenantId
     *            租户id
     * @return 认证规则信息list
     */
    public static List<AuthenticationRuleEntity> getAuthRuleListByKey(String tenantId) {
        // Service errors are logged and thrown, so the local cache keeps nothing for the tenant and
        // the next call asks the service again. A missing service returns an empty list with no
        // default rule.
        Authrule authruleService = null;
        AuthruleResponse authruleResponse = null;
        try {
            LOGGER.debug("---{}", tenantId);
            // A missing service yields an empty list and, unlike the normal path, no default rule.
            authruleService = InnerServiceFactory.getInstance().create(Authrule.class);
            if (null == authruleService) {
                LOGGER.error("The authruleService is null.");
                return new ArrayList<>();
            }
            authruleResponse = getAuthrule(tenantId, authruleService);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("failed to get authrules.", e);
            // The checked exceptions are rethrown unchecked so the method fits the cache's load
            // function.
            throw new IllegalStateException("failed to get authrules.", e);
        }
        List<AuthenticationRuleEntity> authenticationRuleEntityList = new ArrayList<>();
        AuthRuleApiCovertor.buildAuthruleList(authruleResponse, authenticationRuleEntityList);
        // The default rule is appended even when the service returned no rules, so a successful
        // load always yields at least one entry.
        generatedefautRule(authenticationRuleEntityList);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("auth size{}", authenticationRuleEntityList.size());
        }
        if (!CollectionUtil.isCollectionEmpty(authenticationRuleEntityList)) {
            // List.sort is stable: orderIds 5, 65535 (default), 1 become 1, 5, 65535, and a
            // service rule also at 65535 stays ahead of the default because the default was
            // appended last.
            authenticationRuleEntityList.sort(AUTH_POLICY_COMPARATOR);
        }
        return authenticationRuleEntityList;
    }

    /**
     * 获取认证策略
     *
     * @param tenantId
     *            租户ID
     * @param authruleService
     *            AuthruleService
     * @return 认证规则
     * @throws ServiceException
     *             ServiceException
     */
    @ServiceMetric(metricName = "QueryAuthRuleInfo", isNullAbnormal = true)
    private static AuthruleResponse getAuthrule(String tenantId, Authrule authruleService) throws ServiceException {
        // ServiceException thrown by the remote call propagates to getAuthRuleListByKey, which
        // wraps it.
        return authruleService.getAuthrules(tenantId);
    }

    /**
     * The catch-all rule enables no protocol, turns access parameters off and sets the username
     * process option to "drop".
     */
    private static void generatedefautRule(List<AuthenticationRuleEntity> authenticationRuleEntityList) {
        AuthenticationRuleEntity defaultRule = new AuthenticationRuleEntity();
        defaultRule.setOrderId(NUM_65535);
        defaultRule.setName("default");
        defaultRule.setUsernameProcessOption("drop");
        defaultRule.setIdentityStoreId("00000000-0000-0000-0000-000000000000");
        defaultRule.setIdentityStoreType("0");
        defaultRule.setServiceType(-1);
        defaultRule.setRuletype(0);
        defaultRule.setPap(false);
        defaultRule.setAccessType(NUM_2);
        defaultRule.setChap(false);
        defaultRule.setMsChapV2(false);
        defaultRule.setEapMd5(false);
        defaultRule.setEapPeapMsChapV2(false);
        defaultRule.setEapTls(false);
        defaultRule.setEapPeapGtc(false);
        defaultRule.setEapTtlsPap(false);
        defaultRule.setEapPeapTls(false);
        defaultRule.setAccessParamEnable(false);
        authenticationRuleEntityList.add(defaultRule);
    }

    /**
     * 判断是否有认证规则启用了准入设备组
     *
     * @param arLst
     *            认证规则列表
     * @return boolean
     */
    public static boolean isEnableAuthGroup(List<AuthenticationRuleEntity> arLst) {
        // The list must be non-null; the scan stops at the first rule with its auth group enabled.
        for (AuthenticationRuleEntity ruleEntity : arLst) {
            if (ruleEntity.isAuthGroupEnable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化缓存
     */
    public static void initLocalCache() {
        // Calling this again replaces the cache, discarding every tenant list already held.
        authruleEntityLocalCache = LocalCacheUtil.createLocalCacheList(AuthenticationRuleEntity.class, EXPIRE_TIME,
                NUM_5000, AuthRuleApiServiceUtils::getAuthRuleListByKey);
    }

    /**
     * Returns null until initLocalCache has run.
     */
    public static LocalCache<String, List<AuthenticationRuleEntity>> getAuthruleEntityLocalCache() {
        return authruleEntityLocalCache;
    }
}
