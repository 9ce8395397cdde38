/*
 * Serves the cache named by TimeFlowStCacheEntity.CACHE_NAME, holding TimeFlowStCacheEntity values
 * under string keys of the form deviceGroupId#cacheKeyPart. load parses such a key, fetches the
 * row through TimeFlowManagerDao and passes it to convertToCache, which delegates to
 * TimeFlowStDbEntity.convertToCacheEntity. handleException overrides the inherited handling so
 * that failed PUT, REMOVE and REMOVEBYKEY operations are only logged. One shared instance is
 * exposed through getInstance.
 */
package com.huawei.campus.accesscommon.timeflow.dao;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStDbEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路由认证用户消费时长缓存类
 * "ac_campus_portalauth_timeflowst";
 */
public class TimeFlowStCacheHelper extends DefaultCacheHelper<String, TimeFlowStCacheEntity> {
    private static final Logger log = LoggerFactory.getLogger(TimeFlowStCacheHelper.class);

    private static final long serialVersionUID = -6749030659389697204L;
    /**
     * Number of '#'-separated parts that a key must split into before load queries the database.
     */
    private static final int KEY_LENGTH = 2;

    private static final TimeFlowStCacheHelper INSTANCE = new TimeFlowStCacheHelper(
            new CacheConfig(TimeFlowStCacheEntity.CACHE_NAME, TimeFlowStCacheEntity.class));

    /**
     * 构造函数
     * 
     * @param cacheConfig 缓存配置
     */
    public TimeFlowStCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * 获取TimeFlowStCacheHelper实例
     * 
     * @return {@link TimeFlowStCacheHelper}
     */
    public static TimeFlowStCacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * load
     * 
     * @param key 主键
     * @return TimeFlowStCacheEntity
     */
    @Override
    public TimeFlowStCacheEntity load(String key) {
        try {
            if (key == null) {
                return null;
            }
            // Keys come from TimeFlowStCacheEntity.getCacheKey, so "g1#k1" splits into "g1" and
            // "k1". A part containing '#' gives more than two pieces, and split drops trailing
            // empty strings, so "g1#" yields one piece; both return null with no query.
            String[] keys = key.split("#");
            if (keys.length != KEY_LENGTH) {
                return null;
            }
            return convertToCache(
                    TimeFlowManagerDao.getInstance().getTimeFlowBykey(keys[0], keys[1]));
        } catch (DataAccessException e) {
            // A database failure is logged with the key and becomes a null result, the same as a
            // missing row.
            log.error("Query account {} data from database failed with exception.", key, e);
        }

        return null;
    }

    @Override
    public TimeFlowStCacheEntity convertToCache(Object dbEntity) {
        // Null, or any object that is not a TimeFlowStDbEntity, converts to null.
        if (null == dbEntity) {
            return null;
        }
        if (dbEntity instanceof TimeFlowStDbEntity) {
            TimeFlowStDbEntity timeFlowStEntity = (TimeFlowStDbEntity) dbEntity;
            return timeFlowStEntity.convertToCacheEntity();
        }
        return null;
    }

    /**
     * 
     * handleException
     * 
     * @param type : GET/PUT/REMOVE/REMOVEBYKEY
     */
    @Override
    public void handleException(CacheOperType type, Object... objects) {
        // A null type is only logged, because switching on a null enum would throw
        // NullPointerException.
        if (type == null) {
            log.error("parameter type is conrrect !!!");
            return;
        }
        // PUT, REMOVE and REMOVEBYKEY failures are logged and swallowed here; GET and any other
        // type go to the inherited handler.
        switch (type) {
        case PUT:
        case REMOVE:
        case REMOVEBYKEY:
            log.error("handleException is {} action !!!", type);
            break;
        default:
            super.handleException(type, objects);
            break;
        }
    }

}
