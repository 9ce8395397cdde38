// Stand-in for the cache library's marker of a cache entry class and its cache name.
package com.huawei.campus.cache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CacheEntity {
    String cacheName() default "";
}
