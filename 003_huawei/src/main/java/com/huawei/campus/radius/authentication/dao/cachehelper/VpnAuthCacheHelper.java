/*
 * Specializes the temp-data cache helper for VpnAuthExtraInfoCache values in the cache named
 * "ac_campus_radiusauth_radius_vpnauth". Each table row wraps the cached value in a
 * CacheEntityAbstract content object, and this class packs and unpacks that wrapper. A single
 * shared instance is built when the class loads and is returned by getInstance.
 */
package com.huawei.campus.radius.authentication.dao.cachehelper;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.entity.CacheEntityAbstract;
import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VpnAuthCacheHelper extends TempDataCacheHelper<String, VpnAuthExtraInfoCache> {
    private static final long serialVersionUID = 2857767549476349593L;

    private static final Logger LOGGER = LoggerFactory.getLogger(VpnAuthCacheHelper.class);

    /**
     * Created eagerly during class initialization, so getInstance never returns null.
     */
    private static VpnAuthCacheHelper instance = new VpnAuthCacheHelper(new CacheConfig(
            "ac_campus_radiusauth_radius_vpnauth", VpnAuthExtraInfoCache.class));

    public VpnAuthCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * 获取VpnAuthCacheHelper实例对象
     * @return VpnAuthCacheHelper
     */
    public static VpnAuthCacheHelper getInstance() {
        return instance;
    }

    /**
     * Returns null for a null input or for anything that is not a TempCacheDaoEntity; otherwise
     * returns the VPN value held in the row's content wrapper.
     */
    @Override
    public VpnAuthExtraInfoCache convertToCache(Object dbEntity) {
        if (null == dbEntity){
            LOGGER.error("dbEntity is null!");
            return null;
        }
        if (!(dbEntity instanceof TempCacheDaoEntity)){
            LOGGER.error("dbEntity is error!");
            return null;
        }
        TempCacheDaoEntity entity = (TempCacheDaoEntity) dbEntity;
        return entity.getContent().getVpnAuthExtraInfoCache();
    }

    /**
     * Returns null if the key or value is null. The id is key plus cache name, matching the
     * parent's load and delete lookups. The type is the cache name, so getDBSize and paged refresh
     * find the row. The value is cast without a check, so a non-VpnAuthExtraInfoCache argument
     * throws ClassCastException.
     */
    @Override
    public TempCacheDaoEntity convertToDBEntity(String cacheKey, Object cacheEntity) {
        if(cacheKey == null || cacheEntity == null){
            LOGGER.error("parameter is error!");
            return null;
        }
        TempCacheDaoEntity dbEntity = new TempCacheDaoEntity();
        dbEntity.setId(cacheKey + this.cacheName);
        dbEntity.setCacheKey(cacheKey);
        dbEntity.setCreateTimeLong(new Date().getTime());
        CacheEntityAbstract cacheEntityAbstract = new CacheEntityAbstract();
        VpnAuthExtraInfoCache validCodeCacheEntity = (VpnAuthExtraInfoCache) cacheEntity;
        cacheEntityAbstract.setVpnAuthExtraInfoCache(validCodeCacheEntity);
        dbEntity.setContent(cacheEntityAbstract);
        dbEntity.setType(cacheName);
        return dbEntity;
    }
}
