/*
 * Pairs a device id with a center AP ESN as an entry of the cache named
 * ac_campus_changegroup_distribute_ap, with plain getters and setters and a toString listing both
 * fields.
 */
package com.huawei.ap.apssid.model;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;

@CacheEntity(cacheName = "ac_campus_changegroup_distribute_ap")
public class ChangeGroupDistributeApCacheEntity {
    private static final long serialVersionUID = -5224517169459231486L;

    private String centerApEsn;

    /**
     * deviceId is marked as the cache key field, while centerApEsn is only a stored value.
     */
    @CacheKeyField
    private String deviceId;

    public String getCenterApEsn() {
        return centerApEsn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setCenterApEsn(String centerApEsn) {
        this.centerApEsn = centerApEsn;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ChangeGroupDistributeApCacheEntity(centerApEsn=" + this.getCenterApEsn() + ", deviceId="
            + this.getDeviceId() + ")";
    }
}
