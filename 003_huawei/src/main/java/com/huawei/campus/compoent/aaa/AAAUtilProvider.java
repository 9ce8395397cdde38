/*
 * Holds five shared caches, looked up by name from CacheServerUtils, and drives startup and
 * shutdown of the AAA services through the container lifecycle callbacks. start first runs
 * onSessionInitiated in AAAUtilProviderExtends, then fills the caches and local caches through
 * initServiceCache, then starts the schedules. stop runs stopImpl and then stops the schedules
 * that start launched. Every static getter passes its field to checkCacheValid. While that field
 * is still null, checkCacheValid reruns the whole initialization, so a getter called before start
 * also starts the SAVI offline schedule.
 */
package com.huawei.campus.compoent.aaa;

import com.huawei.campus.accesscfg.radiusserver.spi.util.RadiusRelayTemplateEntityUtil;
import com.huawei.campus.accesscommon.activator.AccessCommonActivator;
import com.huawei.campus.alarm.AuthSuccessRateCacheEntity;
import com.huawei.campus.alarm.RadiusAuthResultSchedule;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.compoent.aaa.min.util.AuthRuleApiServiceUtils;
import com.huawei.campus.compoent.aaa.min.util.AuthorRuleApiServiceUtils;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.radius.access.savi.cache.entity.IpCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.MacCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.OffLineCacheEntity;
import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.campus.radius.access.savi.task.SaviOfflineCheckSchedule;
import com.huawei.campus.radius.pki.CrlUtil;
import com.huawei.campus.radius.pki.OcspCfgUtil;
import com.huawei.campus.radius.pki.RootCAUtil;
import com.huawei.campuscontroller.base.accountlock.AccountLockCleanSchedule;
import com.huawei.secospace.radius.common.EapMsgLengthPro;
import com.huawei.secospace.radius.socialauth.SocialConfigSchedule;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AAA信息获取接口实现类
 */
public class AAAUtilProvider {
    private static final Logger log = LoggerFactory.getLogger(AAAUtilProvider.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(AAAUtilProvider.class);

    /**
     * These static fields are shared by every instance and stay null until initServiceCache
     * assigns them.
     */
    private static ICache<String, AuthSuccessRateCacheEntity> authSuccessRateCache;
    private static ICache<String, IpCacheEntity> saviIpCache;
    private static ICache<String, MacCacheEntity> saviMacCache;
    private static ICache<String, OffLineCacheEntity> saviOffLineCache;
    private static ICache<String, SaviCacheEntity> saviCache;

    /**
     * 获取authSuccessRateM Cache
     *
     * @return Cache
     */
    public static ICache<String, AuthSuccessRateCacheEntity> getAuthSuccessRateCache() {
        checkCacheValid(authSuccessRateCache);
        return authSuccessRateCache;
    }

    /**
     * Only the given cache is tested, but a null one refreshes all five fields and reruns every
     * local-cache init, so a null saviMacCache alone also reassigns the other four caches.
     */
    private static <K, V> void checkCacheValid(ICache<K, V> cacheInfo) {
        if (null == cacheInfo) {
            initServiceCache();
        }
    }

    // 获取各Cache并初始化本地缓存，Cache为空时也会重新调用
    private static void initServiceCache() {
        // Each field is bound to one cache name, and the five lookups are redone together on every
        // call.
        authSuccessRateCache = CacheServerUtils.getCache("ac_campus_auth_success_rate");
        saviIpCache = CacheServerUtils.getCache("ac_campus_savi_ip");
        saviMacCache = CacheServerUtils.getCache("ac_campus_savi_mac");
        saviOffLineCache = CacheServerUtils.getCache("ac_campus_savi_offline");
        saviCache = CacheServerUtils.getCache("ac_campus_savi");
        // The local-cache inits run on every call, so each one is repeated whenever a getter finds
        // a null cache.
        AuthRuleApiServiceUtils.initLocalCache();
        AuthorRuleApiServiceUtils.initLocalCache();
        RootCAUtil.initRootLocalCache();
        CrlUtil.initCrlLocalCache();
        SocialConfigSchedule.initLocalCache();
        OcspCfgUtil.initOcspLocalCache();
        RadiusRelayTemplateEntityUtil.initLocalCache();
        InitUtils.init();
        // The schedule's start is called again each time initServiceCache reruns.
        SaviOfflineCheckSchedule.getInstance().start();
        EapMsgLengthPro.addConfig();
    }

    /**
     * Stops the services launched by start: stopImpl first, then the two schedules that start
     * launched.
     */
    @PreDestroy
    public void stop() {
        AAAUtilProviderExtends.getInstance().stopImpl();
        RadiusAuthResultSchedule.getInstance().stop();
        AccountLockCleanSchedule.getInstance().stop();
    }

    @PostConstruct
    public void start() {
        // Entity registration, the device key manager and the TLS-version consumer are set up
        // before the caches are filled.
        AAAUtilProviderExtends.getInstance().onSessionInitiated();
        initServiceCache();
        // The RADIUS auth result schedule starts before the extension starts its own schedules.
        RadiusAuthResultSchedule.getInstance().start();
        LOGGER.info("RadiusAuthenticationService startImpl.");
        AAAUtilProviderExtends.getInstance().startImpl();
        AccessCommonActivator.getInstance().start();
        LOGGER.info("AccessCommonActivator success to start.");
        AccountLockCleanSchedule.getInstance().start();
    }

    /**
     * 获取saviIp Cache
     *
     * @return ICache
     */
    public static ICache<String, IpCacheEntity> getSaviIpCache() {
        // A null field makes checkCacheValid refill all caches before the field is read.
        checkCacheValid(saviIpCache);
        return saviIpCache;
    }

    /**
     * 获取saviMac Cache
     *
     * @return ICache
     */
    public static ICache<String, MacCacheEntity> getSaviMacCache() {
        checkCacheValid(saviMacCache);
        return saviMacCache;
    }

    /**
     * 获取saviOffLine Cache
     *
     * @return ICache
     */
    public static ICache<String, OffLineCacheEntity> getSaviOffLineCache() {
        checkCacheValid(saviOffLineCache);
        return saviOffLineCache;
    }

    /**
     * 获取savi Cache
     *
     * @return ICache
     */
    public static ICache<String, SaviCacheEntity> getSaviCache() {
        checkCacheValid(saviCache);
        return saviCache;
    }
}
