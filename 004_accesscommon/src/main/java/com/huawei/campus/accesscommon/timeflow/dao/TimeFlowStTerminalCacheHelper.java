/*
 * Serves the cache "ac_campus_portalauth_timeflowst_terminal", holding
 * TimeFlowStTerminalCacheEntity values under keys of the form deviceGroupId#cacheKeyPart. load
 * splits such a key, fetches the row through TimeFlowTerminalManagerDao.getTimeFlowTerminalBykey
 * and converts it with convertToCache, which calls the row's convertToCacheEntity. handleException
 * keeps failed PUT, REMOVE and REMOVEBYKEY operations to a log entry and passes other types to the
 * inherited handler. A single shared instance comes from getInstance; the steps mirror
 * TimeFlowStCacheHelper for the terminal entity types.
 */
package com.huawei.campus.accesscommon.timeflow.dao;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalDbEntity;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路由认证用户消费时长缓存类
 * "ac_campus_portalauth_timeflowst_terminal";
 */
public class TimeFlowStTerminalCacheHelper extends DefaultCacheHelper<String, TimeFlowStTerminalCacheEntity> {
    private static final Logger log = LoggerFactory.getLogger(TimeFlowStTerminalCacheHelper.class);

    /**
     * A key must split on '#' into exactly this many parts, the device group id and the key part.
     */
    private static final int KEY_LENGTH = 2;

    /**
     * The cache name is written as a literal here, whereas TimeFlowStCacheHelper reads its name
     * from the cache entity's CACHE_NAME constant.
     */
    private static final TimeFlowStTerminalCacheHelper INSTANCE = new TimeFlowStTerminalCacheHelper(
            new CacheConfig("ac_campus_portalauth_timeflowst_terminal", TimeFlowStTerminalCacheEntity.class));

    private static final long serialVersionUID = 4608538446676227810L;

    /**
     * 构造函数
     *
     * @param cacheConfig 缓存配置
     */
    public TimeFlowStTerminalCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * 获取TimeFlowStTerminalCacheHelper实例
     *
     * @return {@link TimeFlowStTerminalCacheHelper}
     */
    public static TimeFlowStTerminalCacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * load
     *
     * @param key 主键
     * @return TimeFlowStTerminalCacheEntity
     */
    @Override
    public TimeFlowStTerminalCacheEntity load(String key) {
        try {
            if (key == null) {
                return null;
            }
            // "g1#k1" becomes "g1" and "k1". Extra '#' characters give more than two parts, and a
            // trailing '#' leaves one part because split drops trailing empty strings; either way
            // null is returned without a query.
            String[] keys = key.split("#");
            if (keys.length != KEY_LENGTH) {
                return null;
            }
            return convertToCache(TimeFlowTerminalManagerDao.getInstance().getTimeFlowTerminalBykey(keys[0],
                    keys[1]));
        } catch (DataAccessException e) {
            // A DataAccessException is logged with the whole key and turned into a null result,
            // indistinguishable to the caller from a missing row.
            log.error("Query account {} data from database failed with exception.", key, e);
        }

        return null;
    }

    @Override
    public TimeFlowStTerminalCacheEntity convertToCache(Object dbEntity) {
        // Null or any other type than TimeFlowStTerminalDbEntity converts to null.
        if (null == dbEntity) {
            return null;
        }
        if (dbEntity instanceof TimeFlowStTerminalDbEntity) {
            TimeFlowStTerminalDbEntity timeFlowStEntity = (TimeFlowStTerminalDbEntity) dbEntity;
            return timeFlowStEntity.convertToCacheEntity();
        }
        return null;
    }

    /**
     * handleException
     *
     * @param type : GET/PUT/REMOVE/REMOVEBYKEY
     */
    @Override
    public void handleException(CacheOperType type, Object... objects) {
        // Returns after logging, since the switch below would throw NullPointerException on a null
        // enum.
        if (type == null) {
            log.error("parameter type is conrrect !!!");
            return;
        }
        // Only these three failures stop at the log; GET and any other type go to the inherited
        // handler.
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
