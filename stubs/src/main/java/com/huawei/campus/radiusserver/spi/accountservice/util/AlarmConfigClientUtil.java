// Stand-in for the alarm service's configuration: per "tenantId#alarmId" from ServiceData ("alarmconfig#<key>"); none means the alarm is off.
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

import lombok.Data;
import net.campusctl.stubs.ServiceData;

public final class AlarmConfigClientUtil {
    private static final LoadingCache<String, AlarmConfig> ALARMCONFIGS = CacheBuilder.newBuilder()
        .expireAfterWrite(60, TimeUnit.SECONDS).build(CacheLoader.from(key -> {
            AlarmConfig config = ServiceData.answer(ServiceData.key("alarmconfig", key));
            return config == null ? new AlarmConfig() : config;
        }));

    private AlarmConfigClientUtil() {
    }

    public static LoadingCache<String, AlarmConfig> getALARMCONFIGS() {
        return ALARMCONFIGS;
    }

    /** An alarm's settings of a tenant: status 0 is off. */
    @Data
    public static class AlarmConfig {
        private int status;

        private boolean enableMacAuth;
    }
}
