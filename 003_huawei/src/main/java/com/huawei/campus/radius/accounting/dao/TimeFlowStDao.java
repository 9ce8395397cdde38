/*
 * Reads time-flow statistics, per key and per terminal key, from the TimeFlowMgrResServiceImpl
 * cache, with each public getter measured by ServiceMetricAspect under the metric
 * "QueryTimeFlowStInfo". A getter builds a join point, packs this, the key and the join point into
 * a closure, and passes it with its ServiceMetric annotation to the aspect's dotAround. The aspect
 * reaches the matching static fetch method through the closure's run. Join-point descriptions are
 * built once during class initialization, and each annotation is looked up reflectively on first
 * use and then kept in a static field. Any throwable is rethrown unchanged.
 */
package com.huawei.campus.radius.accounting.dao;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;
import com.huawei.campus.accesscommon.timeflow.service.TimeFlowMgrResServiceImpl;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetricAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TimeFlowStDao {
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Null until the first getTimeFlowStCacheEntity call; concurrent first calls may each do the
     * reflective lookup before one stores it.
     */
    private static Annotation ajc$anno$0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    private static Annotation ajc$anno$1;

    static {
        // Must run before any getter, because Factory.makeJP reads the static parts set here;
        // being textually first, it runs before log and instance are initialized.
        ajc$preClinit();
    }

    private static final Logger log = LoggerFactory.getLogger(TimeFlowStDao.class);

    /**
     * Created at class load, after the static parts exist.
     */
    private static TimeFlowStDao instance = new TimeFlowStDao();

    private TimeFlowStDao() {
    }

    /**
     * Get instance of TimeFlowStDao
     *
     * @return instance of TimeFlowStDao
     */
    public static TimeFlowStDao getInstance() {
        return instance;
    }

    /**
     * Get time flow rule statistics
     *
     * @param key key.
     * @return instance of TimeFlowStCacheEntity.
     */
    @ServiceMetric(metricName = "QueryTimeFlowStInfo", isNullAbnormal = true)
    public TimeFlowStCacheEntity getTimeFlowStCacheEntity(final String key) {
        try {
            // The call runs through the metric aspect, which invokes fetchCacheEntity via the closure
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, key);
            ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
            // The slot order must match the casts in TimeFlowStDao$AjcClosure1.run: dao at 0, key
            // at 1, join point at 2.
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = key;
            args[2] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint =
                    new TimeFlowStDao$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // First call only: read the ServiceMetric annotation off this method and cache it for
            // later calls.
            if (annotation == null) {
                annotation = TimeFlowStDao.class.getDeclaredMethod("getTimeFlowStCacheEntity", String.class)
                        .getAnnotation(ServiceMetric.class);
                ajc$anno$0 = annotation;
            }
            // The aspect's result is cast to the cache entity type; whether the fetch runs at all
            // is up to dotAround.
            return (TimeFlowStCacheEntity) aspect.dotAround(proceedingJoinPoint, (ServiceMetric) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from dotAround or getDeclaredMethod pass through unwrapped; the
            // throw keyword only ends the flow, since rethrow never returns.
            throw rethrow(throwable);
        }
    }

    /**
     * Get time flow rule statistics of terminal
     *
     * @param key key.
     * @return instance of TimeFlowStTerminalCacheEntity.
     */
    @ServiceMetric(metricName = "QueryTimeFlowStInfo", isNullAbnormal = true)
    public TimeFlowStTerminalCacheEntity getTimeFlowStTerminalCacheEntity(final String key) {
        try {
            // The call runs through the metric aspect, which invokes fetchTerminalCacheEntity via the closure
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, key);
            ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
            // Same slot order, matched by the casts in TimeFlowStDao$AjcClosure3.run.
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = key;
            args[2] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint =
                    new TimeFlowStDao$AjcClosure3(args).linkClosureAndJoinPoint(69648);
            // Separate cache slot from the one used by the non-terminal getter, since the
            // annotation is read off a different method.
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = TimeFlowStDao.class.getDeclaredMethod("getTimeFlowStTerminalCacheEntity", String.class)
                        .getAnnotation(ServiceMetric.class);
                ajc$anno$1 = annotation;
            }
            return (TimeFlowStTerminalCacheEntity) aspect.dotAround(proceedingJoinPoint, (ServiceMetric) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Called from TimeFlowStDao$AjcClosure1.run; reads the entry for key from the service's main
     * statistics cache.
     */
    static final TimeFlowStCacheEntity fetchCacheEntity(TimeFlowStDao dao, String key, JoinPoint joinPoint) {
        return TimeFlowMgrResServiceImpl.getInstance().getTimeFlowStByCache(key);
    }

    static final TimeFlowStTerminalCacheEntity fetchTerminalCacheEntity(TimeFlowStDao dao, String key,
                                                                        JoinPoint joinPoint) {
        // Same pattern, but it reads the terminal statistics cache.
        return TimeFlowMgrResServiceImpl.getInstance().getTimeFlowStByTerminalCache(key);
    }

    /**
     * Describes each getter's execution signature (name, declaring class, parameter key, return
     * type) for use when join points are made at call time.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TimeFlowStDao.java", TimeFlowStDao.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTimeFlowStCacheEntity",
                        "com.huawei.campus.radius.accounting.dao.TimeFlowStDao", "java.lang.String", "key", "",
                        "com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity"), 44);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTimeFlowStTerminalCacheEntity",
                        "com.huawei.campus.radius.accounting.dao.TimeFlowStDao", "java.lang.String", "key", "",
                        "com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity"), 55);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
