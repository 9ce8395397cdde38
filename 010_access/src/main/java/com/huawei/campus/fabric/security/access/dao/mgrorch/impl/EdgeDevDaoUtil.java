/*
 * Builds and runs HQL queries and bulk updates over EdgeDevEntity records through the inherited
 * HibernateBaseDao helpers. queryEdgeDevs assembles optional filters, for fabric ID, centralized
 * control point and a keyword, into a single query. It then either returns one page plus a
 * separate count of all matches, or returns every match. The other methods run fixed statements,
 * reading edges by free-rule fields or setting the global free-rule ID and enable flag on sets of
 * edges.
 */
package com.huawei.campus.fabric.security.access.dao.mgrorch.impl;

import com.google.common.collect.Lists;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备dao
 *
 */
public class EdgeDevDaoUtil extends HibernateBaseDao<EdgeDevEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(EdgeDevDaoUtil.class);

    /**
     * 无参构造方法
     */
    public EdgeDevDaoUtil() {
    }

    /**
     * 有参构造方法
     *
     * @param gtId 动态数据源ID
     */
    public EdgeDevDaoUtil(String gtId) {
        super(gtId);
    }

    /**
     * 查询设备列表
     *
     * @param inputCondition 查询条件
     * @return DataTableEntity
     * @throws DataAccessException 查询异常
     */
    public DataTableEntity<EdgeDevEntity> queryEdgeDevs(QueryDevModel inputCondition)
        throws DataAccessException {
        String fabricId = inputCondition.getFabricId();
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // The "where 1=1" stem lets every optional filter below start with " and " whether or not
        // an earlier filter was added.
        hql.append("from " + EdgeDevEntity.class.getName() + " where 1=1 ");
        if (null != fabricId) {
            // Each placeholder number is taken from params.size() before the value is added, so ?N
            // always matches list position N. For example, with a fabric ID and a centralized
            // fabric this gives ?0 and ?1; without a fabric ID the controlPoint filter becomes ?0.
            hql.append(" and fabricId = ?").append(params.size()).append(' ');
            params.add(fabricId);
        }
        if (inputCondition.isFabricCentralized()) {
            hql.append(" and controlPoint is ?").append(params.size()).append(' ');
            params.add(true);
        }
        // The keyword goes through transSpecialChar before the blank check, and the result is
        // lower-cased for the pattern.
        String keyWord = CommonStringUtil.transSpecialChar(inputCondition.getKeyWord());
        if (!StringUtil.isTrimStrEmpty(keyWord)) {
            // The same %keyword% value is bound twice, once for the name and once for the ESN. The
            // OR is wrapped in parentheses so it cannot bypass the fabric and control-point
            // filters. ESCAPE '\' makes backslash the escape character inside the pattern.
            hql.append(" and (lower(edgeDevName) like ?").append(params.size());
            params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
            hql.append(" ESCAPE '\\' or lower(edgeDevEsn) like ?").append(params.size()).append(" ESCAPE '\\') ");
            params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
        }
        LOGGER.info("device query hql is:{},params:{}", hql.toString(), params.toString());
        List<EdgeDevEntity> result;
        int totalRecords;
        Integer pageIndex = inputCondition.getPageIndex();
        Integer pageLimit = inputCondition.getPageLimit();
        // Paging is used only when both the limit and the index are positive; a null or
        // non-positive value returns all rows.
        if (null != pageLimit && pageLimit > 0 && null != pageIndex && pageIndex > 0) {
            // 分页
            result = super.findPaged(hql.toString(), pageLimit, (pageIndex - 1) * pageLimit, "edgeDevName",
                params.toArray());
            // The count reuses the unordered filter HQL and the same parameters, so the total
            // covers all matching rows, not just this page.
            totalRecords = super.count("select count(fabricId) " + hql.toString(), params.toArray());
        } else {
            // 全部
            hql.append(" order by edgeDevName");
            result = super.find(hql.toString(), params.toArray());
            // Without paging, the total is simply the number of rows fetched.
            totalRecords = result.size();
        }
        DataTableEntity<EdgeDevEntity> dataTableEntity = new DataTableEntity<>();
        dataTableEntity.setDataList(result);
        dataTableEntity.setTotalRecords(totalRecords);
        LOGGER.info("device query: result size - {}, total size - {}", result.size(), totalRecords);
        return dataTableEntity;
    }

    /**
     * 查询设备数量
     *
     * @param inputCondition 查询条件
     * @return int
     * @throws DataAccessException 查询异常
     */
    public int queryEdgeDevsNum(QueryDevModel inputCondition) throws DataAccessException {
        String fabricId = inputCondition.getFabricId();
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        hql.append("select count(*) from " + EdgeDevEntity.class.getName() + " where 1=1 ");
        if (null != fabricId) {
            hql.append(" and fabricId = ?").append(params.size()).append(' ');
            params.add(fabricId);
        } else {
            // With no fabric ID, zero is returned without touching the database. Unlike
            // queryEdgeDevs, no keyword filter is applied.
            return 0;
        }
        if (inputCondition.isFabricCentralized()) {
            hql.append(" and controlPoint is ?").append(params.size()).append(' ');
            params.add(true);
        }
        LOGGER.info("hql is {}", hql);
        return super.count(hql.toString(), params.toArray());
    }

    /**
     * 查询所有设置自由规则的边缘设备
     *
     * @return 边缘设备
     * @throws DataAccessException 数据库异常
     */
    public List<EdgeDevEntity> queryAllEdgesWithFreeRule() throws DataAccessException {
        String hql = "from EdgeDevEntity where freeRule is not null";
        List<Object> params = Lists.newArrayList();
        return super.find(hql, params.toArray());
    }

    /**
     * 通过全局自由规则ID查询边缘节点
     *
     * @param id 全局自由规则ID
     * @return 边缘节点
     * @throws DataAccessException 数据库异常
     */
    public List<EdgeDevEntity> queryEdgesByGlobalFreeRuleId(String id) throws DataAccessException {
        String hql = "from EdgeDevEntity tf where tf.globalFreeRuleId = ?0";
        Object[] params = new Object[]{id};
        return super.find(hql, params);
    }

    /**
     * 批量更新边缘节点全局自由规则ID
     *
     * @param globalFreeRuleId 全局自由规则ID
     * @param siteIds          需要更新的节点ID列表
     * @throws DataAccessException 数据库异常
     */
    public void updateEdgeDevGlobalFreeRuleIdInfo(String globalFreeRuleId, List<String> siteIds)
        throws DataAccessException {
        String hql = "update EdgeDevEntity set globalFreeRuleId = ?0 where siteId in ?1";
        // The siteIds list is bound as a single collection parameter for "in ?1", and rows are
        // matched on siteId.
        Object[] params = new Object[]{globalFreeRuleId, siteIds};
        super.update(hql, params);
    }

    /**
     * 更新边缘节点全局自由规则状态
     *
     * @param enableGlobalFreeRule 全局自由规则状态
     * @param deviceIds            需要更新的节点ID列表
     * @throws DataAccessException 数据库异常
     */
    public void updateEdgeDevGlobalFreeRuleEnableStatus(Boolean enableGlobalFreeRule, List<String> deviceIds)
        throws DataAccessException {
        // Unlike the update above, rows are matched on edgeDevId rather than siteId.
        String hql = "update EdgeDevEntity set enableFabricGlobalFreeRule = ?0 where edgeDevId in ?1";
        Object[] params = new Object[]{enableGlobalFreeRule, deviceIds};
        super.update(hql, params);
    }
}
