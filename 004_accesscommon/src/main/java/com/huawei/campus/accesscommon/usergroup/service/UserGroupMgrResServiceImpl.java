/*
 * Serves user group lookups from the "ac_campus_usermanager_usergroup" cache through one shared
 * instance, and routes getUserGroupCacheEntity through the ServiceMetric around advice. The static
 * block prepares the join point description before any call. Each lookup packs its arguments into
 * a GetUserGroupCacheEntityClosure, and the aspect then invokes that closure, which calls
 * getUserGroupCacheEntityBody to read the cache. The full-path and parent-id helpers both reuse
 * this metered lookup.
 */
package com.huawei.campus.accesscommon.usergroup.service;

import com.huawei.campus.accesscommon.usergroup.entity.UserGroupCacheEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetricAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *用户组缓存服务处理实现类
 *
 */
public final class UserGroupMgrResServiceImpl {
    /**
     * Static description of the getUserGroupCacheEntity execution, built once by initJoinPoints
     * and shared by every call.
     */
    private static JoinPoint.StaticPart getEntityJoinPoint;

    /**
     * Holds the ServiceMetric annotation of getUserGroupCacheEntity, filled in lazily on the first
     * call.
     */
    private static Annotation serviceMetricAnnotation;

    static {
        // Runs during class initialization, before the instance below is created, so
        // getEntityJoinPoint is set before any lookup can happen.
        initJoinPoints();
    }

    private static final Logger log = LoggerFactory.getLogger(UserGroupMgrResServiceImpl.class);

    private static UserGroupMgrResServiceImpl instance = new UserGroupMgrResServiceImpl();

    private UserGroupMgrResServiceImpl() {
    }

    public static UserGroupMgrResServiceImpl getInstance() {
        return instance;
    }

    /**
     * 获取用户组基本信息
     * 查询经由 ServiceMetricAspect 的环绕通知执行
     *
     * @param groupId 用户组id
     * @return 用户组基本信息
     */
    @ServiceMetric(metricName = "QueryUserGroupCacheInfo", isNullAbnormal = true)
    public UserGroupCacheEntity getUserGroupCacheEntity(final String groupId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(getEntityJoinPoint, this, this, groupId);
            ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
            // The order must match the casts in GetUserGroupCacheEntityClosure.run: index 0 is the
            // service, 1 the group id, 2 the join point.
            Object[] state = new Object[] {this, groupId, joinPoint};
            // 69648: AspectJ closure flags linking this closure to the join point
            ProceedingJoinPoint proceedingJoinPoint =
                new GetUserGroupCacheEntityClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = serviceMetricAnnotation;
            // The first call reads the annotation by reflection and stores it, and later calls
            // reuse the stored value.
            if (annotation == null) {
                annotation = UserGroupMgrResServiceImpl.class.getDeclaredMethod("getUserGroupCacheEntity", String.class)
                    .getAnnotation(ServiceMetric.class);
                serviceMetricAnnotation = annotation;
            }
            // The aspect decides when the closure runs, and its return value is cast back to the
            // entity type.
            return (UserGroupCacheEntity) aspect.dotAround(proceedingJoinPoint, (ServiceMetric) annotation);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * 获取用户组名路径
     *
     * @param groupId 用户组id
     * @return 用户组名路径
     */
    public String getUserGroupFUllPath(final String groupId) {
        UserGroupCacheEntity userGroupCacheEntity = getUserGroupCacheEntity(groupId);
        // Returns null when the group lookup yields nothing.
        return null != userGroupCacheEntity ? userGroupCacheEntity.getFullName() : null;
    }

    /**
     * 获取用户组父id
     *
     * @param groupId 用户组id
     * @return 上级用户组id
     */
    public String getUserGroupParentId(final String groupId) {
        UserGroupCacheEntity userGroupCacheEntity = getUserGroupCacheEntity(groupId);
        return null != userGroupCacheEntity ? userGroupCacheEntity.getParentId() : null;
    }

    public ICache<String, UserGroupCacheEntity> getUserGroupCacheService() {
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        // When no cache service is available, a warning is logged and null is returned, which
        // getUserGroupCacheEntityBody turns into a null entity.
        if (null == cacheService) {
            log.warn("UserGroupCache ICacheService is null.");
            return null;
        }
        return cacheService.getCache("ac_campus_usermanager_usergroup");
    }

    /**
     * 用户组基本信息查询的实际逻辑，由环绕通知的闭包调用
     *
     * @param service 服务实例
     * @param groupId 用户组id
     * @param joinPoint 连接点
     * @return 用户组基本信息
     */
    static final UserGroupCacheEntity getUserGroupCacheEntityBody(UserGroupMgrResServiceImpl service,
        String groupId, JoinPoint joinPoint) {
        ICache userGroupCache = service.getUserGroupCacheService();
        // A missing cache gives a null result instead of a NullPointerException on the get below.
        if (null == userGroupCache) {
            return null;
        }
        return (UserGroupCacheEntity) userGroupCache.get(groupId);
    }

    private static void initJoinPoints() {
        // Builds the method-execution signature for getUserGroupCacheEntity, which takes one
        // String named groupId and returns UserGroupCacheEntity.
        Factory factory = new Factory("UserGroupMgrResServiceImpl.java", UserGroupMgrResServiceImpl.class);
        getEntityJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "getUserGroupCacheEntity",
                "com.huawei.campus.accesscommon.usergroup.service.UserGroupMgrResServiceImpl", "java.lang.String",
                "groupId", "", "com.huawei.campus.accesscommon.usergroup.entity.UserGroupCacheEntity"), 45);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
