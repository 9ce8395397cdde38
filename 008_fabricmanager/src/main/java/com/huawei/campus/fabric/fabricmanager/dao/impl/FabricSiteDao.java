/*
 * Reads, updates and deletes site records through HQL run by the HibernateBaseDao base class.
 * querySites first asks FabricDeviceDao for site ids matching the requested site types, tenant and
 * fabric. It then narrows those sites with optional tenant, pattern and keyword filters before
 * paging or sorting. The filter helpers append to a shared StringBuilder and parameter list,
 * numbering each placeholder by the list's current size. The order of their calls therefore
 * decides the numbering, while any subset of filters stays consistent. Id-list methods return
 * early on an empty collection, and querySiteBySyncTime takes -1 as its signal for no paging.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.util.FabricManagerDaoUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @描述 组网管理服务场对象hibernate操作
 */
public class FabricSiteDao extends HibernateBaseDao<FabricSiteEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricSiteDao.class);

    /**
     * delete by ids
     *
     * @param ids ids
     * @throws DataAccessException
     *              DataAccessException
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // Empty input deletes nothing and skips the database.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        String hql = "delete from FabricSiteEntity where id in ?0 ";
        super.delete(hql, new Object[] {ids});
    }

    /**
     * updateSite
     *
     * @param id String
     * @param name String
     * @param updateTime long
     * @throws DataAccessException
     *              DataAccessException
     */
    public void updateSite(String id, String name, long updateTime) throws DataAccessException {
        String hql = "update FabricSiteEntity set name = ?0, syncTime = ?1 where id = ?2";
        List<Object> params = new ArrayList<>();
        // The three values fill ?0, ?1 and ?2 in the order name, sync time, id.
        params.add(name);
        params.add(updateTime);
        params.add(id);
        super.update("update FabricSiteEntity set name = ?0, syncTime = ?1 where id = ?2", params.toArray());
    }

    /**
     * queryById
     *
     * @param id String
     * @return FabricSiteEntity
     * @throws DataAccessException
     *              DataAccessException
     */
    public FabricSiteEntity queryById(String id) throws DataAccessException {
        String hql = "from FabricSiteEntity t where t.id = ?0";
        return (FabricSiteEntity) super.findOne(hql, new Object[] {id});
    }

    /**
     * filterExistSiteById
     *
     * @param ids List of String
     * @return Set
     * @throws DataAccessException
     *              DataAccessException
     */
    public Set<String> filterExistSiteById(List<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            // Empty input yields an empty set without a query.
            return Collections.emptySet();
        }

        String hql = "from FabricSiteEntity t where t.id in ?0";
        // Returns only those given ids that have a stored site, as a set, so duplicates collapse:
        // ids [a, b, a] with only a stored give {a}.
        return super.find(hql, new Object[] {ids}).stream().map(FabricBaseEntity::getId).collect(Collectors.toSet());
    }

    /**
     * 获取技术场场所信息
     *
     * @param inputCondition 分页查询时传入的参数
     * @return 技术场对象列表
     * @throws DataAccessException
     *              DataAccessException
     */
    public DataTableEntity<FabricSiteEntity> querySites(FabricSiteQueryDto inputCondition)
            throws DataAccessException {
        LOGGER.info("query Sites:{}", inputCondition);
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        hql.append("from " + FabricSiteEntity.class.getName() + " where 1 = 1 ");
        // Candidate site ids come from FabricDeviceDao; only sites among them can appear in the
        // result.
        FabricDeviceDao deviceDao = new FabricDeviceDao();
        List<String> siteIds = deviceDao.getSiteIds(inputCondition.getSiteTypeList(), inputCondition.getTenantId(),
                inputCondition.getFabricId());
        DataTableEntity<FabricSiteEntity> dataTableEntity = new DataTableEntity<>();
        // With no candidates the result holds a null data list and a total of zero, and no site
        // query is run.
        if (CollectionUtil.isCollectionEmpty(siteIds)) {
            dataTableEntity.setDataList(null);
            dataTableEntity.setTotalRecords(0);
            return dataTableEntity;
        }
        // The candidate list is the first parameter, so it binds to ?0 and the helpers below start
        // numbering at ?1.
        hql.append(" and id in ?").append(params.size()).append(' ');
        params.add(siteIds);
        // Tenant id filter
        buildTenantId(inputCondition, hql, params);

        // Site pattern filter
        buildPattern(inputCondition, hql, params);

        // Site keyword filter
        buildKeyword(inputCondition, hql, params);

        String sortStr = FabricManagerDaoUtil.getSortCondition(inputCondition.getSortField());

        LOGGER.info("site query hql is:{},params:{},sort:{}", hql.toString(), params.toString(), sortStr);

        List<FabricSiteEntity> result = null;
        int totalRecords = 0;
        Integer pageIndex = inputCondition.getPageIndex();
        Integer pageSize = inputCondition.getPageSize();

        // 当分页时，进行排序、分页
        if (null != pageSize && pageSize > 0 && null != pageIndex && pageIndex > 0) {
            // Paging needs both values non-null and positive; the offset is (pageIndex - 1) *
            // pageSize, so page 2 of size 10 starts at row 10.
            result = super.findPaged(hql.toString(), pageSize, (pageIndex - 1) * pageSize, sortStr, params.toArray());
            // The count reuses the filter HQL before any sort is added, so it counts every
            // matching site.
            totalRecords = super.count("select count(id) " + hql.toString(), params.toArray());
        } else {
            // 当非分页的时候，需要添加排序
            hql.append(" order by ").append(sortStr);
            // Without paging, the sorted query returns every match and the total is the number of
            // rows returned.
            result = super.find(hql.toString(), params.toArray());
            totalRecords = result.size();
        }

        dataTableEntity.setDataList(result);
        dataTableEntity.setTotalRecords(totalRecords);
        LOGGER.info("site query: result size -{}, total size - {} ", result.size(), totalRecords);
        return dataTableEntity;
    }

    private void buildKeyword(FabricSiteQueryDto inputCondition, StringBuilder hql, List<Object> params) {
        // The keyword is transformed before the emptiness check, so the check applies to the
        // transformed text.
        String keyWord = CommonStringUtil.transSpecialChar(inputCondition.getKeyWord());
        if (!StringUtil.isStringEmpty(keyWord)) {
            hql.append(" and lower(Name) like ?").append(params.size()).append(' ');
            // The keyword is lowercased and wrapped in %, giving a case-insensitive "contains"
            // match against the lowercased name; no ESCAPE clause is added here.
            params.add('%' + StringUtil.toLowerCase(keyWord) + '%');
        }
    }

    /**
     * Site pattern filter
     *
     * @param inputCondition input condition
     * @param hql sql build
     * @param params paramList
     */
    private void buildPattern(FabricSiteQueryDto inputCondition, StringBuilder hql, List<Object> params) {
        Integer pattern = inputCondition.getPattern();
        if (null != pattern) {
            // Sites with no stored pattern also pass, so this filter only drops sites whose
            // pattern differs.
            hql.append(" and (pattern = ?").append(params.size()).append(" or pattern is null) ");
            params.add(pattern);
        }
    }

    /**
     * Site tenantId filter
     *
     * @param inputCondition input condition
     * @param hql sql build
     * @param params paramList
     */
    private void buildTenantId(FabricSiteQueryDto inputCondition, StringBuilder hql, List<Object> params) {
        String tenantId = inputCondition.getTenantId();
        // An empty tenant id adds no filter, and no parameter is consumed.
        if (StringUtil.isNotEmpty(tenantId)) {
            hql.append(" and tenantId = ?").append(params.size()).append(' ');
            params.add(tenantId);
        }
    }

    /**
     * queryFabricSiteIds
     *
     * @param fabricId String
     * @return List Of FabricSiteEntity
     * @throws DataAccessException
     *              DataAccessException
     */
    public List<FabricSiteEntity> queryFabricSiteIds(String fabricId) throws DataAccessException {
        // Returns the site entities, not bare ids, of every site that some FabricDeviceEntity in
        // the fabric references; the subquery does the matching.
        String hql = "from FabricSiteEntity s where s.id in "
                + "(select d.siteId from FabricDeviceEntity d where d.fabricId = ?0)";
        return super.find(hql, new Object[] {fabricId});
    }

    /**
     * queryByIds
     *
     * @param siteIds List of String
     * @return List
     * @throws DataAccessException
     *              DataAccessException
     */
    public List<FabricSiteEntity> queryByIds(Collection<String> siteIds) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(siteIds)) {
            // Empty input gives an empty list without a query.
            return new ArrayList<>();
        }

        String hql = "from FabricSiteEntity s where s.id in ?0";
        return super.find(hql, new Object[] {siteIds});
    }

    /**
     * querySiteBySyncTime
     *
     * @param beginTime long
     * @param endTime long
     * @param pageIndex int
     * @param pageSize int
     * @return List of FabricSiteEntity
     * @throws DataAccessException
     *              DataAccessException
     */
    public List<FabricSiteEntity> querySiteBySyncTime(long beginTime, long endTime, int pageIndex, int pageSize)
            throws DataAccessException {
        // Both time bounds are inclusive.
        final String hql = "from FabricSiteEntity where syncTime >= ?0 and syncTime <= ?1 ";

        Object[] param = new Object[] {beginTime, endTime};
        List<FabricSiteEntity> result;
        // A -1 in either pageIndex or pageSize returns every site in the range; otherwise the
        // offset is (pageIndex - 1) * pageSize with no sort, so pageIndex 2 with pageSize 50
        // starts at row 50.
        if (-1 == pageIndex || -1 == pageSize) {
            result = super.find(hql, param);
        } else {
            result = super.findPaged(hql, pageSize, (pageIndex - 1) * pageSize, null, param);
        }

        return result;
    }
}
