package com.huawei.campus.acm.timeflowpolicy.cache.api;

import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the time-flow policy cache: the named cache "ac_campus_timeflow", one list per tenant
 */
@Component
public class TimeFlowCacheApi {
    public void deleteTimeFlowList(String tenantId) {
        ICache<String, Object> cache = CacheServiceMgr.getCacheService().getCache("ac_campus_timeflow");
        cache.remove(tenantId);
    }
}
