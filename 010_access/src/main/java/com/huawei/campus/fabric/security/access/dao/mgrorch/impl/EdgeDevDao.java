/*
 * Stores, resets and queries edge device records, mostly filtered by fabric, site and a
 * control-point flag. The list queries fetch full result sets from the database.
 * getEdgeDevEntityDataListDto then records the total and, when a page index and limit are given,
 * sorts the list by device name in place and copies one page out through pageAndSort. The
 * wireless-association path also creates an AccessDevDao to learn which of the fabric's devices
 * are associated, then keeps only those edge devices. Bulk delete and reset skip the database on
 * null or empty ID lists.
 */
package com.huawei.campus.fabric.security.access.dao.mgrorch.impl;

import com.google.common.collect.Lists;
import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 终端接入设备数据库持久化操作
 *
 */
public class EdgeDevDao extends HibernateBaseDao<EdgeDevEntity> {
    /**
     * Logger for skip notices and query tracing.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(EdgeDevDao.class);

    /**
     * 无数据时返回的数量
     */
    private static final Integer ZERO = 0;

    /**
     * EdgeDevDao
     */
    public EdgeDevDao() {
        // EdgeDevDao
    }

    /**
     * EdgeDevDao
     *
     * @param gtId gtId
     */
    public EdgeDevDao(String gtId) {
        // gtId is passed unchanged to the base DAO constructor.
        super(gtId);
    }

    /**
     * 添加设备
     *
     * @param entity 设备实体
     * @throws DataAccessException 添加异常时抛出
     */
    public void save(EdgeDevEntity entity) throws DataAccessException {
        // A null entity is ignored without error.
        if (null != entity) {
            insert(entity);
        }
    }

