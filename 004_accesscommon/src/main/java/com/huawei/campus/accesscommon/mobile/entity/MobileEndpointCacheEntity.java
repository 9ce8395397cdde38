/*
 * Holds the mobile endpoint data kept in the shared cache named by CACHE_NAME, which the service
 * looks up through CacheServerUtils. The two key fields, the identifier the entry was requested by
 * and the tenant, mirror the imsiOrImei#tenantId key. The remaining fields are copied from a
 * database row by MobileEndpointCacheHelper or by fromMobileEndpointDbEntity. The service reads
 * them back when it builds a MobileEndpointEntity.
 */
package com.huawei.campus.accesscommon.mobile.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

@CacheEntity(cacheName = MobileEndpointCacheEntity.CACHE_NAME)
public class MobileEndpointCacheEntity implements ICacheEntity {
    /**
     * Name used both by the cache annotation above and by the service's cache lookup, so a change
     * here affects both.
     */
    public static final String CACHE_NAME = "ac_campus_endpointmgr_mobileendpoint";
    private static final long serialVersionUID = -3992422363251521762L;

    /**
     * The imsi or imei string from the request key, kept separately because the row may have been
     * found through either column.
     */
    @CacheKeyField
    private String cacheKeyPart;

    @CacheKeyField
    private String tenantId;
    private String imsi;
    private String imei;
    private String id;
    private String msisdn;
    private String authorIpv4;
    /**
     * Group id and business id, used by the service to build the endpoint's group and to look up
     * credentials inherited from the group chain; either may be null.
     */
    private String endpointGroupId;
    private String endpointGroupBsId;
    private boolean isBlocked;

    /**
     * Copies only id, tenant, imsi, imei, msisdn, IPv4 address and blocked flag, and returns null
     * for a null row. A caller that needs the key part or the group fields must set them itself.
     */
    public static MobileEndpointCacheEntity fromMobileEndpointDbEntity(MobileEndpointDbEntity dbEntity) {
        if (dbEntity == null) {
            return null;
        }

        MobileEndpointCacheEntity cacheEntity = new MobileEndpointCacheEntity();

        cacheEntity.setId(dbEntity.getId());
        cacheEntity.setTenantId(dbEntity.getTenantId());
        cacheEntity.setImsi(dbEntity.getImsi());
        cacheEntity.setImei(dbEntity.getImei());
        cacheEntity.setMsisdn(dbEntity.getMsisdn());
        cacheEntity.setAuthorIpv4(dbEntity.getAuthorIpv4());
        cacheEntity.setBlocked(dbEntity.isBlocked());

        return cacheEntity;
    }



    public String getCacheKeyPart() {
        return cacheKeyPart;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getImsi() {
        return imsi;
    }

    public String getImei() {
        return imei;
    }

    public String getId() {
        return id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getAuthorIpv4() {
        return authorIpv4;
    }

    public String getEndpointGroupId() {
        return endpointGroupId;
    }

    public String getEndpointGroupBsId() {
        return endpointGroupBsId;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setCacheKeyPart(String cacheKeyPart) {
        this.cacheKeyPart = cacheKeyPart;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setAuthorIpv4(String authorIpv4) {
        this.authorIpv4 = authorIpv4;
    }

    public void setEndpointGroupId(String endpointGroupId) {
        this.endpointGroupId = endpointGroupId;
    }

    public void setEndpointGroupBsId(String endpointGroupBsId) {
        this.endpointGroupBsId = endpointGroupBsId;
    }

    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }
}
