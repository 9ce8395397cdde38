/*
 * Initializes the branch license module once Spring has refreshed its context. On each refresh
 * event, it looks up four named caches from the cache service and stores them in static fields. It
 * then runs the delegate's startup steps and passes the cloud license mode cache to the cloud
 * license mode service. Static getters give other code those caches, which stay null until the
 * event has run, and DAO and service beans fetched from Spring on every call.
 */
package com.huawei.campus.acm.branchlicensemgr.service.provider;

import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetAllApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryAllApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBRemoveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBSaveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBUpdateApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchReportConfigDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLicenseBillDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnPackageDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubTenantSeriesDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnImportRecordDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnPromotionDao;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.CloudLicenseModeCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.SubSplitPackageCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.SubTenantSeriesCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.TenantSeriesStatusCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.service.impl.CloudLicenseModeServiceImpl;
import com.huawei.campus.acm.branchlicensemgr.service.task.InitRunnableDelegate;
import com.huawei.campus.baseservice.license.domain.listener.LicenseListenerManager;
import com.huawei.campus.baseservice.license.domain.resource.ILicenseCloudResService;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.internal.interfaces.ICacheBasic;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.core.keyupdate.api.IKeyUpdateListenerMgr;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.controller.cluster.services.IClusterFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * 在 Spring 上下文刷新后初始化 License 缓存、监听器和后台任务，并提供相关 DAO 的访问入口。
 */
