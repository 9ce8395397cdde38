/*
 * Local-cache entry that pairs a string key with a TimeFlowStBean holding a user's remaining time
 * and flow. It is stored under the cache name LOCAL_NAME, which the class annotation points at.
 */
package com.huawei.campus.radius.accounting.entity;

import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStBean;
import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

@LocalCacheEntity(localCacheName = TimeFlowStEntity.LOCAL_NAME)
public class TimeFlowStEntity {
    /**
     * Used as the cache name by the annotation above; changing it moves entries to a different
     * cache.
     */
    public static final String LOCAL_NAME = "timeFowStEntity";
    // 缓存键
    private String key;

    // 用户剩余时长流量
    private TimeFlowStBean timeFlowStBean;

    public String getKey() {
        return key;
    }

    public TimeFlowStBean getTimeFlowStBean() {
        return timeFlowStBean;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimeFlowStBean(TimeFlowStBean timeFlowStBean) {
        this.timeFlowStBean = timeFlowStBean;
    }

}
