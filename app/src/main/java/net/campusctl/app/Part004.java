// Joins part 004 (access common: the user, endpoint and policy read layer) to the start.
package net.campusctl.app;

import com.huawei.campus.accesscommon.account.dao.AccountCacheHelper;
import com.huawei.campus.accesscommon.account.entity.UserCacheEntity;
import com.huawei.campus.accesscommon.activator.AccessCommonActivator;
import com.huawei.campus.accesscommon.endpoint.dao.EndpointCacheHelper;
import com.huawei.campus.accesscommon.endpoint.dao.EndpointGroupCacheHelper;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointCacheEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointGroupCacheEntity;
import com.huawei.campus.accesscommon.macpolicy.dao.MacPolicyCacheHelper;
import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyCacheEntity;
import com.huawei.campus.accesscommon.mdm.dao.EndpointMdmCacheHelper;
import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmCacheEntity;
import com.huawei.campus.accesscommon.mobile.dao.MobileEndpointCacheHelper;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointCacheEntity;
import com.huawei.campus.accesscommon.paramterconfig.dao.RadiusCertCacheHelper;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertCacheEntity;
import com.huawei.campus.accesscommon.policy.dao.PolicyCacheHelper;
import com.huawei.campus.accesscommon.policy.entity.PolicyCacheEntity;
import com.huawei.campus.accesscommon.timeflow.dao.TimeFlowStCacheHelper;
import com.huawei.campus.accesscommon.timeflow.dao.TimeFlowStTerminalCacheHelper;
import com.huawei.campus.accesscommon.usergroup.dao.UserGroupCacheHelper;
import com.huawei.campus.accesscommon.usergroup.entity.UserGroupCacheEntity;
import com.huawei.campus.accesscommon.userrole.dao.UserRoleCacheHelper;
import com.huawei.campus.accesscommon.userrole.entity.UserRoleCacheEntity;
import com.huawei.campus.cache.config.CacheConfig;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

/**
 * Registers 004's entities with the Hibernate registry (AccessCommonActivator) and attaches the loaders of its
 * named caches, so a cache miss reads the table, as the platform's cache configuration did.
 */
@Configuration
public class Part004 {
    private static final Logger LOG = LoggerFactory.getLogger(Part004.class);

    /**
     * Runs when Spring creates this configuration; an exception from either step fails the context
     * start, and the log line is written only after both succeed.
     */
    @PostConstruct
    public void start() {
        // Started before the loaders are attached, so that registration is in place before any
        // helper is made.
        AccessCommonActivator.getInstance().start();
        startCaches();
        LOG.info("part 004 (access common) joined");
    }

    /** Attaches each named cache's loader (a helper attaches itself when created). */
    private static void startCaches() {
        // Each helper is made only for its side effect of attaching itself to the cache named by
        // its CacheConfig; the object is not kept.
        new AccountCacheHelper(new CacheConfig(UserCacheEntity.USER_CACHE_NAME, UserCacheEntity.class));
        new UserGroupCacheHelper(new CacheConfig(UserGroupCacheEntity.CACHE_NAME, UserGroupCacheEntity.class));
        new UserRoleCacheHelper(new CacheConfig(UserRoleCacheEntity.CACHE_NAME, UserRoleCacheEntity.class));
        new PolicyCacheHelper(new CacheConfig(PolicyCacheEntity.CACHE_NAME, PolicyCacheEntity.class));
        new EndpointCacheHelper(new CacheConfig(EndpointCacheEntity.CACHE_NAME, EndpointCacheEntity.class));
        // Each CacheConfig pairs a cache name with its entry class; a helper whose pair does not
        // match has a loader that reads the wrong type.
        new EndpointGroupCacheHelper(
            new CacheConfig(EndpointGroupCacheEntity.CACHE_NAME, EndpointGroupCacheEntity.class));
        new EndpointMdmCacheHelper(new CacheConfig(EndpointMdmCacheEntity.CACHE_NAME, EndpointMdmCacheEntity.class));
        new MobileEndpointCacheHelper(
            new CacheConfig(MobileEndpointCacheEntity.CACHE_NAME, MobileEndpointCacheEntity.class));
        new RadiusCertCacheHelper(new CacheConfig(RadiusCertCacheEntity.CACHE_NAME, RadiusCertCacheEntity.class));
        new MacPolicyCacheHelper(new CacheConfig(MacPolicyCacheEntity.CACHE_NAME, MacPolicyCacheEntity.class));
        // These two take no CacheConfig here: their cache name and class are chosen inside
        // getInstance().
        TimeFlowStCacheHelper.getInstance();
        TimeFlowStTerminalCacheHelper.getInstance();
    }

    /**
     * Runs when the context closes, such as from Main's shutdown hook; only the activator has a
     * stop step, and the cache helpers are left as they are.
     */
    @PreDestroy
    public void stop() {
        AccessCommonActivator.getInstance().stop();
    }
}
