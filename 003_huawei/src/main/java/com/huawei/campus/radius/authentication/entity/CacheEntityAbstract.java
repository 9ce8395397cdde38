/*
 * Holds one reference each to five cache objects (online user, auth, account lock, access records
 * and VPN extra data) so they can travel together as one serializable value. Each field starts
 * null and is read and written on its own through its getter and setter, with no validation,
 * copying or link between fields. The class implements Serializable and none of its fields is
 * transient, so serializing an instance throws NotSerializableException if any non-null field
 * holds an object whose class is not serializable.
 */
package com.huawei.campus.radius.authentication.entity;

import com.huawei.campus.radius.access.limit.cache.entity.AccessRecordsCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.RadiusOnlineUserCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.dao.cacheentity.AccountLockCacheEntity;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;

import java.io.Serializable;

public class CacheEntityAbstract implements Serializable {
    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 9158844775941349703L;

    private RadiusOnlineUserCacheEntity radiusOnlineUserCacheEntity;

    private RadiusAuthCache authCache;

    private AccountLockCacheEntity accountLockCacheEntity;

    private AccessRecordsCacheEntity accessRecordsCacheEntity;

    private VpnAuthExtraInfoCache vpnAuthExtraInfoCache;

    /**
     * Returns the stored reference as is, or null when the matching setter was never called.
     */
    public RadiusOnlineUserCacheEntity getRadiusOnlineUserCacheEntity() {
        return radiusOnlineUserCacheEntity;
    }

    public RadiusAuthCache getAuthCache() {
        return authCache;
    }

    public AccountLockCacheEntity getAccountLockCacheEntity() {
        return accountLockCacheEntity;
    }

    /**
     * Get accessRecordsCacheEntity
     *
     * @return accessRecordsCacheEntity {@link AccessRecordsCacheEntity}
     */
    public AccessRecordsCacheEntity getAccessRecordsCacheEntity() {
        return accessRecordsCacheEntity;
    }

    /**
     * VpnAuthExtraInfoCache
     *
     * @return VpnAuthExtraInfoCache
     */
    public VpnAuthExtraInfoCache getVpnAuthExtraInfoCache() {
        return vpnAuthExtraInfoCache;
    }

    public void setRadiusOnlineUserCacheEntity(RadiusOnlineUserCacheEntity radiusOnlineUserCacheEntity) {
        this.radiusOnlineUserCacheEntity = radiusOnlineUserCacheEntity;
    }

    public void setAuthCache(RadiusAuthCache authCache) {
        this.authCache = authCache;
    }

    public void setAccountLockCacheEntity(AccountLockCacheEntity accountLockCacheEntity) {
        this.accountLockCacheEntity = accountLockCacheEntity;
    }

    public void setAccessRecordsCacheEntity(AccessRecordsCacheEntity accessRecordsCacheEntity) {
        this.accessRecordsCacheEntity = accessRecordsCacheEntity;
    }

    public void setVpnAuthExtraInfoCache(VpnAuthExtraInfoCache vpnAuthExtraInfoCache) {
        this.vpnAuthExtraInfoCache = vpnAuthExtraInfoCache;
    }
}
