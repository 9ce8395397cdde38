/*
 * Loads RADIUS certificate records for the shared cache on a miss and converts database entities
 * into cache entries. load splits the key into tenant id and certificate type, queries the DAO's
 * shared instance, and passes the row to convertToCache. convertToCache deep-copies a database
 * entity, returns a cache entity unchanged, and gives null for anything else, including null.
 * handleException decides which cache operation failures are only logged.
 */
package com.huawei.campus.accesscommon.paramterconfig.dao;

import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertCacheEntity;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadiusCertCacheHelper extends DefaultCacheHelper<String, RadiusCertCacheEntity> {
    private static final Logger log = LoggerFactory.getLogger(RadiusCertCacheHelper.class);

    private static final long serialVersionUID = 1L;

    public RadiusCertCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    @Override
    public RadiusCertCacheEntity load(String key) {
        try {
            log.debug("RadiusCertCacheHelper load cache from db, param");
            // 缓存键格式：tenantId#certType
            int n = key.indexOf('#');
            RadiusCertEntity radiusCertEntity =
                    RadiusCertConfigDao.getInstance().getConfigByTenantIdAndCertType(key.substring(0, n),
                            key.substring(n + 1, key.length()));
            return convertToCache(radiusCertEntity);
        } catch (DataAccessException e) {
            log.error("get RadiusCertCacheEntity  fail {}", e.getMessage());
            return null;
        }
    }

    @Override
    public RadiusCertCacheEntity
    convertToCache(Object dbEntity) {
        if (dbEntity instanceof RadiusCertEntity) {
            return convertEntityToCache((RadiusCertEntity) dbEntity);
        } else if (dbEntity instanceof RadiusCertCacheEntity) {
            return (RadiusCertCacheEntity) dbEntity;
        }
        return null;
    }

    private RadiusCertCacheEntity convertEntityToCache(RadiusCertEntity radiusCertEntity) {
        RadiusCertCacheEntity radiusCertCacheEntity = new RadiusCertCacheEntity();
        BeanUtil.deepCopyProperties(radiusCertEntity, radiusCertCacheEntity);
        return radiusCertCacheEntity;
    }

    /**
     * A null type is logged and ignored. Failures of the five put and remove types are logged and
     * go no further. Every other operation type goes to the parent handler.
     */
    @Override
    public void handleException(CacheOperType type, Object... objects) {
        if (type == null) {
            log.error("parameter is conrrect !!!");
            return;
        }
        switch (type) {
            case PUT:
            case PUTALL:
            case REMOVE:
            case REMOVEALL:
            case REMOVEBYKEY:
                log.error("handleException is {} action !!!", type);
                break;
            default:
                super.handleException(type, objects);
                break;
        }
    }
}
