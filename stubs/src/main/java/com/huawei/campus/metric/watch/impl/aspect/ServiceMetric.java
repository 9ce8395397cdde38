// Stand-in for the platform's service metric annotation.
package com.huawei.campus.metric.watch.impl.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceMetric {
    String metricName();

    boolean isNullAbnormal() default false;
}
