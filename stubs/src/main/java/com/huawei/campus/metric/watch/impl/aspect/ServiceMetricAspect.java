// Stand-in for the platform's metric aspect: runs the advised call and logs its duration and outcome.
package com.huawei.campus.metric.watch.impl.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceMetricAspect {
    private static final Logger LOG = LoggerFactory.getLogger(ServiceMetricAspect.class);

    private static final ServiceMetricAspect INSTANCE = new ServiceMetricAspect();

    public static ServiceMetricAspect aspectOf() {
        return INSTANCE;
    }

    public Object dotAround(ProceedingJoinPoint joinPoint, ServiceMetric metric) throws Throwable {
        long start = System.nanoTime();
        boolean abnormal = true;
        try {
            Object result = joinPoint.proceed();
            abnormal = result == null && metric != null && metric.isNullAbnormal();
            return result;
        } finally {
            LOG.debug("metric {} took {} us, abnormal {}", metric == null ? "" : metric.metricName(),
                (System.nanoTime() - start) / 1000, abnormal);
        }
    }
}
