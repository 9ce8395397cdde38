/*
 * Stores, updates and looks up fabric device rows through the inherited HibernateBaseDao, mostly
 * by running HQL with positional placeholders ?0, ?1 and so on. Each value's index in the
 * parameter array must match its placeholder number. Simple lookups build the HQL and parameter
 * list inline. The multi-condition queries hand a StringBuilder to a FabricDeviceQuery or
 * FabricCountQuery helper, which appends the where clauses and returns the matching parameters in
 * order. Some queries skip devices whose removeFlag is true and others include them; each method's
 * HQL shows which.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.util.FabricManagerDaoUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * fabric设备DAO
 **/
public class FabricDeviceDao extends HibernateBaseDao<FabricDeviceEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeviceDao.class);

    /**
     * Builds the counting HQL and its parameters for getDeviceCountInFabric.
     */
    private final FabricCountQuery fabricCountQuery = new FabricCountQuery();
    /**
     * Shared by the query methods below; each call passes in its own StringBuilder and gets a
     * newly created parameter list back.
     */
    private final FabricDeviceQuery fabricDeviceQuery = new FabricDeviceQuery();

    public FabricDeviceDao() {

    }

    /**
     * gtId is handed unchanged to the HibernateBaseDao constructor.
     */
    public FabricDeviceDao(String gtId) {

        super(gtId);
    }

    /**
     * 保存
     *
     * @param entity 设备实体
     * @throws DataAccessException DB异常
     */
    public void save(FabricDeviceEntity entity) throws DataAccessException {
        // A null entity is ignored rather than inserted, so callers may pass an optional result
        // straight in.
        if (null != entity) {
            super.insert(entity);
        }
    }

    /**
     * 保存列表
     *
     * @param entityList 设备实体
     * @throws DataAccessException DB异常
     */
    public void saveList(List<FabricDeviceEntity> entityList) throws DataAccessException {
        // Unlike save, the list goes to the base insert without any check of its own.
        super.insert(entityList);
    }

    /**
     * 更新
     *
     * @param fabricDeviceEntityList 设备实体
     * @throws DataAccessException DB异常
     */
    public void updateDeviceList(List<FabricDeviceEntity> fabricDeviceEntityList) throws DataAccessException {
        super.update(fabricDeviceEntityList);
    }

    /**
     * 修改设备loopback信息
     *
     * @param id           设备ID
     * @param vtepIp       VTEP的IP
     * @param loopbackMask 掩码
     * @throws DataAccessException DB异常
     */
    public void updateLoopback(String id, String vtepIp, String loopbackMask) throws DataAccessException {
        // Parameters are added in placeholder order: vtepIp is ?0, loopbackMask ?1 and id ?2.
        // Reordering the adds without renumbering the HQL would write the values into the wrong
        // columns.
        List<Object> params = new ArrayList<Object>();
        params.add(vtepIp);
        params.add(loopbackMask);
        params.add(id);
        String hql = "update FabricDeviceEntity set vtepIp = ?0, loopbackMask = ?1 where id = ?2";
        super.update(hql, params.toArray());
    }

    /**
     * 更新接入口信息
     *
     * @param type        接入口类型
     * @param number      接入口数目
     * @param deviceIds   设备ID列表
     * @throws DataAccessException DB异常
     **/
    public void updateConnectInterface(String type, Integer number, List<String> deviceIds)
            throws DataAccessException {
        List<Object> params = new ArrayList<Object>();
        params.add(type);
        params.add(number);
        // The whole id list is bound as one parameter and expanded by the in clause, so every
        // listed device gets the same type and number.
        params.add(deviceIds);
        String hql = "update FabricDeviceEntity set connectInterfaceType = ?0, connectInterfaceNumber = ?1 "
                + "where id in ?2";
        super.update(hql, params.toArray());
    }

    /**
     * 根据设备id查找设备
     *
     * @param id 设备id
     * @throws DataAccessException DB异常
     */
    public FabricDeviceEntity queryById(String id) throws DataAccessException {
        String hql = "from FabricDeviceEntity t where t.id = ?0";
        List<Object> params = new ArrayList<Object>();
        params.add(id);
        // findOne returns an Object, so the single match on id is cast to FabricDeviceEntity.
        return (FabricDeviceEntity) super.findOne(hql, params.toArray());
    }

    /**
     * 通过id列表查找已加入Fabric 的设备
     *
     * @param ids 设备id
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryFabricDevicesByIds(Collection<String> ids)
            throws DataAccessException {
        // When CollectionUtil reports the ids as empty, a new empty list is returned without
        // running a query.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return new ArrayList<>();
        }

        // Only devices with a fabricId come back, so ids of devices that exist but are outside any
        // fabric drop out. The collection itself is bound as the single parameter ?0.
        String hql = "from FabricDeviceEntity t where t.fabricId is not null and t.id in ?0";
        return super.find(hql, ids);
    }

    /**
     * 根据FabricId查询所有设备信息
     *
     * @param fabricId FabricId
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryByFabricId(String fabricId) throws DataAccessException {

        // Devices flagged for removal are left out; a null removeFlag counts as not removed.
        String hql = "from FabricDeviceEntity t where t.fabricId = ?0 and (t.removeFlag is null or t.removeFlag = false)";
        List<Object> params = new ArrayList<Object>();
        params.add(fabricId);

        return super.find(hql, params.toArray());
    }

    /**
     * 查询已加入Fabric实例的边界节点和边缘设备
     *
     * @param tenantId 租户Id
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryDeviceInFabric(String tenantId) throws DataAccessException {
        StringBuilder hql = new StringBuilder("from FabricDeviceEntity t where t.fabricId is not null and"
            + " t.role in ?0 and (t.removeFlag is null or t.removeFlag = false) ");

        // 生成HQL Param
        List<Object> params = fabricDeviceQuery.queryByFabricIdNotNullPara(tenantId, hql);

        return super.find(hql.toString(), params.toArray());
    }

    /**
     * 根据租户查询节点信息
     *
     * @param tenantId 租户Id
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryByTenantIdAndRole(String tenantId) throws DataAccessException {

        String hql = "from FabricDeviceEntity t where t.tenantId = ?0 and t.role in ?1";
        List<Object> params = new ArrayList<Object>();
        params.add(tenantId);
        // Only BORDER and EDGE devices of the tenant match. Unlike queryDeviceInFabric, this query
        // neither requires a fabricId nor skips devices flagged for removal.
        params.add(Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));

        return super.find(hql, params.toArray());
    }

    /**
     * 根据fabric查询指定节点信息
     *
     * @param fabricId fabric Id
     * @param roles 节点角色
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryByFabricIdAndRole(String fabricId, List<DeviceRoleEnum> roles)
        throws DataAccessException {
        // Devices flagged for removal are included here, since the HQL has no removeFlag
        // condition.
        String hql = "from FabricDeviceEntity t where t.fabricId = ?0 and t.role in ?1";
        List<Object> params = new ArrayList<Object>();
        params.add(fabricId);
        params.add(roles);

        return super.find(hql, params.toArray());
    }

    /**
     * 根据id集合查找设备信息
     *
     * @param ids 设备id
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryByIds(Collection<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return new ArrayList<>();
        }
        // Returns every stored device among the ids, whether or not it is in a fabric, unlike
        // queryFabricDevicesByIds.
        String hql = "from FabricDeviceEntity t where t.id in ?0";
        return super.find(hql, ids);
    }

    /**
     * 过滤存在的设备
     *
     * @param ids 设备id
     * @throws DataAccessException DB异常
     */
    public Set<String> filterExistDevById(Collection<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return new HashSet<>();
        }
        String hql = "from FabricDeviceEntity t where t.id in ?0";
        List<FabricDeviceEntity> result = super.find(hql, ids);
        // Keeps only the ids that have a stored row; for example, ids a and b with only a stored
        // yield the set {a}.
        return result.stream().map(FabricDeviceEntity::getId).collect(Collectors.toSet());
    }

    /**
     * 根据查询设备信息列表（支持按多条件查询，支持分页，排序）
     * 查询设备统计信息和设备信息
     *
     * @param inputCondition 查询条件
     * @throws DataAccessException DB异常
     */
    public DataTableEntity<FabricDeviceEntity> queryDevices(FabricDeviceQueryDto inputCondition)
        throws DataAccessException {
        // 生成HQL
        StringBuilder hql = new StringBuilder();

        // 生成HQL Param
        List<Object> params = fabricDeviceQuery.queryDevicesPara(inputCondition, hql);

        // 分页参数
        Integer pageIndex = inputCondition.getPageIndex();
        Integer pageSize = inputCondition.getPageSize();

        // 获取所有的值
        List<FabricDeviceEntity> result = null;
        int totalRecords = 0;

        // 构建sort条件
        String sortStr = FabricManagerDaoUtil.getSortCondition(inputCondition.getSortField());

        // Paging applies only when both pageSize and pageIndex are present and positive, and
        // pageIndex is 1-based. For example, pageIndex 3 with pageSize 20 skips (3 - 1) * 20 = 40
        // rows. Any other combination returns every matching row.
        if (null != pageSize && pageSize > 0 && null != pageIndex && pageIndex > 0) {
            // 需要分页
            result = super.findPaged(hql.toString(), pageSize, (pageIndex - 1) * pageSize, sortStr, params.toArray());
            // The sort goes to findPaged separately, so the HQL here is still a plain from clause
            // with conditions. Prefixing select count(id) therefore gives the total over all
            // pages, not just this page.
            totalRecords = super.count("select count(id) " + hql.toString(), params.toArray());
        } else {
            // Without paging, the sort is appended directly to the HQL and the size of the
            // returned list serves as the total.
            hql.append(" order by ").append(sortStr);

            // 不需要分页
            result = super.find(hql.toString(), params.toArray());
            totalRecords = result.size();
        }

        // 返回结果
        DataTableEntity<FabricDeviceEntity> dataTableEntity = new DataTableEntity<FabricDeviceEntity>();
        dataTableEntity.setDataList(result);
        dataTableEntity.setTotalRecords(totalRecords);

        // The logged HQL contains the order by clause only in the unpaged case.
        LOGGER.info("enter device query hql is:{},params:{},sort:{}", new Object[] {
            hql.toString(), params.toString(), sortStr });
        LOGGER.info("device query: result size - {}, total size - {}", result.size(), totalRecords);

        return dataTableEntity;
    }

    /**
     * 查询架构中的设备数
     *
     * @param fabricId              架构id
     * @param roleEnums             设备角色ID列表
     * @param routerReflectorEnable 是否是路由反射器
     * @param excludeIds            不算在该架构内的设备列表
     * @return 架构中的设备数
     */
    public int getDeviceCountInFabric(String fabricId, List<DeviceRoleEnum> roleEnums, Boolean routerReflectorEnable,
                                      List<String> excludeIds) {
        // 生成HQL
        StringBuilder hql = new StringBuilder();

        // 生成HQL Param
        List<Object> params = fabricCountQuery.getDeviceCountInFabric(fabricId, roleEnums, routerReflectorEnable,
            excludeIds, hql);
        // A database error is logged and reported as a count of 0, so callers cannot tell a failed
        // count from an empty fabric.
        try {
            return super.count(hql.toString(), params.toArray());
        } catch (DataAccessException e) {
            // 出错时，返回0，避免影响其他请求
            LOGGER.error("getDeviceCountInFabric err:{}", e);
            return 0;
        }
    }

    /**
     * 根据site id获取该站点下所有设备的状态
     *
     * @param siteId 站点id
     * @return 设备状态
     * @throws DataAccessException 执行sql报错时抛出
     */
    public List<Integer> getStatusbySiteId(String siteId) throws DataAccessException {
        List<Object> params = new ArrayList<Object>();
        params.add(siteId);
        // distinct returns each status value once. The stackId condition appended below limits the
        // result to devices that are not stack members.
        String hql = "select distinct status from FabricDeviceEntity where siteId = ?0";

        // 堆叠的成员不显示
        hql += " and stackId is null";

        List<?> statusList = super.find(hql, params.toArray());

        // The helper drops null statuses and casts the rest to Integer.
        return fabricDeviceQuery.getStatusbySiteId(statusList);
    }

    /**
     * 根据架构ID获取该架构下所有的路由反射器
     *
     * @param fabricId 架构id
     * @throws DataAccessException sql执行时报错
     */
    public List<FabricDeviceEntity> getRouterReflectorListInFabric(String fabricId) throws DataAccessException {

        // Router reflectors are matched by the flag and fabric alone, including any flagged for
        // removal.
        String hql = "from FabricDeviceEntity where routerReflectorEnable = true and fabricId = ?0";
        List<Object> params = new ArrayList<Object>();
        params.add(fabricId);
        return super.find(hql, params.toArray());
    }

    /**
     * 根据设备type及fabricId获取该类型设备所在的所有站点
     */
    public List<String> getSiteIds(List<String> typeList, String tenantId, String fabricId)
        throws DataAccessException {
        // 生成HQL
        StringBuilder hql = new StringBuilder();

        // 生成HQL Param
        List<Object> params = fabricDeviceQuery.getSiteIdsPara(typeList, tenantId, fabricId, hql);

        List<?> siteIds = super.find(hql.toString(), params.toArray());
        LOGGER.info("getSiteIdsbyTypeList hql={},params={},find={}", new Object[] { hql, params, siteIds });

        // getSiteResult drops null entries and casts each remaining site id to String.
        return fabricDeviceQuery.getSiteResult(siteIds);
    }

    /**
     * 根据查询设备信息列表
     *
     * @param inputCondition 查询条件
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryFabricDevs(FabricDeviceQueryDto inputCondition) throws DataAccessException {
        List<Object> params = new ArrayList<Object>();
        // FabricManagerDaoUtil returns the HQL and fills params in place, so the two are built
        // together.
        String hql = FabricManagerDaoUtil.buildHqlWithQueryCondition(inputCondition, params);

        return super.find(hql, params.toArray());
    }

    public List<FabricDeviceEntity> getByTenantIdAndDevIds(String tenantId, List<String> devs)
        throws DataAccessException {
        String hql = "from FabricDeviceEntity where id in ?0 and tenantId = ?1";
        List<Object> params = new ArrayList<>();
        params.add(devs);
        params.add(tenantId);

        // devs is bound as ?0 and tenantId as ?1, so only listed devices that belong to the tenant
        // come back.
        return super.find("from FabricDeviceEntity where id in ?0 and tenantId = ?1", params.toArray());
    }

    /**
     * 根据查询租户内所有有架构的设备信息列表
     *
     * @param tenantId 租户Id
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryFabricDevInTenant(String tenantId) throws DataAccessException {
        String hql = "from FabricDeviceEntity t where t.tenantId = ?0 and t.fabricId is not null ";

        // The single tenantId argument is bound as ?0; devices flagged for removal are included.
        return super.find(hql, tenantId);
    }

    /**
     * 根据查询待删除设备信息列表
     *
     * @param fabricId 架构Id
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryFabricRemoveDev(String fabricId) throws DataAccessException {
        // Only devices explicitly flagged for removal match; a null removeFlag does not equal
        // true, so such rows are left out.
        String hql = "from FabricDeviceEntity t where t.fabricId = ?0 and t.removeFlag = true";

        return super.find(hql, fabricId);
    }

    /**
     * 查询已加入Fabric实例的指定角色设备
     *
     * @throws DataAccessException DB异常
     */
    public List<FabricDeviceEntity> queryDevInFabric(Collection<DeviceRoleEnum> roles) throws DataAccessException {
        // Same filter as queryDeviceInFabric but with caller-chosen roles and no tenant condition;
        // the role collection is bound as ?0.
        String hql = "from FabricDeviceEntity t where t.fabricId is not null and"
            + " t.role in ?0 and (t.removeFlag is null or t.removeFlag = false)";

        return super.find(hql, roles);
    }
}
