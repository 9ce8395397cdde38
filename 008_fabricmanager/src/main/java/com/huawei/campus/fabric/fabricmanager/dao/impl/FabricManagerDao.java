/*
 * Stores, looks up, counts and updates fabric records through HQL run by the HibernateBaseDao base
 * class. The single-entity lookups bind an id or name as positional parameters and return one
 * entity through findOne. A tenant filter is added only when a tenant id is given. queryFabrics
 * builds its HQL in steps, numbering each placeholder by the current size of the parameter list.
 * It then either pages through the base class with a separate count query, or runs one sorted
 * query and counts the rows it got back. Results come back in a DataTableEntity holding the rows
 * and the total.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.util.FabricManagerDaoUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FlowLoadBalanceType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FabricManagerDao
 *
 */
public class FabricManagerDao extends HibernateBaseDao<FabricManagerEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricManagerDao.class);

    /**
     * FabricManagerDao
     */
    public FabricManagerDao() {
    }

    public FabricManagerDao(String gtId) {
        super(gtId);
    }

    /**
     * Save FabricManager
     *
     * @param entity
     *              FabricManagerEntity
     * @throws DataAccessException
     *              DataAccessException
     */
    public void save(FabricManagerEntity entity) throws DataAccessException {
        // A null entity is ignored rather than inserted.
        if (null != entity) {
            super.insert(entity);
        }
    }

    /**
     * Delete FabricManager By Id
     *
     * @param id
     *              fabric id
     * @throws DataAccessException
     *              DataAccessException
     */
    public void deleteById(String id) throws DataAccessException {
        String hql = "delete from FabricManagerEntity t where t.id = ?0 ";
        Object[] params = new Object[]{id};
        super.delete(hql, params);
    }

    /**
     * Query Fabric By Id
     *
     * @param id
     *              id
     * @return FabricManagerEntity
     * @throws DataAccessException
     *              DataAccessException
     */
    public FabricManagerEntity queryById(String id) throws DataAccessException {
        String hql = "from FabricManagerEntity t where t.id = ?0";
        List<Object> params = new ArrayList<>();
        params.add(id);
        // The findOne result is cast to the entity type, since this HQL selects only
        // FabricManagerEntity rows.
        return (FabricManagerEntity) super.findOne(hql, params.toArray());
    }

    /**
     * queryFabrics
     *
     * @param inputCondition FabricQueryDto
     * @return DataTableEntity Of FabricManagerEntity
     * @throws DataAccessException DataAccessException
     */
    public DataTableEntity<FabricManagerEntity> queryFabrics(FabricQueryDto inputCondition)
        throws DataAccessException {
        LOGGER.info("enter queryFabrics.input");
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();
        // The "1 = 1" base lets every optional filter below begin with " and ", whatever filters
        // came before it.
        hql.append("from " + FabricManagerEntity.class.getName() + " where 1 = 1 ");
        if (!CollectionUtil.isCollectionEmpty(inputCondition.getTenantIds())) {
            // The placeholder number is params.size() taken before the add, so numbers stay
            // consecutive whichever filters are present; with only a keyword, the like clause uses
            // ?0.
            hql.append(" and tenantId in ?").append(params.size()).append(' ');
            params.add(inputCondition.getTenantIds());
        }
        if (!CollectionUtil.isCollectionEmpty(inputCondition.getFabricIds())) {
            hql.append(" and id in ?").append(params.size()).append(' ');
            params.add(inputCondition.getFabricIds());
        }
        if (!StringUtil.isTrimStrEmpty(inputCondition.getKeyWord())) {
            // Special characters in the keyword are transformed before matching, and the ESCAPE
            // clause makes backslash the escape character of the like pattern.
            String keyWord = CommonStringUtil.transSpecialChar(inputCondition.getKeyWord());
            hql.append(" and lower(name) like ?").append(params.size()).append(" ESCAPE '\\' ");
            // Both the name and the keyword are lowercased and the keyword is wrapped in %, so
            // keyword "Core" matches any name containing "core" in any case.
            params.add('%' + StringUtil.toLowerCase(keyWord) + '%');
        }

        LOGGER.info("Fabrics query hql is:{},params:{}", hql.toString(), params.toString());
        // A missing page index or size becomes 0, which sends the query down the unpaged branch.
        int pageIndex = null == inputCondition.getPageIndex() ? 0 : inputCondition.getPageIndex();
        int pageSize = null == inputCondition.getPageSize() ? 0 : inputCondition.getPageSize();
        // The same sort string is used in both branches: passed to findPaged, or appended as
        // "order by".
        String sortStr = FabricManagerDaoUtil.getSortCondition(inputCondition.getSortField());
        List<FabricManagerEntity> result;
        int totalRecords;
        // Paging runs only when both values are positive; pageIndex 3 with pageSize 20 skips 40
        // rows and returns up to 20.
        if (pageSize > 0 && pageIndex > 0) {
            result = super.findPaged(hql.toString(), pageSize, (pageIndex - 1) * pageSize, sortStr, params.toArray());
            // The count reuses the filter HQL before any "order by" is added, so the total covers
            // every matching row, not just the page.
            totalRecords = super.count("select count(id) " + hql.toString(), params.toArray());
        } else {
            // Without paging, the sort goes into the HQL itself and the total is just the number
            // of rows returned.
            hql.append(" order by ").append(sortStr);
            result = super.find(hql.toString(), params.toArray());
            totalRecords = result.size();
        }
        DataTableEntity<FabricManagerEntity> dataTableEntity = new DataTableEntity<>();
        dataTableEntity.setDataList(result);
        dataTableEntity.setTotalRecords(totalRecords);
        LOGGER.info("Fabrics query: result size - {} and total size - {}", result.size(), totalRecords);
        return dataTableEntity;
    }

    /**
     * Query Fabric By Name
     *
     * @param name
     *              name
     * @param tenantId
     *              tenantId
     * @return FabricManagerEntity
     * @throws DataAccessException
     *              DataAccessException
     */
    public FabricManagerEntity queryByName(String name, String tenantId) throws DataAccessException {
        String hql = "from FabricManagerEntity t where t.name = ?0";
        List<Object> params = new ArrayList<>();
        params.add(name);

        // filter by tenantId when one is given
        if (StringUtil.isNotEmpty(tenantId)) {
            // Without a tenant id the name is matched across all tenants.
            hql = hql + " and t.tenantId = ?1";
            params.add(tenantId);
        }
        return (FabricManagerEntity) super.findOne(hql, params.toArray());
    }

    /**
     * get total fabric count
     *
     * @return total count
     * @throws DataAccessException
     *              DataAccessException
     */
    public int getTotalCount() throws DataAccessException {
        // Counts every fabric regardless of tenant; the empty parameter array matches the
        // unfiltered query.
        String hql = "select count(*) from FabricManagerEntity";
        List<Object> params = new ArrayList<>();
        return super.count(hql, params.toArray());
    }

    /**
     * getTotalCountInTenant
     *
     * @param tenantId String
     * @return int
     * @throws DataAccessException DataAccessException
     */
    public int getTotalCountInTenant(String tenantId) throws DataAccessException {
        String hql = "select count(*) from FabricManagerEntity where tenantId=?0";
        List<Object> params = new ArrayList<>();
        params.add(tenantId);
        return super.count(hql, params.toArray());
    }

    public void updateFlowLoadBalanceType(String id) throws DataAccessException {
        // Always writes FlowLoadBalanceType.SIPDIP; no other value can be set through this method.
        String hql = "update FabricManagerEntity set flowLoadBalanceType = ?0 where id = ?1";
        List<Object> params = new ArrayList<>();
        params.add(FlowLoadBalanceType.SIPDIP);
        params.add(id);
        super.update(hql, params.toArray());
    }

    /**
     * Query All Fabrics
     *
     * @return List Of all FabricManagerEntity
     * @throws DataAccessException DataAccessException
     */
    public List<FabricManagerEntity> queryAllFabric() throws DataAccessException {
        String hql = "from FabricManagerEntity";
        // The empty parameter array goes with the unfiltered HQL, so every fabric row is loaded.
        return super.find(hql, new Object[] {});
    }

    /**
     * Query Fabric By Id And TenantId
     *
     * @param id
     *              id
     * @param tenantId
     *              tenantId
     * @return FabricManagerEntity
     * @throws DataAccessException
     *              DataAccessException
     */
    public FabricManagerEntity queryByIdAndTenantId(String id, String tenantId) throws DataAccessException {
        String hql = "from FabricManagerEntity t where t.id = ?0";
        List<Object> params = new ArrayList<>();
        params.add(id);

        // filter by tenantId when one is given
        if (StringUtil.isNotEmpty(tenantId)) {
            // Without a tenant id the lookup is by id alone, so a fabric of any tenant can be
            // returned.
            hql = hql + " and t.tenantId = ?1";
            params.add(tenantId);
        }
        return (FabricManagerEntity) super.findOne(hql, params.toArray());
    }
}
