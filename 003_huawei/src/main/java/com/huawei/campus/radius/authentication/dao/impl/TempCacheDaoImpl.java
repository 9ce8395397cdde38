/*
 * Reads, counts, saves, updates and deletes temporary cache rows by calling the inherited
 * Hibernate DAO methods. Listing, counting and filtered deletion share getFilters, which turns a
 * string map into range conditions on createTimeLong and equality conditions on tenantId, type and
 * cacheKey. Listing always sorts newest first by createTimeLong. Each public method marked
 * HWTransactional hands this instance to a static do method, which then calls the base class.
 */
package com.huawei.campus.radius.authentication.dao.impl;

import com.huawei.campus.radius.authentication.dao.api.TempCacheDaoApi;
import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.GeFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.LeFilter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Order;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * 临时缓存dao实现访问.
 *
 */
@Repository
public class TempCacheDaoImpl extends HibernateDaoImpl<TempCacheDaoEntity, String> implements TempCacheDaoApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(TempCacheDaoImpl.class);

    /**
     * Built once when the class loads, through the same constructor, so its entity class is
     * already set.
     */
    private static final TempCacheDaoImpl DAO_INSTANCE = new TempCacheDaoImpl();

    /**
     * 构造函数.
     *
     */
    public TempCacheDaoImpl() {
        super();
        // The generic base methods used below (get, find, save, deleteById and others) work on the
        // entity class set here.
        this.setEntityClass(TempCacheDaoEntity.class);
    }

    /**
     * 获取实例对象的方法.
     * @return 实例对象
     */
    public static TempCacheDaoImpl getInstance() {
        return DAO_INSTANCE;
    }

    @Override
    public List<TempCacheDaoEntity> getAllTempCacheEntitys(Map<String, String> params, int pageIndex, int pageSize)
            throws DataAccessException {
        LOGGER.info("getAllTempCacheEntitys begin in dao");
        // 按照创建时间倒序排序
        List<Sort> sorts = new ArrayList<>();
        sorts.add(new Sort("createTimeLong", Order.DESC));
        // Paging applies only when both pageIndex and pageSize are positive; any other pair falls
        // through to find, which returns every matching row. For example, pageIndex 0 with
        // pageSize 20 returns the whole filtered list, not an empty page.
        List<TempCacheDaoEntity> sessionEntityList = null;

        // A null params map leaves this list empty, so the query has no conditions.
        List<Filter> filters = new ArrayList<>();
        if (params != null) {
            filters = this.getFilters(params);
        }

        if (pageSize > 0 && pageIndex > 0) {
            sessionEntityList = this.getPageList(filters, sorts, pageIndex, pageSize);
        } else {
            sessionEntityList = find(filters, sorts);
        }

        return sessionEntityList;
    }

    @Override
    public long getAllTempCacheCount(Map<String, String> params) throws DataAccessException {
        LOGGER.info("getAllTempCacheCount begin in dao");
        List<Filter> filters = new ArrayList<>();
        if (params != null) {
            filters = this.getFilters(params);
        }
        // Uses the same filters as getAllTempCacheEntitys, so with the same params the count
        // matches the number of rows that an unpaged listing would return.
        long totalCount = this.getTotalCount(filters);
        LOGGER.info("getAllTempCacheCount begin in dao");
        return totalCount;
    }

    @Override
    @HWTransactional
    public TempCacheDaoEntity getTempCacheEntityById(String id) throws DataAccessException {
        // The work runs in the static helper, which is given this instance explicitly; the
        // annotation sits on this public method.
        return doGetTempCacheEntityById(this,id);
    }

    @Override
    @HWTransactional
    public void saveTempCacheEntity(TempCacheDaoEntity tempCacheDaoEntity) throws DataAccessException {
        doSaveTempCacheEntity(this,tempCacheDaoEntity);
    }

    /**
     * 保存临时缓存到DB.
     * @param tempCacheDaoEntitys 临时缓存列表
     * @throws DataAccessException 异常
     */
    @Override
    public void saveTempCacheEntity(List<TempCacheDaoEntity> tempCacheDaoEntitys) throws DataAccessException {
        // Saves the whole list in one base-class call, without going through a static helper.
        this.save(tempCacheDaoEntitys);
    }

    @Override
    @HWTransactional
    public void updateTempCacheEntity(TempCacheDaoEntity tempCacheDaoEntity) throws DataAccessException {
        doUpdateTempCacheEntity(this,tempCacheDaoEntity);
    }

    @Override
    @HWTransactional
    public void updateTempCacheEntity(List<TempCacheDaoEntity> tempCacheDaoEntitys) throws DataAccessException {
        doUpdateTempCacheEntityList(this,tempCacheDaoEntitys);
    }

    @Override
    @HWTransactional
    public void deleteTempCacheEntityByID(String id) throws DataAccessException {
        doDeleteTempCacheEntityByID(this,id);
    }

    @Override
    @HWTransactional
    public void deleteTempCacheEntityByID(List<String> ids) throws DataAccessException {
        doDeleteTempCacheEntityByIDList(this,ids);
    }

    @Override
    @HWTransactional
    public void deleteTempCacheEntity(Map<String, String> params) throws DataAccessException {
        doDeleteTempCacheEntity(this,params);
    }

    /**
     * 获取过滤条件.
     * @param params 参数
     * @return List<Filter>
     */
    private List<Filter> getFilters(Map<String, String> params) {
        // Each condition is added only when its key is present, and every one is joined with " and
        // ". For example, beginTimeLong "1000", endTimeLong "2000" and tenantId "t1" give
        // createTimeLong >= 1000, createTimeLong <= 2000 and tenantId = "t1".
        List<Filter> filters = new ArrayList<>();
        String beginTimeLong = params.get("beginTimeLong");
        // The time bounds must be decimal numbers; Long.parseLong throws NumberFormatException for
        // any other non-empty text, and the call does not catch it.
        if (StringUtil.isNotEmpty(beginTimeLong)) {
            filters.add(new GeFilter("createTimeLong", Long.parseLong(beginTimeLong), " and "));
        }

        String endTimeLong = params.get("endTimeLong");
        if (StringUtil.isNotEmpty(endTimeLong)) {
            filters.add(new LeFilter("createTimeLong", Long.parseLong(endTimeLong), " and "));
        }

        String tenantId = params.get("tenantId");
        // Unlike the time keys, only a null value is skipped here, so an empty string still adds
        // an equality filter on an empty tenantId.
        if (tenantId != null) {
            filters.add(new EqFilter("tenantId", tenantId, " and "));
        }

        String type = params.get("type");
        if (null != type) {
            filters.add(new EqFilter("type", type, " and "));
        }

        String cacheKey = params.get("cacheKey");
        if (null != cacheKey) {
            filters.add(new EqFilter("cacheKey", cacheKey, " and "));
        }

        return filters;
    }

    // 以下方法为事务方法的实际执行体
    static final TempCacheDaoEntity doGetTempCacheEntityById(final TempCacheDaoImpl tempCacheDaoImpl,
            String id) throws DataAccessException {
        return tempCacheDaoImpl.get(id);
    }

    static final void doSaveTempCacheEntity(final TempCacheDaoImpl tempCacheDaoImpl,
            TempCacheDaoEntity tempCacheDaoEntity) throws DataAccessException {
        tempCacheDaoImpl.save(tempCacheDaoEntity);
    }

    static final void doUpdateTempCacheEntity(final TempCacheDaoImpl tempCacheDaoImpl,
            TempCacheDaoEntity tempCacheDaoEntity) throws DataAccessException {
        tempCacheDaoImpl.update(tempCacheDaoEntity);
    }

    static final void doUpdateTempCacheEntityList(final TempCacheDaoImpl tempCacheDaoImpl,
            List<TempCacheDaoEntity> tempCacheDaoEntitys) throws DataAccessException {
        tempCacheDaoImpl.update(tempCacheDaoEntitys);
    }

    static final void doDeleteTempCacheEntityByID(final TempCacheDaoImpl tempCacheDaoImpl,
            String id) throws DataAccessException {
        tempCacheDaoImpl.deleteById(id);
    }

    static final void doDeleteTempCacheEntityByIDList(final TempCacheDaoImpl tempCacheDaoImpl,
            List<String> ids) throws DataAccessException {
        tempCacheDaoImpl.deleteById(ids);
    }

    static final void doDeleteTempCacheEntity(final TempCacheDaoImpl tempCacheDaoImpl,
            Map<String, String> params) throws DataAccessException {
        // As in the query methods, null params mean an empty filter list is passed to
        // deleteByFilter; time strings are parsed the same way, so a non-numeric bound throws
        // before anything is deleted.
        List<Filter> filters = new ArrayList<>();
        if (params != null) {
            filters = tempCacheDaoImpl.getFilters(params);
        }
        tempCacheDaoImpl.deleteByFilter(filters);
    }
}
