/*
 * Loads one mobile endpoint cache entry on demand from the database. The load method takes a key
 * of the form imsiOrImei#tenantId and splits it. It asks the singleton MobileEndpointDao for the
 * matching row and copies that row into a MobileEndpointCacheEntity. An invalid key or a missing
 * row gives null rather than an exception.
 */
package com.huawei.campus.accesscommon.mobile.dao;

import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointCacheEntity;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointDbEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileEndpointCacheHelper extends DefaultCacheHelper<String, MobileEndpointCacheEntity> {
    private static final Logger LOG = LoggerFactory.getLogger(MobileEndpointCacheHelper.class);
    private static final long serialVersionUID = 7055489953594239910L;
    /**
     * Exact number of '#'-separated parts a valid key must have.
     */
    private static final int PARAM_LENGTH_TWO = 2;

    public MobileEndpointCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    @Override
    public MobileEndpointCacheEntity load(String key) {
        if (StringUtil.isTrimStrEmpty(key)) {
            LOG.error("The key is empty.");
            return null;
        }
        // key format: imsiOrImei#tenantId
        String[] params = key.split("#");
        // String.split drops trailing empty parts, so "abc#" gives one part and is rejected. "#t1"
        // gives two parts with an empty first one, which then fails the DAO's blank check and also
        // ends as null. An identifier that itself contains '#' gives three or more parts and is
        // rejected.
        if (params.length != PARAM_LENGTH_TWO) {
            LOG.error("The format of key is error.");
            return null;
        }
        String imsiOrImei = params[0];
        String tenantId = params[1];
        // The DAO takes the tenant first and the identifier second, the reverse of the key order;
        // the identifier is matched against both the imsi and the imei columns.
        MobileEndpointDbEntity dbEntity = MobileEndpointDao.getInstance()
                .getMobileEndpointDbEntity(tenantId, imsiOrImei);
        return buildMobileEndpointCacheEntity(imsiOrImei, dbEntity);
    }

    private MobileEndpointCacheEntity buildMobileEndpointCacheEntity(String imsiOrImei,
                                                                     MobileEndpointDbEntity dbEntity) {
        // Null from the DAO covers a blank argument, no matching row and a query failure; all
        // three surface here as a null cache value.
        if (dbEntity == null) {
            LOG.error("get mobile endpoint db entity fail.");
            return null;
        }
        MobileEndpointCacheEntity cacheEntity = new MobileEndpointCacheEntity();
        cacheEntity.setId(dbEntity.getId());
        cacheEntity.setTenantId(dbEntity.getTenantId());
        // The key part is the identifier exactly as it appeared in the key, not the stored imsi or
        // imei, so the entry carries the same value it was requested under.
        cacheEntity.setCacheKeyPart(imsiOrImei);
        cacheEntity.setImsi(dbEntity.getImsi());
        cacheEntity.setImei(dbEntity.getImei());
        cacheEntity.setAuthorIpv4(dbEntity.getAuthorIpv4());
        cacheEntity.setBlocked(dbEntity.isBlocked());
        cacheEntity.setEndpointGroupId(dbEntity.getEndpointGroupId());
        cacheEntity.setEndpointGroupBsId(dbEntity.getEndpointGroupBsId());
        cacheEntity.setMsisdn(dbEntity.getMsisdn());
        return cacheEntity;
    }
}
