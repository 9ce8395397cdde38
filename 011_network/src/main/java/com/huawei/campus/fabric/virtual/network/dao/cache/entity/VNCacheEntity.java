/*
 * Holds one VN cache record stored in the cache named by CACHE_NAME: a device id, a VLAN and a
 * network id, filled by VNCacheHelper from a VNAuthDeviceEntity row. deviceId and vlan are marked
 * with @CacheKeyField and vnId is not.
 */
package com.huawei.campus.fabric.virtual.network.dao.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * VN相关缓存实体
 */
@CacheEntity (cacheName = VNCacheEntity.CACHE_NAME)
public class VNCacheEntity implements ICacheEntity {
    /**
     * VN相关缓存名                  ac_campus_fabric_vn
     */
    public static final String CACHE_NAME = "ac_campus_fabric_vn";

    private static final long serialVersionUID = 1L;

    /**
     * 设备id                  string
     */
    @CacheKeyField
    private String deviceId;

    /**
     * 网络id                  string
     */
    private String vnId;

    /**
     * VLAN                  Integer
     */
    @CacheKeyField
    private Integer vlan;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getVlan() {
        return vlan;
    }

    public void setVlan(Integer vlan) {
        this.vlan = vlan;
    }

    public String getVnId() {
        return vnId;
    }

    public void setVnId(String vnId) {
        this.vnId = vnId;
    }

    @Override
    public String toString() {
        // The text is built by concatenation, so an unset field prints as "null".
        return "VNCacheEntity [deviceId=" + this.deviceId + ", vlan=" + this.vlan + ", vnId=" + this.vnId + "]";
    }
}