@Component("BaseService_BranchLicenseMgrServiceProvider")
public class BranchLicenseMgrServiceProvider implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger log = LoggerFactory.getLogger(BranchLicenseMgrServiceProvider.class);

    /**
     * Static caches, written by the instance during initCacheService and read through the static
     * getters. Each is null before the refresh event, or if the cache service returned nothing for
     * its name.
     */
    private static ICacheBasic<String, TenantSeriesStatusCacheEntity> tenantLsnCache;

    private static ICacheBasic<String, SubSplitPackageCacheEntity> pkgCache;

    private static ICacheBasic<String, SubTenantSeriesCacheEntity> subTenantSeriesCache;

    /**
     * Unlike the other three, this cache is typed as ICache. The same reference is handed to
     * cloudLsnImpl.initCache after lookup.
     */
    private static ICache<String, CloudLicenseModeCacheEntity> cloudLicenseModeCache;

    /**
     * Created by this class rather than injected, so one delegate exists per provider instance. It
     * carries out the listener, task and registration steps in onSessionInitiated and
     * onApplicationEvent.
     */
    private final InitRunnableDelegate initRunnableDelegate = new InitRunnableDelegate();

    /**
     * Only source of the four named caches looked up in initCacheService.
     */
    @Autowired
    private ICacheService cacheService;

    /**
     * Receives the cloud license mode cache once initCacheService has filled it.
     */
    @Autowired
    private CloudLicenseModeServiceImpl cloudLsnImpl;

    /**
     * Passed unchanged to the delegate's startTask.
     */
    @Autowired
    private IClusterFactory clusterFactory;

    /**
     * The qualifier picks the bean named campus_KeyUpdateListenerMgrImpl. That bean is handed to
     * the delegate for key-update listener registration.
     */
    @Autowired
    @Qualifier(value = "campus_KeyUpdateListenerMgrImpl")
    private IKeyUpdateListenerMgr keyUpdateListenerMgr;

    /**
     * Delegates directly to LicenseListenerManager; any CommunicateException from that call
     * propagates to the caller.
     */
    public static IBranchDevInfoInterCallback getListener() throws CommunicateException {
        return LicenseListenerManager.getDevInfoListener();
    }

    /**
     * Returns whatever the last initCacheService stored, which is null before the first refresh
     * event.
     */
    public static ICache<String, CloudLicenseModeCacheEntity> getCloudLicenseModeCache() {
        return cloudLicenseModeCache;
    }

    /**
     * These static setters are called only from initCacheService. They are the only places the
     * static cache fields are assigned.
     */
    private static void setTenantLsnCache(ICacheBasic<String, TenantSeriesStatusCacheEntity> tenantLsnCache) {
        BranchLicenseMgrServiceProvider.tenantLsnCache = tenantLsnCache;
    }

    private static void setpkgCache(ICacheBasic<String, SubSplitPackageCacheEntity> cache) {
        BranchLicenseMgrServiceProvider.pkgCache = cache;
    }

    private static void setcloudLicenseModeCache(ICache<String, CloudLicenseModeCacheEntity> cache) {
        BranchLicenseMgrServiceProvider.cloudLicenseModeCache = cache;
    }

    private static void setsubTenantSeriesCache(ICacheBasic<String, SubTenantSeriesCacheEntity> cache) {
        BranchLicenseMgrServiceProvider.subTenantSeriesCache = cache;
    }

    /**
     * Fetches each cache by its fixed name and checks it right after assignment. A null result is
     * logged as an error but does not stop the method, so the remaining caches are still fetched.
     * The missing one stays null for every getter caller.
     */
    private void initCacheService() {
        setTenantLsnCache(cacheService.getCache("ac_campus_licensemgr_tenantseriesstatus")
        );
        if (null == tenantLsnCache) {
            log.error("[BranchLicenseMgrServiceProvider] tenantLsnCache is null.");
        }
        setpkgCache(
            cacheService.getCache("ac_campus_licensemgr_splitpackage")
        );
        if (null == pkgCache) {
            log.error("[BranchLicenseMgrServiceProvider] pkgCache is null.");
        }
        setcloudLicenseModeCache(
            cacheService.getCache("ac_campus_licensemgr_cloudbulicensemode")
        );
        if (null == cloudLicenseModeCache) {
            log.error("[BranchLicenseMgrServiceProvider] cloudLicenseModeCache is null.");
        }
        setsubTenantSeriesCache(cacheService.getCache("ac_campus_licensemgr_subtenantseries")
        );
        if (null == subTenantSeriesCache) {
            log.error("[BranchLicenseMgrServiceProvider] subTenantSeriesCache is null.");
        }
    }

    /**
     * Like the other cache getters, this returns the static field as is, without checking for null
     * or triggering initialization.
     */
    public static ICacheBasic<String, TenantSeriesStatusCacheEntity> getTenantLsnCache() {
        return tenantLsnCache;
    }

    public static ICacheBasic<String, SubTenantSeriesCacheEntity> getSubTenantSeriesCache() {
        return subTenantSeriesCache;
    }

    public static ICacheBasic<String, SubSplitPackageCacheEntity> getPkgCache() {
        return pkgCache;
    }

    /**
     * Each DAO getter asks SpringBeanFactory for the bean by type on every call; this class stores
     * nothing. The result therefore depends on SpringBeanFactory's state at call time, not on
     * whether the refresh event has run.
     */
    public static IBranchLsnDBGetAllApi getBranchLsnDBGetAllApi() {
        return SpringBeanFactory.getBean(IBranchLsnDBGetAllApi.class);
    }

    public static IBranchLsnDBGetApi getBranchLsnDBGetApi() {
        return SpringBeanFactory.getBean(IBranchLsnDBGetApi.class);
    }

    public static IBranchLsnDBQueryAllApi getBranchLsnDBQueryAllApi() {
        return SpringBeanFactory.getBean(IBranchLsnDBQueryAllApi.class);
    }

    public static IBranchLsnDBQueryApi getBranchLsnDBQueryApi() {
        return SpringBeanFactory.getBean(IBranchLsnDBQueryApi.class);
    }

    public static IBranchLsnDBRemoveApi getBranchLsnDBRemoveApi() {
        return SpringBeanFactory.getBean(IBranchLsnDBRemoveApi.class);
    }

    public static IBranchLsnDBSaveApi getBranchLsnDBSaveApi() {
        return SpringBeanFactory.getBean(IBranchLsnDBSaveApi.class);
    }

    public static IBranchLsnDBUpdateApi getBranchLsnDBUpdateApi() {
        return SpringBeanFactory.getBean(IBranchLsnDBUpdateApi.class);
    }

    public static ILicenseModeDao getLicenseModeDao() {
        return SpringBeanFactory.getBean(ILicenseModeDao.class);
    }

    public static ISubTenantSeriesDao getSubTenantSeriesDao() {
        return SpringBeanFactory.getBean(ISubTenantSeriesDao.class);
    }

    public static IBranchReportConfigDao getBranchReportConfigDaoImpl() {
        return SpringBeanFactory.getBean(IBranchReportConfigDao.class);
    }

    public static ISubLsnPackageDao getSubLsnPackageDao() {
        return SpringBeanFactory.getBean(ISubLsnPackageDao.class);
    }

    public static ISubscribeLsnImportRecordDao getSubscribeLsnImportRecordDao() {
        return SpringBeanFactory.getBean(ISubscribeLsnImportRecordDao.class);
    }

    public static ISubscribeLsnPromotionDao getSubscribeLsnPromotionDao() {
        return SpringBeanFactory.getBean(ISubscribeLsnPromotionDao.class);
    }

    public static ICloudLicenseBillDao getCloudLicenseBillDaoImpl() {
        return SpringBeanFactory.getBean(ICloudLicenseBillDao.class);
    }

    /**
     * Same per-call lookup as the DAO getters, for the cloud resource service.
     */
    public static ILicenseCloudResService getLicenseResourceService() {
        return SpringBeanFactory.getBean(ILicenseCloudResService.class);
    }

    /**
     * Runs the delegate steps in a fixed sequence. The local ESN is initialized first, then the
     * device-online and disable-strategy listeners are set up. After that, the email task and the
     * cluster-aware task are started, and the key-update listener is registered last. The first
     * log line is written right after the ESN step, not at the end.
     */
    private void onSessionInitiated() {
        initRunnableDelegate.initLocalESN();
        log.info("[BranchLicenseMgrServiceProvider]LicenseMgrProvider onSessionInitiated end");
        initRunnableDelegate.initDevOnlineListener();
        initRunnableDelegate.initDisableStrategyListener();
        initRunnableDelegate.startSendEmailTask();
        initRunnableDelegate.startTask(clusterFactory);
        initRunnableDelegate.registerKeyUpdateListener(keyUpdateListenerMgr);

    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        log.info("BranchLicenseMgrServiceProvider onSessionInitiated start");
        // Must come before the cloudLsnImpl.initCache call below, which reads the static field
        // this step fills. If run in the other order, initCache would receive null.
        initCacheService();
        onSessionInitiated();
        cloudLsnImpl.initCache(cloudLicenseModeCache);
        // Runs last, after the caches are set and the delegate's tasks and listeners have started.
        initRunnableDelegate.registerDmq();
        log.info("BranchLicenseMgrServiceProvider onSessionInitiated end");
    }
}
