/*
 * Builds HQL step by step for access-device link lookups, config resets and filtered, optionally
 * paged device lists, on top of HibernateBaseDao. Each builder appends a placeholder numbered
 * params.size() just before adding its value, so placeholder numbers and array positions always
 * stay aligned, starting at 0. The list queries share one pattern: optional filters, an optional
 * lowercased keyword match on name or ESN, then either a full list ordered by name or a page plus
 * a separate count over the same conditions. AccessDevDao creates a new instance of this class for
 * resetting config and for the per-site query.
 */
package com.huawei.campus.fabric.security.access.dao.mgrorch.impl;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HibernateDao.
 *
 */
public class AccessDevDaoHelper extends HibernateBaseDao<AccessDevEntity> {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccessDevDaoHelper.class);

    /**
     * Property name passed to findPaged as the sort field, so paged results are ordered by device
     * name like the unpaged branch.
     */
    private static final String ACC_DEVNAME = "accDevName";

    /**
     * 构造函数.
     */
    public AccessDevDaoHelper() {

    }

    /**
     * 构造函数.
     *
     * @param gtId globalTransaction Id
     */
    public AccessDevDaoHelper(String gtId) {
        super(gtId);
    }

    /**
     * 将准入设备配置清空.
     *
     * @param deviceIds 准入设备列表 ID
     * @throws DataAccessException 数据库异常
     */
    public void resetAccessDevConfig(Collection<String> deviceIds) throws DataAccessException {
        // Returns before running either update when the id collection is null or empty.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            LOGGER.info("deviceIds is empty or null");
            return;
        }
        // For access rows, meaning those not pointing at themselves, every link field is cleared
        // and the row is marked unassociated and Sending.
        String hqlForAcc =
                "update AccessDevEntity set deployStatus = 'Sending', edgeDevId = null,"
                    + " edgePortName = null, peerDevId = null, peerPortName = null,"
                    + " localPortName = null, associationMode = 'NoAssociation'"
                    + " where accessDevId in ?0 and edgeDevId != accessDevId";
        // For edge rows, whose edgeDevId equals their own id, only status and mode are reset, so
        // the self-link is kept.
        String hqlForEdge =
            "update AccessDevEntity set deployStatus = 'Sending', associationMode = 'NoAssociation'"
                + " where accessDevId in ?0 and edgeDevId = accessDevId";
        Object[] params = new Object[] {deviceIds};
        super.update(hqlForAcc, params);
        // Both statements share one parameter array; a row whose edgeDevId is already null matches
        // neither, because both != and = with null are not true in SQL.
        super.update(hqlForEdge, params);
    }

    /**
     * 查询两端的link.
     *
     * @param startDeviceId 接入设备Id
     * @param startPortName 接入设备端口名称
     * @param endDeviceId 边缘设备Id
     * @param endPortIName 边缘设备端口名称
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    public AccessDevEntity queryByLinkBetweenAccessAndEdge(String startDeviceId, String startPortName,
                                                           String endDeviceId, String endPortIName)
        throws DataAccessException {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // Starting with where 1=1 lets every condition be added with a leading and; the
        // placeholder number comes from params.size() before each add, giving ?0 to ?3 here.
        hql.append("from ").append(AccessDevEntity.class.getName()).append(" where 1=1 and accessDevId = ?")
            .append(params.size());
        params.add(startDeviceId);
        hql.append(" and localPortName = ?").append(params.size());
        params.add(startPortName);
        hql.append(" and edgeDevId = ?").append(params.size());
        params.add(endDeviceId);
        hql.append(" and edgePortName = ?").append(params.size());
        params.add(endPortIName);
        LOGGER.info("Link query between access and edge, hql is:{},params:{}", hql.toString(), params.toString());
        // findOne is given a four-value array whose order matches the placeholders.
        return (AccessDevEntity) super.findOne(hql.toString(), params.toArray());
    }

    /**
     * 查询准入设备之间的link.
     *
     * @param startDeviceId 设备1 Id
     * @param startPortName 设备1 端口名称
     * @param endDeviceId   设备2 Id
     * @param endPortIName  设备2 端口名称
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    public AccessDevEntity queryByLinkBetweenAccess(String startDeviceId, String startPortName,
                                                    String endDeviceId, String endPortIName)
        throws DataAccessException {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        hql.append("from ").append(AccessDevEntity.class.getName()).append(" where 1=1 and accessDevId = ?")
            .append(params.size());
        params.add(startDeviceId);
        hql.append(" and localPortName = ?").append(params.size());
        params.add(startPortName);
        // Same shape as the access-to-edge lookup, but the far end is matched on the peer columns
        // instead of the edge columns.
        hql.append(" and peerDevId = ?").append(params.size());
        params.add(endDeviceId);
        hql.append(" and peerPortName = ?").append(params.size());
        params.add(endPortIName);
        LOGGER.info("Link query between access, hql is:{},params:{}", hql.toString(), params.toString());
        return (AccessDevEntity) super.findOne(hql.toString(), params.toArray());
    }

    /**
     * 查询连接边缘设备的接入设备.
     *
     * @param inputCondition 设备查询条件
     * @param portNameList 端口名称列表
     * @return 查询结果列表
     * @throws DataAccessException 数据库异常
     */
    public DataTableEntity<AccessDevEntity> queryAccessDevs(QueryDevModel inputCondition,
                                                            List<String> portNameList)
        throws DataAccessException {
        String edgeDevId = inputCondition.getEdgeId();
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        hql.append("from " + AccessDevEntity.class.getName() + " where 1=1 ");

        // With an edge id, only devices under that edge are kept, and the edge's own row is
        // excluded by the accessDevId != condition.
        if (null != edgeDevId) {
            hql.append(" and edgeDevId = ?").append(params.size());
            params.add(edgeDevId);
            hql.append(" and accessDevId != ?").append(params.size());
            params.add(edgeDevId);
        }

        // The port list is required: when it is null or empty the method returns null rather than
        // an empty table.
        if (!CollectionUtil.isCollectionEmpty(portNameList)) {
            hql.append(" and edgePortName in ?").append(params.size());
            params.add(portNameList);

            String keyWord = CommonStringUtil.transSpecialChar(inputCondition.getKeyWord());
            if (!StringUtil.isTrimStrEmpty(keyWord)) {
                hql.append(" and (lower(accDevName) like ?").append(params.size());
                // The keyword is lowercased and wrapped in % so it matches anywhere in the
                // lowercased name or ESN, using the same bound value for both.
                params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
                hql.append(" or lower(accDevEsn) like ?").append(params.size()).append(") ");
                params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
            }

            LOGGER.info("device query hql is:{},params:{}", hql.toString(), params.toString());

            List<AccessDevEntity> result = null;

            int totalRecords = 0;

            Integer pageIndex = inputCondition.getPageIndex();
            Integer pageLimit = inputCondition.getPageLimit();
            // Paging is used only when both pageLimit and pageIndex are positive; otherwise all
            // rows are returned ordered by name and the total is the list size.
            if (null == pageLimit || pageLimit <= 0 || null == pageIndex || pageIndex <= 0) {
                hql.append(" order by accDevName");
                result = super.find(hql.toString(), params.toArray());
                totalRecords = result.size();
            } else {
                // pageIndex is 1-based: with pageIndex 3 and pageLimit 20, the offset is (3 - 1) *
                // 20 = 40.
                result = this.findPaged(hql.toString(), pageLimit, (pageIndex - 1) * pageLimit,
                        ACC_DEVNAME, params.toArray());
                // The count reuses the same HQL without an order by, since that is appended only
                // in the unpaged branch; count(edgeDevId) counts rows whose edgeDevId is not null.
                totalRecords = this.count("select count(edgeDevId) " + hql.toString(), params.toArray());
            }

            DataTableEntity<AccessDevEntity> dataTableEntity = new DataTableEntity<AccessDevEntity>();
            dataTableEntity.setDataList(result);
            dataTableEntity.setTotalRecords(totalRecords);
            LOGGER.info("device query: result size - {},total size - {} ", result.size(), totalRecords);
            return dataTableEntity;
        } else {
            return null;
        }
    }

    /**
     * 查询准入设备（两端设备）.
     *
     * @param inputCondition 设备查询条件
     * @return 查询结果列表
     * @throws DataAccessException 数据库异常
     */
    public DataListDto<AccessDevEntity> queryAccessDevsInSite(QueryDevModel inputCondition)
        throws DataAccessException {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // The fabric filter is always applied, even when getFabricId returns null.
        hql.append("from AccessDevEntity where fabricId = ?").append(params.size()).append(' ');
        params.add(inputCondition.getFabricId());
        // The site filter is added only when the site list is non-empty; otherwise devices from
        // every site in the fabric match.
        if (!CollectionUtil.isCollectionEmpty(inputCondition.getSiteIds())) {
            hql.append(" and siteId in ?").append(params.size()).append(' ');
            params.add(inputCondition.getSiteIds());
        }
        hql.append(" and (associationMode = ?").append(params.size());
        // getAssosiationMode must not be null, since toString is called on it; hybrid rows are
        // always included alongside the requested mode.
        params.add(inputCondition.getAssosiationMode().toString());
        hql.append(" or associationMode = ?").append(params.size());
        params.add("HybridAssociation");
        // Leaves out devices whose id appears as an edgeDevId in EdgeDevEntity with deviceRole 2.
        hql.append(") and accessDevId not in (select edgeDevId from EdgeDevEntity where deviceRole = 2)");
        String keyWord = CommonStringUtil.transSpecialChar(inputCondition.getKeyWord());
        if (!StringUtil.isTrimStrEmpty(keyWord)) {
            hql.append(" and (lower(accDevName) like ?").append(params.size());
            params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
            hql.append(" or lower(accDevEsn) like ?").append(params.size()).append(") ");
            params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
        }

        LOGGER.info("device query hql is:{},params:{}", hql.toString(), params.toString());

        List<AccessDevEntity> result = null;

        int totalRecords = 0;

        Integer pageIndex = inputCondition.getPageIndex();
        Integer pageLimit = inputCondition.getPageLimit();
        // Same paging rule as queryAccessDevs: an unpaged call returns everything ordered by name,
        // and the total is the list size.
        if (null == pageLimit || pageLimit <= 0 || null == pageIndex || pageIndex <= 0) {
            hql.append(" order by accDevName");
            result = super.find(hql.toString(), params.toArray());
            totalRecords = result.size();
        } else {
            result = this.findPaged(hql.toString(), pageLimit, (pageIndex - 1) * pageLimit, ACC_DEVNAME,
                params.toArray());
            // Here count(*) is used, so every row matching the filters counts toward the total.
            totalRecords = this.count("select count(*) " + hql.toString(), params.toArray());
        }

        DataListDto<AccessDevEntity> dataLst = new DataListDto<>();
        dataLst.setDataList(result);
        dataLst.setTotalRecords(totalRecords);
        LOGGER.info("device query: result size :{}， total size:{}.", result.size(), totalRecords);
        return dataLst;
    }
}
