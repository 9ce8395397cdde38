/*
 * Looks up one stored time and traffic usage row, a TimeFlowStDbEntity, by the pair deviceGroupId
 * and cacheKeyPart. A single instance is built at class load and shared through getInstance;
 * TimeFlowStCacheHelper.load calls getTimeFlowBykey with the two halves of a cache key. The query
 * builds two equality filters, passes them to the inherited find and returns the first row or
 * null.
 */
package com.huawei.campus.accesscommon.timeflow.dao;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStDbEntity;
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
 * 已消耗时长/流量
 */
public final class TimeFlowManagerDao extends HibernateDaoImpl<TimeFlowStDbEntity, String> {
    private static final Logger log = LoggerFactory.getLogger(TimeFlowManagerDao.class);

    /**
     * Built once when the class loads; the constructor is public, so callers can still create
     * further instances.
     */
    private static final TimeFlowManagerDao INSTANCE = new TimeFlowManagerDao();

    /**
     * 构造函数
     */
    public TimeFlowManagerDao() {
        // Registers the entity class with the inherited DAO before any query, so find works on
        // TimeFlowStDbEntity rows.
        setEntityClass(TimeFlowStDbEntity.class);
    }

    /**
     * getInstance
     *
     * @return TimeFlowManagerDao
     */
    public static TimeFlowManagerDao getInstance() {
        return INSTANCE;
    }


    /**
     * getTimeFlowBykey
     *
     * @param deviceGroupId key
     * @param cacheKeyPart key
     * @return TimeFlowStDbEntity
     * @throws DataAccessException DataAccessException
     */
    public TimeFlowStDbEntity getTimeFlowBykey(String deviceGroupId, String cacheKeyPart) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        // The property strings are exactly the TimeFlowStDbEntity field names deviceGroupId and
        // cacheKeyPart.
        filters.add(new EqFilter("deviceGroupId", deviceGroupId));
        filters.add(new EqFilter("cacheKeyPart", cacheKeyPart));

        List<TimeFlowStDbEntity> entityList = find(filters);
        // When CollectionUtil judges the result empty, null is returned instead of throwing; if
        // several rows match, only the first in the returned list is used.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return null;
        }
        return entityList.get(0);
    }

}
