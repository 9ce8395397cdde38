/*
 * Stores and reads the per-item detail rows of an LDAP synchronization result, with every query
 * keyed by the syncResultId property. Reads come back as a full list, a row count, or an
 * id-ordered page from a named native query. Writes are a bulk save that skips empty input.
 * Deletion works by one result id, by many ids in batches of 1000, or only for the rows of a
 * result whose SYNCRESULT equals the success value 0. Each method builds its own filter list or
 * parameter map, so the only state shared between calls is the entity class set in the
 * constructor.
 */
package com.huawei.campus.ldap.dao.impl;

import com.google.common.collect.Lists;
import com.huawei.campus.ldap.dao.api.ILdapSynResultDetailDao;
import com.huawei.campus.ldap.dao.entity.LdapSynResultDetailEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.api.QueryParam;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Order;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class LdapSynResultDetailDao extends HibernateDaoImpl<LdapSynResultDetailEntity, String>
        implements ILdapSynResultDetailDao {
    /**
     * Result code of a detail row that synchronized successfully. Only
     * deleteSuccessRecordBySynResultId uses it, so that successful rows are dropped and the others
     * stay.
     */
    private static final int SYN_RESULT_SUCCESS = 0;

    /**
     * Upper bound on how many result ids go into one IN filter in deleteBySynResultIds.
     */
    private static final int BATCH_SIZE = 1000;

    /**
     * Entity property and named-query parameter name used by every filter and by the paged query
     * in this class.
     */
    private static final String SYNC_RESULT_ID = "syncResultId";

    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSynResultDetailDao.class);

    public LdapSynResultDetailDao() {
        super();
        // Registers LdapSynResultDetailEntity with the generic base DAO, whose inherited find,
        // save, count and delete methods this class calls.
        setEntityClass(LdapSynResultDetailEntity.class);
    }

    /**
     * 按LDAP同步结果ID查询LDAP同步结果详细列表
     *
     * @param synResultId LDAP同步结果ID
     * @return LDAP同步结果详细列表
     * @throws DataAccessException [查询异常]
     */
    @Override
    public List<LdapSynResultDetailEntity> getLdapSynResultDetailEntitiesBySynResultId(String synResultId)
            throws DataAccessException {
        List<Filter> filters = new LinkedList<Filter>();
        filters.add(new EqFilter(SYNC_RESULT_ID, synResultId));
        return find(filters);
    }

    /**
     * 保存LDAP同步结果详细
     *
     * @param ldapSynResultDetailList LDAP同步结果详细列表
     * @throws DataAccessException [保存异常]
     */
    @Override
    public void saveLdapSynResultDetailEntity(List<LdapSynResultDetailEntity> ldapSynResultDetailList)
            throws DataAccessException {
        // Null or empty input is logged as an error, and the method returns without touching the
        // database or throwing.
        if (CollectionUtil.isCollectionEmpty(ldapSynResultDetailList)) {
            LOGGER.error("[LdapSynResultDetailDao] ldapSynResultDetailList is null,"
                    + "ldapSynResultDetailList:{}", ldapSynResultDetailList);
            return;
        }
        save(ldapSynResultDetailList);
    }

    /**
     * 删除LDAP同步结果详细
     *
     * @param synResultId LDAP同步结果ID
     * @throws DataAccessException [删除异常]
     */
    @Override
    public void deleteBySynResultId(String synResultId) throws DataAccessException {
        List<Filter> filters = new LinkedList<Filter>();
        filters.add(new EqFilter(SYNC_RESULT_ID, synResultId));
        this.deleteByFilter(filters);
    }

    /**
     * 删除LDAP同步结果详细
     *
     * @param synResultIds LDAP同步结果ID
     * @throws DataAccessException [删除异常]
     */
    @Override
    public void deleteBySynResultIds(List<String> synResultIds) throws DataAccessException {
        // Nothing to delete, so the method returns before partitioning and issues no delete at
        // all.
        if (CollectionUtil.isCollectionEmpty(synResultIds)) {
            return;
        }
        // Guava splits the list into consecutive views of at most 1000 ids. For example, 2500 ids
        // give partitions of 1000, 1000 and 500, so three separate delete calls run.
        List<List<String>> partitions = Lists.partition(synResultIds, BATCH_SIZE);
        for (List<String> partition : partitions) {
            List<Filter> filters = new LinkedList<Filter>();
            filters.add(new InFilter(SYNC_RESULT_ID, partition));
            this.deleteByFilter(filters);
        }
    }

    /**
     * 获取总数
     *
     * @param synResultId LDAP同步结果ID
     * @return 总条数
     * @throws DataAccessException [查询异常]
     */
    @Override
    public int getTotalCountBySyncResultId(String synResultId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(SYNC_RESULT_ID, synResultId));
        return getTotalCount(filters);
    }

    /**
     * 获取分页LDAP同步详细列表信息
     *
     * @param syncResultId 同步结果ID
     * @param pageIndex 当前页码
     * @param pageSize 每页个数
     * @return LDAP同步详细列表信息
     * @throws DataAccessException [查询异常]
     */
    @Override
    public List<LdapSynResultDetailEntity> getPageSyncResultDetailBySyncResultId(String syncResultId, int pageIndex,
            int pageSize) throws DataAccessException {
        // 设置查询callback对象参数
        QueryParam queryParam = new QueryParam();
        // The page index and size are passed through unchanged; the base paging method decides how
        // they map to rows.
        queryParam.setCurrentPage(pageIndex);
        queryParam.setPageSize(pageSize);
        queryParam.setResultClass(LdapSynResultDetailEntity.class);
        // The map key syncResultId set below must match the named parameter of this native query.
        queryParam.setQueryName("LdapSyncResultDetail.QueryEntityBySyncResultId");
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(SYNC_RESULT_ID, syncResultId);
        queryParam.setParams(parameters);

        List<Sort> sorts = new ArrayList<Sort>();
        // Ordering by id ascending gives the rows a fixed order, so successive page requests walk
        // the same sequence.
        sorts.add(new Sort("id", Order.ASC));
        queryParam.setSorts(sorts);

        // 执行查询操作
        List<?> queryResult = getPageListByNamedNativeQuery(queryParam);

        if (!CollectionUtil.isCollectionEmpty(queryResult)) {
            // Each raw row is cast to the detail entity, the class also registered as the result
            // class above.
            return queryResult.stream().map(obj -> ((LdapSynResultDetailEntity) obj)).collect(Collectors.toList());
        }
        // An empty page gives a new empty list, never null, so callers can iterate without a
        // check.
        return new ArrayList<>();
    }

    @Override
    public void deleteSuccessRecordBySynResultId(String reslutId) throws DataAccessException {
        List<Filter> filters = new LinkedList<>();
        filters.add(new EqFilter(SYNC_RESULT_ID, reslutId));
        // Both conditions go into one filter list, so the delete is restricted to rows of this
        // result whose SYNCRESULT is 0.
        filters.add(new EqFilter("SYNCRESULT", SYN_RESULT_SUCCESS));
        this.deleteByFilter(filters);
    }
}
