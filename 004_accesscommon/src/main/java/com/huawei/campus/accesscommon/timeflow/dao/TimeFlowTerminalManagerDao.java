/*
 * Finds one TimeFlowStTerminalDbEntity row by the pair deviceGroupId and cacheKeyPart. An instance
 * built at class load is shared through getInstance and is used by
 * TimeFlowStTerminalCacheHelper.load with the two halves of a cache key. getTimeFlowTerminalBykey
 * builds two equality filters, runs the inherited find and returns the first row or null.
 */
package com.huawei.campus.accesscommon.timeflow.dao;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalDbEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路由器上已消耗时长/流量 Dao
 */
public final class TimeFlowTerminalManagerDao extends HibernateDaoImpl<TimeFlowStTerminalDbEntity, String> {
    private static final Logger log = LoggerFactory.getLogger(TimeFlowTerminalManagerDao.class);

    /**
     * Created once at class initialization; the public constructor still allows other instances.
     */
    private static final TimeFlowTerminalManagerDao INSTANCE = new TimeFlowTerminalManagerDao();

    /**
     * 构造函数
     */
    public TimeFlowTerminalManagerDao() {
        // Sets the entity type on the inherited DAO so that find queries
        // TimeFlowStTerminalDbEntity rows.
        setEntityClass(TimeFlowStTerminalDbEntity.class);
    }

    /**
     * getInstance
     *
     * @return TimeFlowTerminalManagerDao
     */
    public static TimeFlowTerminalManagerDao getInstance() {
        return INSTANCE;
    }


    /**
     * getTimeFlowTerminalBykey
     *
     * @param deviceGroupId key
     * @param cacheKeyPart  key
     * @return TimeFlowStTerminalDbEntity
     * @throws DataAccessException DataAccessException
     */
    public TimeFlowStTerminalDbEntity getTimeFlowTerminalBykey(String deviceGroupId, String cacheKeyPart)
            throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        // The strings are the property names deviceGroupId and cacheKeyPart; the arguments are the
        // parts split from the cache key.
        filters.add(new EqFilter("deviceGroupId", deviceGroupId));
        filters.add(new EqFilter("cacheKeyPart", cacheKeyPart));

        List<TimeFlowStTerminalDbEntity> entityList = find(filters);
        // An empty result gives null rather than an exception; with several matches only the first
        // element of the list is returned.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return null;
        }
        return entityList.get(0);
    }

}
