/*
 * Holds three lazily fetched ICache handles for portal sessions, terminal mappings and verify
 * codes, each looked up by name through CacheServerUtils. The session and verify getters go
 * through ServiceMetricAspect: each builds a join point, wraps its real loader in a closure, and
 * lets dotAround run it under the method's ServiceMetric annotation. The terminal map getter loads
 * directly, with no metric advice. The loaders and the terminal map getter share checkCacheValid,
 * which fetches a cache only while its field is null. The static initializer must build the join
 * point descriptors before either metered getter runs.
 */
package com.huawei.campus.radius.authentication.dao.util;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetricAspect;
import com.huawei.campus.portal.cache.entity.PortalVerifyCacheEntity;
import com.huawei.campus.portal.cache.entity.SessionCacheEntity;
import com.huawei.campus.portal.cache.entity.TerminalToSessionCacheEntity;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PortalAuthenticationDaoUtils {
    /**
     * Each name is also a case label in initServiceCache, so the three constants must stay
     * distinct.
     */
    private static final String AUTH_SESSION_NAME = "ac_campus_portalauth_session";

    private static final String TERMINAL_MAP_CACHE_NAME = "ac_campus_portalauth_terminalmap";

    private static final String AUTH_VERIFY_CODE_CACHE = "ac_campus_portalauth_portal_verify";

    /**
     * Null until first loaded through checkCacheValid; this class never resets them.
     */
    private static ICache<String, SessionCacheEntity> sessionCache;

    private static ICache<String, TerminalToSessionCacheEntity> terminalMapCache;

    private static ICache<String, PortalVerifyCacheEntity> verifyCache;

    /**
     * Static join point descriptors for getSessionCache and getVerifyCache, filled by
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    // Cached ServiceMetric annotation of getSessionCache
    private static Annotation ajc$anno$0;

    // Cached ServiceMetric annotation of getVerifyCache
    private static Annotation ajc$anno$1;

    static {
        // Runs before any getter can be called, since makeJP reads ajc$tjp_0 and ajc$tjp_1.
        ajc$preClinit();
    }

    private PortalAuthenticationDaoUtils() {

    }

    /**
     * 获取sessionCache的实例
     *
     * @return ICache<String, SessionCacheEntity> 的实例
     */
    @ServiceMetric(metricName = "QueryAuthSessionCacheInfo", isNullAbnormal = true)
    public static ICache<String, SessionCacheEntity> getSessionCache() {
        try {
            // No this or target object is passed, because the method is static and takes no
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null);
            ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
            Object[] state = new Object[1];
            state[0] = joinPoint;
            // Binding the closure to the join point means proceeding inside the advice reaches
            // loadSessionCache.
            ProceedingJoinPoint proceedingJoinPoint = new PortalAuthenticationDaoUtils$SessionCacheClosure(state)
                    .linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // Reflection runs only on the first call; after that the annotation stored in the
            // static field is reused.
            if (annotation == null) {
                annotation = PortalAuthenticationDaoUtils.class.getDeclaredMethod("getSessionCache")
                        .getAnnotation(ServiceMetric.class);
                ajc$anno$0 = annotation;
            }
            // dotAround controls whether the loader runs and returns its result, cast here to the
            // raw ICache type.
            return (ICache) aspect.dotAround(proceedingJoinPoint, (ServiceMetric) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unchanged rather than wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * 获取terminalMapCache的实例
     *
     * @return ICache<String, TerminalToSessionCacheEntity> 的实例
     */
    public static ICache<String, TerminalToSessionCacheEntity> getTerminalMapCache() {
        // Loaded directly, so this lookup is not measured by ServiceMetricAspect.
        checkCacheValid(terminalMapCache, TERMINAL_MAP_CACHE_NAME);
        return terminalMapCache;
    }

    /**
     * 获取verifyCache的实例
     *
     * @return ICache<String, PortalVerifyCacheEntity> 的实例
     */
    @ServiceMetric(metricName = "QueryVeriCodeCacheInfo", isNullAbnormal = true)
    public static ICache<String, PortalVerifyCacheEntity> getVerifyCache() {
        try {
            // Same steps as getSessionCache, but with ajc$tjp_1, the verify closure and
            // ajc$anno$1.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null);
            ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
            Object[] state = new Object[1];
            state[0] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new PortalAuthenticationDaoUtils$VerifyCacheClosure(state)
                    .linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = PortalAuthenticationDaoUtils.class.getDeclaredMethod("getVerifyCache")
                        .getAnnotation(ServiceMetric.class);
                ajc$anno$1 = annotation;
            }
            return (ICache) aspect.dotAround(proceedingJoinPoint, (ServiceMetric) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <K, V> void checkCacheValid(final ICache<K, V> cacheInfo, final String cacheName) {
        // An already set cache is left alone. If the fetch yields null, the field stays null and
        // the next call tries again.
        if (null == cacheInfo) {
            initServiceCache(cacheName);
        }
    }

    private static void initServiceCache(String cacheName) {
        // The name picks which static field to assign. An unknown name hits default and changes
        // nothing.
        switch (cacheName) {
            case AUTH_SESSION_NAME:
                sessionCache = CacheServerUtils.getCache(AUTH_SESSION_NAME);
                break;
            case TERMINAL_MAP_CACHE_NAME:
                terminalMapCache = CacheServerUtils.getCache(TERMINAL_MAP_CACHE_NAME);
                break;
            case AUTH_VERIFY_CODE_CACHE:
                verifyCache = CacheServerUtils.getCache(AUTH_VERIFY_CODE_CACHE);
                break;
            default:
                break;
        }
    }

    /**
     * Target of the session closure. The join point argument is not used.
     */
    static final ICache loadSessionCache(final JoinPoint joinPoint) {
        checkCacheValid(sessionCache, AUTH_SESSION_NAME);
        return sessionCache;
    }

    /**
     * Target of the verify closure. The join point argument is not used.
     */
    static final ICache loadVerifyCache(final JoinPoint joinPoint) {
        checkCacheValid(verifyCache, AUTH_VERIFY_CODE_CACHE);
        return verifyCache;
    }

    // Builds the static join point descriptors used by the ServiceMetric advice
    private static void ajc$preClinit() {
        // Descriptors made by this factory are tied to this class and source file name.
        Factory factory = new Factory("PortalAuthenticationDaoUtils.java", PortalAuthenticationDaoUtils.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getSessionCache",
                "com.huawei.campus.radius.authentication.dao.util.PortalAuthenticationDaoUtils", "", "", "",
                "com.huawei.campus.cache.interfaces.ICache"), 40);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getVerifyCache",
                "com.huawei.campus.radius.authentication.dao.util.PortalAuthenticationDaoUtils", "", "", "",
                "com.huawei.campus.cache.interfaces.ICache"), 62);
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
