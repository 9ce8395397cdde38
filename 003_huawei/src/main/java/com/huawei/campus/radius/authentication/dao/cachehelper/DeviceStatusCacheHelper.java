/*
 * Converts RADIUS online-user cache entries to and from TempCacheDaoEntity rows for the
 * TempDataCacheHelper base class. convertToDBEntity stamps id, key, type and creation time, wraps
 * the entity in a CacheEntityAbstract holder and takes the tenant from the entity. convertToCache
 * reads the entity back from that same holder field. One shared instance, set up for the
 * device-status cache, is returned by getInstance.
 */
package com.huawei.campus.radius.authentication.dao.cachehelper;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.radius.authentication.cache.entity.RadiusOnlineUserCacheEntity;
import com.huawei.campus.radius.authentication.entity.CacheEntityAbstract;
import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceStatusCacheHelper extends TempDataCacheHelper<String, RadiusOnlineUserCacheEntity> {
    private static final long serialVersionUID = 2857767549476349593L;

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceStatusCacheHelper.class);

    /**
     * Built eagerly at class load, so every getInstance caller shares this helper and its cache
     * configuration.
     */
    private static DeviceStatusCacheHelper instance = new DeviceStatusCacheHelper(new CacheConfig(
        "ac_campus_radiusauth_radius_device_status", RadiusOnlineUserCacheEntity.class));

    public DeviceStatusCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * 获取实例
     *
     * @return DeviceStatusCacheHelper
     */
    public static DeviceStatusCacheHelper getInstance() {
        return instance;
    }

    /**
     * 将数据库的实体类转换为缓存实体
     *
     * @param dbEntity dbEntity
     * @return RadiusOnlineUserCacheEntity
     */
    @Override
    public RadiusOnlineUserCacheEntity convertToCache(Object dbEntity) {
        if (null == dbEntity) {
            LOGGER.error("dbEntity is null!");
            return null;
        }
        // A row of any other type is logged and yields null instead of a ClassCastException, so
        // callers must check for null.
        if (!(dbEntity instanceof TempCacheDaoEntity)) {
            LOGGER.error("dbEntity is error!");
            return null;
        }
        TempCacheDaoEntity entity = (TempCacheDaoEntity) dbEntity;
        // Returns the online-user field of the holder, which convertToDBEntity is the one to set.
        return entity.getContent().getRadiusOnlineUserCacheEntity();
    }

    /**
     * 将缓存实体转换为写入数据库需要的对象
     *
     * @param cacheKey    cacheKey
     * @param cacheEntity cacheEntity
     * @return TempCacheDaoEntity
     */
    @Override
    public TempCacheDaoEntity convertToDBEntity(String cacheKey, Object cacheEntity) {
        if (cacheKey == null || cacheEntity == null) {
            LOGGER.error("parameter is error!");
            return null;
        }
        // The row is started before the cast below. An entity of the wrong class therefore throws
        // ClassCastException partway through, and the half-filled row is simply dropped.
        TempCacheDaoEntity dbEntity = new TempCacheDaoEntity();
        // The id is the key followed by the cache name. For example, key "u1" gives
        // "u1ac_campus_radiusauth_radius_device_status".
        dbEntity.setId(cacheKey + cacheName);
        dbEntity.setCacheKey(cacheKey);
        dbEntity.setCreateTimeLong(new Date().getTime());
        CacheEntityAbstract cacheEntityAbstract = new CacheEntityAbstract();
        RadiusOnlineUserCacheEntity validCodeCacheEntity = (RadiusOnlineUserCacheEntity) cacheEntity;
        cacheEntityAbstract.setRadiusOnlineUserCacheEntity(validCodeCacheEntity);
        dbEntity.setContent(cacheEntityAbstract);
        dbEntity.setType(cacheName);
        // The tenant is copied from the entity after the holder is attached; a null tenant on the
        // entity is stored as is.
        dbEntity.setTenantId(validCodeCacheEntity.getTenantId());
        return dbEntity;
    }
}
