// Stand-in for the RADIUS server SPI's local cache marker annotation.
package com.huawei.campus.radiusserver.spi.localcache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LocalCacheEntity {
    String localCacheName();
}