    /**
     * 根据Id 批量删除设备
     *
     * @param ids ids
     * @throws DataAccessException 设备数据未存在或其他数据库访问异常
     */
    public void deleteByIds(List<String> ids) throws DataAccessException {
        // Null or empty ID lists return early, so the bulk delete never runs with an empty
        // in-clause.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("ids is empty or null");
            return;
        }
        String hql = "delete from EdgeDevEntity tf where tf.id in ?0";
        Object[] params = {ids};
        super.delete(hql, params);
    }

    /**
     * 重置无线边缘设备靠站配置
     *
     * @param deviceIds 设备ids
     * @throws DataAccessException 数据库操作异常
     */
    public void resetEdgeDevConfig(Collection<String> deviceIds) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            LOGGER.info("deviceIds is empty or null");
            return;
        }
        // One bulk update clears the management, portal, free-rule, SSID and source-interface
        // settings of the listed devices and writes the fixed mask and device-count literals
        // shown. Rows are matched on edgeDevId, not on the primary key id that deleteByIds uses.
        String hql = "update EdgeDevEntity set mgrVlan = null, portalServerTemplate = null,"
                + " portalServerTemplateId =null, mgrIp = null, mgrVlanDescription = null, mgrIpMask = '23',"
                + " mgrDevNum = 256, freeRule = null, ssidConfigModels = null, sourceIfModel = null, "
                + "enableFabricGlobalFreeRule = null where edgeDevId in ?0";
        Object[] params = {deviceIds};
        super.update(hql, params);
    }

    /**
     * 根据数据库主键id查询边缘设备实体信息
     *
     * @param id id
     * @return 边缘设备实体
     * @throws DataAccessException 数据库异常
     */
    public EdgeDevEntity queryById(String id) throws DataAccessException {
        // Primary-key lookup; the single object from findOne is cast to EdgeDevEntity.
        String hql = "from EdgeDevEntity tf where tf.id = ?0";
        Object[] params = {id};
        return (EdgeDevEntity) super.findOne(hql, params);
    }

    /**
     * 根据数据库Id列表来查询设备信息
     *
     * @param ids ids
     * @return 边缘设备实体
     * @throws DataAccessException 数据库异常
     */
    public List<EdgeDevEntity> queryByIds(Collection<String> ids) throws DataAccessException {
        // Empty input returns a new list with no query.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("ids is empty or null");
            return Lists.newArrayList();
        }
        String hql = "from EdgeDevEntity tf where tf.id in ?0";
        Object[] params = {ids};
        return super.find(hql, params);
    }

    /**
     * 根据条件查询设备 --和default VN有关联的设备列表
     *
     * @param inputCondition 查询参数
     * @return 设备信息
     * @throws DataAccessException 数据库操作异常
     */
    public DataListDto<EdgeDevEntity> queryEdgeDevsWithWirelessAssociation(QueryDevModel inputCondition)
            throws DataAccessException {
        // Logs the whole input model at info level.
        LOGGER.info("Begin to query edge devs with wireless associtation: {}", inputCondition);
        // 如果站点为空
        if (CollectionUtil.isCollectionEmpty(inputCondition.getSiteIds())) {
            // 查询结果列表
            List<EdgeDevEntity> allEdgeOrBorDev = queryDevByFabricId(inputCondition.getFabricId());
            // Without site IDs, every edge device of the fabric is loaded, and its edgeDevId
            // values become the candidate set for the association lookup.
            Set<String> allDeviceIds =
                    allEdgeOrBorDev.stream().map(tf -> tf.getEdgeDevId()).collect(Collectors.toSet());

            // 查询default VN关联交换机，-- 数据库中所有的无线接入设备
            List<AccessDevEntity> assDevEntities = new AccessDevDao().
                    queryAssociatedDev(inputCondition.getFabricId(), allDeviceIds);
            // The access device IDs returned by queryAssociatedDev for this fabric and candidate
            // set are collected into a set used for filtering.
            Set<String> assDevIdSet = assDevEntities.stream()
                    .map(AccessDevEntity::getAccessDevId)
                    .collect(Collectors.toSet());

            // An edge device is kept only if its edgeDevId appears in that set. For example, if
            // the fabric has D1, D2 and D3 and only D2 comes back as associated, the result holds
            // just D2.
            List<EdgeDevEntity> assEdgeOrBorDev = allEdgeOrBorDev.stream().
                    filter(tf -> assDevIdSet.contains(tf.getEdgeDevId())).collect(Collectors.toList());
            LOGGER.info("Query default vn associated edge or border device successful");
            return getEdgeDevEntityDataListDto(inputCondition, assEdgeOrBorDev);
        }

        // 查询所有设备
        List<EdgeDevEntity> allEdgeOrBorDev = queryDevBySiteIdAndFabricId(inputCondition);
        // With site IDs present, the association filter is skipped, and only control-point devices
        // matching the fabric and sites are returned.
        LOGGER.info("Query all edge or border device successful");
        return getEdgeDevEntityDataListDto(inputCondition, allEdgeOrBorDev);
    }

    /**
     * 根据条件查询设备--展现为UI用
     *
     * @param inputCondition 查询参数
     * @return 设备信息
     * @throws DataAccessException 数据库操作异常
     */
    public DataListDto<EdgeDevEntity> queryEdgeDevs4UI(QueryDevModel inputCondition) throws DataAccessException {
        // 查询结果列表
        List<EdgeDevEntity> result = queryEdgeIdBySiteIdAndFabricId(inputCondition);
        // Uses the shared paging helper, so totals and paging behave the same as in the wireless
        // query.
        DataListDto<EdgeDevEntity> dataLst = getEdgeDevEntityDataListDto(inputCondition, result);
        return dataLst;
    }

    /**
     * The total is taken before paging, so it counts every match while the data list may hold only
     * one page.
     */
    private DataListDto<EdgeDevEntity> getEdgeDevEntityDataListDto(QueryDevModel inputCondition,
                                                                   List<EdgeDevEntity> result) {
        // 统计查询的记录数
        int totalRecords = result.size();

        DataListDto<EdgeDevEntity> dataLst = new DataListDto<>();
        dataLst.setTotalRecords(totalRecords);

        // 分页
        if (null != inputCondition.getPageIndex() && null != inputCondition.getPageLimit()) {
            // Paging applies only when index and limit are both non-null. Otherwise the list is
            // returned whole, in database order and unsorted.
            List<EdgeDevEntity> returnEdgeDevs = new ArrayList<>();
            // Sorting must come before slicing so each page is a fixed window of the name order;
            // the sort reorders the caller's list in place.
            sortByname(result);
            // pageAndSort appends the requested page into returnEdgeDevs, which then becomes the
            // data list.
            pageAndSort(result, returnEdgeDevs, inputCondition.getPageIndex(), inputCondition.getPageLimit());
            LOGGER.info("device query: result size - {}, total size - {}", returnEdgeDevs.size(), totalRecords);
            dataLst.setDataList(returnEdgeDevs);
        } else {
            LOGGER.info("device query: result size - {}, total size - {}", result.size(), totalRecords);
            dataLst.setDataList(result);
        }
        return dataLst;
    }

    /**
     * 根据站点和fabric条件查询控制点设备
     *
     * @param inputCondition 查询参数
     * @return 设备信息
     * @throws DataAccessException 数据库操作异常
     */
    private List<EdgeDevEntity> queryDevBySiteIdAndFabricId(QueryDevModel inputCondition)
            throws DataAccessException {
        // 组装查询语句
        StringBuilder hql = new StringBuilder();
        // Filters are appended in the order fabric, sites, control point, each taking the next
        // positional index. With fabric and sites both given they are ?0, ?1 and ?2; with neither,
        // the control-point flag is ?0.
        List<Object> params = new ArrayList<>();

        // 查询HQL
        hql.append("from EdgeDevEntity tf where 1 = 1 ");
        if (null != inputCondition.getFabricId()) {
            hql.append(" and tf.fabricId = ?").append(params.size()).append(' ');
            params.add(inputCondition.getFabricId());
        }
        // 站点增加过滤条件，只查询当前站点及子站点下面的设备
        if (!CollectionUtil.isCollectionEmpty(inputCondition.getSiteIds())) {
            // The site IDs are bound as one collection for the in-clause; a null or empty site
            // list adds no site filter.
            hql.append(" and tf.siteId in ?").append(params.size()).append(' ');
            params.add(inputCondition.getSiteIds());
        }
        // 增加控制点过滤条件，表示查询控制点设备
        hql.append(" and tf.controlPoint = ?").append(params.size()).append(' ');
        // Always restricts the result to control-point devices.
        params.add(true);

        return super.find(hql.toString(), params.toArray());
    }

    /**
     * 根据fabric id查询无线边缘或者边界设备
     *
     * @param fabricId fabric id
     * @return 边缘设备信息
     * @throws DataAccessException 数据库异常
     */
    private List<EdgeDevEntity> queryDevByFabricId(String fabricId) throws DataAccessException {
        // 组装查询语句
        String hql = "from EdgeDevEntity tf where tf.fabricId = ?0";
        // Returns every edge device of one fabric, whether or not it is a control point.
        Object[] params = {fabricId};
        return super.find(hql, params);
    }

    /**
     * 根据站点和fabric条件查询控制点设备，用于界面展现
     *
     * @param inputCondition 查询参数
     * @return 设备信息
     * @throws DataAccessException 数据库操作异常
     */
    private List<EdgeDevEntity> queryEdgeIdBySiteIdAndFabricId(QueryDevModel inputCondition)
            throws DataAccessException {
        // 组装查询语句
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // Same filter chain and indexing as queryDevBySiteIdAndFabricId, including the
        // control-point condition.
        hql.append("from EdgeDevEntity tf where 1 = 1 ");

        // 查询HQL
        if (null != inputCondition.getFabricId()) {
            hql.append(" and tf.fabricId = ?").append(params.size()).append(' ');
            params.add(inputCondition.getFabricId());
        }

        // 站点增加过滤条件，只查询当前站点及子站点下面的设备
        if (!CollectionUtil.isCollectionEmpty(inputCondition.getSiteIds())) {
            hql.append(" and tf.siteId in ?").append(params.size()).append(' ');
            params.add(inputCondition.getSiteIds());
        }

        // 增加控制点过滤条件，表示查询控制点设备
        hql.append(" and tf.controlPoint = ?").append(params.size());
        params.add(true);

        // 查询
        return super.find(hql.toString(), params.toArray());
    }

    /**
     * 根据mgrvlan 和 fabricID 查询 无线边缘或者边界个数
     *
     * @param vlans vlans
     * @param fabrics fabrics
     * @return 符合条件的设备数量
     * @throws DataAccessException 数据库操作异常
     */
    public int getCountByMgrVlan(List<String> vlans, List<String> fabrics) throws DataAccessException {
        // If either list is null or empty, 0 is returned without querying.
        if (CollectionUtil.isCollectionEmpty(vlans) || CollectionUtil.isCollectionEmpty(fabrics)) {
            LOGGER.info("vlans is empty or null");
            return ZERO;
        }
        // The VLAN and fabric conditions are separate in-clauses, so a device counts for any
        // combination of a listed VLAN and a listed fabric.
        String hql = "select count(*) from EdgeDevEntity where mgrVlan in ?0 and fabricId in ?1";
        Object[] params = {vlans, fabrics};
        return super.count(hql, params);
    }

    /**
     * 查询该fabric中管理IP和掩码均不为空的设备
     *
     * @param fabricId fabricId
     * @return 设备列表
     * @throws DataAccessException 数据库操作异常
     */
    public List<EdgeDevEntity> queryAllCapwapIpAndMaskNotNull(String fabricId) throws DataAccessException {
        // Only devices of the given fabric that have both a management IP and a mask set are
        // returned.
        String hql = "from EdgeDevEntity where mgrIp is not null and mgrIpMask is not null and fabricId is ?0";
        Object[] params = {fabricId};
        return super.find(hql, params);
    }

    /**
     * 内部方法，实现分页功能
     *
     * @param allReturnEdgeDevs allReturnEdgeDevs
     * @param returnEdgeDevs returnEdgeDevs
     * @param pageNum pageNum
     * @param pageSize pageSize
     * @return 分页结果
     */
    private List<EdgeDevEntity> pageAndSort(List<EdgeDevEntity> allReturnEdgeDevs, List<EdgeDevEntity> returnEdgeDevs,
                                            int pageNum, int pageSize) {
        // 算法实现原则：从排好序的列表中截取页号相应条目
        int size = allReturnEdgeDevs.size();
        // pageNum counts from 1 and pageSize must be positive. With 25 items and pageSize 10, page
        // 2 gives start 10.
        int start = (pageNum - 1) * pageSize;
        // A page that starts past the last item yields a new empty list and leaves returnEdgeDevs
        // untouched. With 25 items, page 4 would start at 30, so it is empty.
        if ((start + 1) > size) {
            return new ArrayList<>(0);
        }
        // end is inclusive and capped at the last index. Page 3 of size 10 over 25 items gives end
        // 24, not 29, so the last page holds 5 items.
        int end = (pageNum * pageSize) > size ? (size - 1) : ((pageNum * pageSize) - 1);
        // Copies positions start through end, inclusive, in the current sorted order.
        for (int i = start; i <= end; i++) {
            returnEdgeDevs.add(allReturnEdgeDevs.get(i));
        }
        return returnEdgeDevs;
    }

    /**
     * 根据边缘设备名进行排序
     *
     * @param returnEdgeDevs returnEdgeDevs
     */
    private void sortByname(List<EdgeDevEntity> returnEdgeDevs) {
        // Uses natural String order, which is case-sensitive. Every edge device name must be
        // non-null, or compareTo throws.
        Collections.sort(returnEdgeDevs, (s1, s2) -> s1.getEdgeDevName().compareTo(s2.getEdgeDevName()));
    }

    /**
     * 查询site下的控制点设备
     *
     * @param inputCondition 控制点条件
     * @return 控制点列表
     * @throws DataAccessException 数据库异常
     */
    public List<EdgeDevEntity> queryControlPointDevInSites(QueryDevModel inputCondition) throws DataAccessException {
        // Runs the same control-point query that the site branch of
        // queryEdgeDevsWithWirelessAssociation uses, without paging or sorting.
        return queryDevBySiteIdAndFabricId(inputCondition);
    }
}
