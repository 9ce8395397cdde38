/*
 * Reads and writes fabric device rows through HibernateDaoImpl, keyed by String id. It uses the
 * base class's generic save, delete and get operations, plus named queries whose parameters are
 * passed by name in a map. Several methods return early without touching the database when their
 * input list or id is empty. queryDevBySyncTime converts named-query result rows into
 * FabricDeviceEntity objects.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.google.common.collect.ImmutableMap;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDevQryResultEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备dao类
 */
public class FabricDeviceDaoWithHWT extends HibernateDaoImpl<FabricDeviceEntity, String> {
    private static final Logger LOG = LoggerFactory.getLogger(FabricDeviceDaoWithHWT.class);

    /**
     * 无参数的构造函数
     */
    public FabricDeviceDaoWithHWT() {
        // Registers FabricDeviceEntity as the entity type that the inherited generic operations
        // work on.
        setEntityClass(FabricDeviceEntity.class);
    }

    /**
     * 批量保存数据（如果存在则更新）
     *
     * @param entityList - 待持久化的实体
     * @throws DataAccessException - 持久化异常
     */
    public void save(List<FabricDeviceEntity> entityList) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return;
        }
        // saveOrUpdate inserts new rows and overwrites existing ones for the whole list.
        super.saveOrUpdate(entityList);
    }

    /**
     * 根据id删除设备
     *
     * @param ids - 设备id列表
     * @throws DataAccessException - 持久化异常
     */
    public void deleteByIds(Collection<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        // All ids go into a single InFilter on the id column, so the rows are removed by one
        // filtered delete.
        Filter filter = new InFilter("id", ids);
        super.deleteByFilter(Collections.singletonList(filter));
    }

    /**
     * 根据id查询设备
     *
     * @param ids - 设备id列表
     * @return 与id对应的设备信息
     * @throws DataAccessException - 持久化异常
     */
    public List<FabricDeviceEntity> queryByIds(Collection<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return new ArrayList<>();
        }
        return super.get(ids);
    }

    /**
     * 更新设备在线状态、堆叠类型及sync update时间
     *
     * @param status         - 在线状态
     * @param id             - 设备id
     * @param stackType      - 堆叠类型
     * @param syncUpdateTime - 同步更新时间
     * @throws DataAccessException - 持久化异常
     */
    public void updateStatusStackTypeAndSyncTime(int status, String id, int stackType, long syncUpdateTime)
        throws DataAccessException {
        if (StringUtil.isStringEmpty(id)) {
            return;
        }
        // The map keys must match the parameter names of the named query
        // updateStatusStackTypeAndSyncTime; the sync time is bound under syncTime.
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("status", status);
        paraMap.put("syncTime", syncUpdateTime);
        paraMap.put("stackType", stackType);
        paraMap.put("id", id);
        LOG.info("update status and syncTime, status {}, syncTime {}, id {} ", status, syncUpdateTime, id);
        super.updateOrDeleteByNamedQuery("updateStatusStackTypeAndSyncTime", paraMap);
    }

    /**
     * 更新成员信息
     *
     * @param stackType  - 堆叠类型
     * @param stackId    - 堆叠的id，device的id
     * @param memberList - 成员列表
     * @param updateTime - 更新的时间
     * @throws DataAccessException - 持久化异常
     */
    public void updateStackMembers(int stackType, String stackId, List<String> memberList, long updateTime)
        throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(memberList)) {
            return;
        }
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("stackType", stackType);
        paraMap.put("stackId", stackId);
        paraMap.put("updateTime", updateTime);
        // The whole member list is bound under id, so every member gets the same stackType,
        // stackId and updateTime in one statement. stackId is not checked and is bound as given.
        paraMap.put("id", memberList);
        super.updateOrDeleteByNamedQuery("updateStackMembers", paraMap);
    }

    /**
     * 更新设备信息，包括name esn updateTime
     *
     * @param name       - 设备的名称
     * @param esn        - 设备的esn
     * @param id         - 设备id
     * @param updateTime - 更新设备时间
     * @throws DataAccessException - 持久化异常
     */
    public void updateStackDevice(String name, String esn, long updateTime, String id) throws DataAccessException {
        // ImmutableMap rejects null values, so a null name, esn or id throws NullPointerException
        // before the query runs.
        super.updateOrDeleteByNamedQuery("updateStackBasicInfo", ImmutableMap.<String, Object>builder()
            .put("name", name)
            .put("esn", esn)
            .put("updateTime", updateTime)
            .put("id", id)
            .build());
    }

    /**
     * 根据同步时间范围查询数据
     *
     * @param startTime - 查询条件开始时间
     * @param endTime   - 查询条件结束时间
     * @param pageIndex - 查询页数
     * @param pageSize  - 每页数据量
     * @return 条件对应的设备
     * @throws DataAccessException - 持久化异常
     */
    public List<FabricDeviceEntity> queryDevBySyncTime(long startTime, long endTime, int pageIndex, int pageSize)
        throws DataAccessException {
        Map<String, Object> param = new HashMap<>();
        param.put("beginTime", startTime);
        param.put("endTime", endTime);
        List<?> result;
        // -1 in either pageIndex or pageSize turns paging off, and every row in the time range is
        // returned. Any other values are passed to getPageBySQLQuery as given.
        if (-1 != pageIndex && -1 != pageSize) {
            result = super.getPageBySQLQuery("batchQueryBySyncTime", param, pageIndex, pageSize);
        } else {
            result = super.findByNamedQuery("batchQueryBySyncTime", param);
        }
        // An empty result becomes the shared immutable empty list, so callers must not add to it.
        if (CollectionUtil.isCollectionEmpty(result)) {
            return Collections.emptyList();
        }
        // Each row from the named query is cast to FabricDevQryResultEntity and turned into a
        // FabricDeviceEntity by the constructor that takes it.
        return result.stream()
            .map(obj -> new FabricDeviceEntity((FabricDevQryResultEntity) obj))
            .collect(Collectors.toList());
    }
}
