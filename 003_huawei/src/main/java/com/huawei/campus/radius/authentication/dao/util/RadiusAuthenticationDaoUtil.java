/*
 * Hands out shared cache handles for RADIUS authentication. Each handle sits in a static field
 * that CacheServerUtils fills by cache name the first time a getter finds it null. Three getters
 * are instrumented by hand for ServiceMetricAspect: each builds a JoinPoint from a static part
 * prepared in the static initializer, wraps it in a closure whose run calls the matching load
 * method, and hands it with the method's ServiceMetric annotation to the aspect's dotAround. The
 * other four getters call checkCacheValid directly. All lazy fetching goes through checkCacheValid
 * and initServiceCache, which map a cache name to the field it fills.
 */
package com.huawei.campus.radius.authentication.dao.util;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetricAspect;
import com.huawei.campus.radius.access.limit.cache.entity.AccessRecordsCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.PortalRedirectCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.RadiusOnlineUserCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.dao.cacheentity.AccountLockCacheEntity;
import com.huawei.campus.radius.authentication.dao.entity.MdmDeviceStatusCacheEntity;
import com.huawei.campus.radius.authentication.dao.entity.MdmServerCacheEntity;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class RadiusAuthenticationDaoUtil {
    /**
     * Each cache field starts null and is set only by initServiceCache; getters return the field
     * as is, so a getter returns null if the fetch left it null, and the next call fetches again.
     */
    private static ICache<String, RadiusOnlineUserCacheEntity> radiusOnlineUserCache;
    private static ICache<String, AccessRecordsCacheEntity> accessRecordsCacheEntity;

    private static ICache<String, AccountLockCacheEntity> accountLockCacheEntityICache;

    private static ICache<String, VpnAuthExtraInfoCache> vpnAuthExtraInfoCacheICache;

    private static ICache<String, PortalRedirectCacheEntity> portalRedirectCacheICache;

    private static ICache<String, MdmDeviceStatusCacheEntity> mdmDeviceStatusCache;

    private static ICache<String, MdmServerCacheEntity> mdmServerCache;

    private RadiusAuthenticationDaoUtil() {
    }

    /**
     * Returns the access-limit record cache through ServiceMetricAspect under the metric name
     * QueryAccessUserCacheInfo, with isNullAbnormal carried in the annotation; the lookup itself
     * is loadAccessLimitRecordCache, called from the closure's run.
     */
    @ServiceMetric(metricName = "QueryAccessUserCacheInfo", isNullAbnormal = true)
    public static ICache<String, AccessRecordsCacheEntity> getAccessLimitRecordCache() {
        try {
            // The this and target arguments are null because the method is static and takes no
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(accessLimitRecordCacheJoinPoint, null, null);
            ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new AccessLimitRecordCacheClosure(new Object[] {joinPoint})
                    .linkClosureAndJoinPoint(65536);
            // the annotation is looked up by method name once and kept afterwards
            Annotation annotation = accessLimitRecordCacheAnnotation;
            if (annotation == null) {
                // The name is a literal, so renaming the method without this string makes
                // getDeclaredMethod throw NoSuchMethodException, which sneakyThrow rethrows.
                annotation = RadiusAuthenticationDaoUtil.class.getDeclaredMethod("getAccessLimitRecordCache")
                        .getAnnotation(ServiceMetric.class);
                accessLimitRecordCacheAnnotation = annotation;
            }
            return (ICache) aspect.dotAround(proceedingJoinPoint, (ServiceMetric) annotation);
        } catch (Throwable e) {
            // Any throwable from reflection or the aspect, checked or not, leaves the method
            // unwrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * Same pattern as getAccessLimitRecordCache, for the device status cache under metric
     * QueryOnlineUserCacheInfo, with its own static part, closure and cached annotation.
     */
    @ServiceMetric(metricName = "QueryOnlineUserCacheInfo", isNullAbnormal = true)
    public static ICache<String, RadiusOnlineUserCacheEntity> getRadiusDeviceStusMapCache() {
        try {
            JoinPoint joinPoint = Factory.makeJP(deviceStusMapCacheJoinPoint, null, null);
            ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new RadiusDeviceStusMapCacheClosure(new Object[] {joinPoint})
                    .linkClosureAndJoinPoint(65536);
            // the annotation is looked up by method name once and kept afterwards
            Annotation annotation = deviceStusMapCacheAnnotation;
            if (annotation == null) {
                annotation = RadiusAuthenticationDaoUtil.class.getDeclaredMethod("getRadiusDeviceStusMapCache")
                        .getAnnotation(ServiceMetric.class);
                deviceStusMapCacheAnnotation = annotation;
            }
            return (ICache) aspect.dotAround(proceedingJoinPoint, (ServiceMetric) annotation);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Not instrumented: lazily fetches the VPN extra-info cache and returns the field itself.
     */
    public static ICache<String, VpnAuthExtraInfoCache> getVpnAuthExtraInfoCacheICache() {
        checkCacheValid(vpnAuthExtraInfoCacheICache, "ac_campus_radiusauth_radius_vpnauth");
        return vpnAuthExtraInfoCacheICache;
    }

    /**
     * Same pattern as getAccessLimitRecordCache, for the account-lock cache under metric
     * QueryUserLockCacheInfo.
     */
    @ServiceMetric(metricName = "QueryUserLockCacheInfo", isNullAbnormal = true)
    public static ICache<String, AccountLockCacheEntity> getAccountLockCache() {
        try {
            JoinPoint joinPoint = Factory.makeJP(accountLockCacheJoinPoint, null, null);
            ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new AccountLockCacheClosure(new Object[] {joinPoint})
                    .linkClosureAndJoinPoint(65536);
            // the annotation is looked up by method name once and kept afterwards
            Annotation annotation = accountLockCacheAnnotation;
            if (annotation == null) {
                annotation = RadiusAuthenticationDaoUtil.class.getDeclaredMethod("getAccountLockCache")
                        .getAnnotation(ServiceMetric.class);
                accountLockCacheAnnotation = annotation;
            }
            return (ICache) aspect.dotAround(proceedingJoinPoint, (ServiceMetric) annotation);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static ICache<String, PortalRedirectCacheEntity> getPortalRedirectCacheICache() {
        checkCacheValid(portalRedirectCacheICache, "ac_campus_radiusauth_portal_redirect");
        return portalRedirectCacheICache;
    }

    public static ICache<String, MdmDeviceStatusCacheEntity> getMdmDeviceStatusCache() {
        checkCacheValid(mdmDeviceStatusCache, "ac_campus_mdm_device_status");
        return mdmDeviceStatusCache;
    }

    public static ICache<String, MdmServerCacheEntity> getMdmServerCache() {
        checkCacheValid(mdmServerCache, "ac_campus_mdm_server");
        return mdmServerCache;
    }

    /**
     * Fetches only when the passed handle is null. The argument is a copy read before the fetch,
     * so callers must re-read the static field afterwards, as each getter does by returning the
     * field.
     */
    private static <K, V> void checkCacheValid(ICache<K, V> cacheInfo, String cacheName) {
        if (null == cacheInfo) {
            initServiceCache(cacheName);
        }
    }

    private static void initServiceCache(String cacheName) {
        // The name picks the field to fill; an unlisted name hits default and fills nothing, so a
        // new cache needs a case here with exactly the string its getter passes.
        switch (cacheName) {
            case "ac_campus_radiusauth_radius_device_status":
                radiusOnlineUserCache = CacheServerUtils.getCache("ac_campus_radiusauth_radius_device_status");
                break;
            case "ac_campus_auth_access_limit_record":
                accessRecordsCacheEntity = CacheServerUtils.getCache("ac_campus_auth_access_limit_record");
                break;
            case "ac_campus_radiusauth_account_lock":
                accountLockCacheEntityICache = CacheServerUtils.getCache("ac_campus_radiusauth_account_lock");
                break;
            case "ac_campus_radiusauth_radius_vpnauth":
                vpnAuthExtraInfoCacheICache = CacheServerUtils.getCache("ac_campus_radiusauth_radius_vpnauth");
                break;
            case "ac_campus_radiusauth_portal_redirect":
                portalRedirectCacheICache = CacheServerUtils.getCache("ac_campus_radiusauth_portal_redirect");
                break;
            case "ac_campus_mdm_device_status":
                mdmDeviceStatusCache = CacheServerUtils.getCache("ac_campus_mdm_device_status");
                break;
            case "ac_campus_mdm_server":
                mdmServerCache = CacheServerUtils.getCache("ac_campus_mdm_server");
                break;
            default:
                break;
        }
    }

    /**
     * Body of getAccessLimitRecordCache, run through the metric aspect
     *
     * @param joinPoint joinPoint
     * @return ICache<String, AccessRecordsCacheEntity>
     */
    static final ICache loadAccessLimitRecordCache(JoinPoint joinPoint) {
        checkCacheValid(accessRecordsCacheEntity, "ac_campus_auth_access_limit_record");
        return accessRecordsCacheEntity;
    }

    /**
     * Body of getRadiusDeviceStusMapCache, called from RadiusDeviceStusMapCacheClosure.run; the
     * JoinPoint is not used.
     */
    static final ICache loadRadiusDeviceStusMapCache(JoinPoint joinPoint) {
        checkCacheValid(radiusOnlineUserCache, "ac_campus_radiusauth_radius_device_status");
        return radiusOnlineUserCache;
    }

    /**
     * Body of getAccountLockCache, run through the metric aspect
     *
     * @param joinPoint joinPoint
     * @return ICache<String, AccountLockCacheEntity>
     */
    static final ICache loadAccountLockCache(JoinPoint joinPoint) {
        checkCacheValid(accountLockCacheEntityICache, "ac_campus_radiusauth_account_lock");
        return accountLockCacheEntityICache;
    }

    /**
     * Builds one method-execution static part per instrumented getter, naming its method,
     * declaring class and ICache return type; these strings must be kept in step with the real
     * methods.
     */
    private static void preClinit() {
        Factory factory = new Factory("RadiusAuthenticationDaoUtil.java", RadiusAuthenticationDaoUtil.class);
        accessLimitRecordCacheJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getAccessLimitRecordCache",
                "com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil",
                "", "", "", "com.huawei.campus.cache.interfaces.ICache"), 52);

        deviceStusMapCacheJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getRadiusDeviceStusMapCache",
                "com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil",
                "", "", "", "com.huawei.campus.cache.interfaces.ICache"), 64);

        accountLockCacheJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getAccountLockCache",
                "com.huawei.campus.radius.authentication.dao.util.RadiusAuthenticationDaoUtil",
                "", "", "", "com.huawei.campus.cache.interfaces.ICache"), 86);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original throwable is thrown unchanged; the callers' throw statement only satisfies the
        // compiler and is never reached.
        throw (T) thrown;
    }

    static {
        // Runs at class load, so every static part exists before any getter can build a JoinPoint.
        preClinit();
    }

    /**
     * These fields have no initializer, so they keep what preClinit assigns even though they are
     * declared after the static block; adding an initializer would reset them after the block
     * runs.
     */
    private static JoinPoint.StaticPart accessLimitRecordCacheJoinPoint;

    /**
     * Null until the first getAccessLimitRecordCache call fills it by reflection.
     */
    private static Annotation accessLimitRecordCacheAnnotation;

    private static JoinPoint.StaticPart deviceStusMapCacheJoinPoint;

    private static Annotation deviceStusMapCacheAnnotation;

    private static JoinPoint.StaticPart accountLockCacheJoinPoint;

    private static Annotation accountLockCacheAnnotation;
}
