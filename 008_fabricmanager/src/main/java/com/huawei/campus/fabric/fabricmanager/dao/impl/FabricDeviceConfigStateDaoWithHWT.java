/*
 * Works on the same deployment state rows through the HibernateDaoImpl filter API instead of
 * hand-written positional HQL. The constructor registers FabricDeviceConfigStateEntity with the
 * base DAO, and the queries pass EqFilter conditions on the entity property names. Its main flow
 * claims pending work: IDLE rows of a fabric and business type are read, switched to CONFIGURING
 * with one shared timestamp, saved, and returned to the caller.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * fabric业务部署状态DAO hibernatetemplate方式
 */
public class FabricDeviceConfigStateDaoWithHWT extends HibernateDaoImpl<FabricDeviceConfigStateEntity, String> {
    public FabricDeviceConfigStateDaoWithHWT() {
        super.setEntityClass(FabricDeviceConfigStateEntity.class);
    }

    /**
     * 删除业务部署信息
     *
     * @param entityList 待删除的业务部署信息
     * @throws DataAccessException DAE
     */
    public void delete(List<FabricDeviceConfigStateEntity> entityList) throws DataAccessException {
        // An empty list returns early, so deleteAll is never called with nothing to remove.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return;
        }
        super.deleteAll(entityList);
    }

    /**
     * 查询待下发的设备服务状态信息
     *
     * @param fabricId fabricId
     * @param terminalidentity 业务类型
     * @return 设备服务状态信息
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryIdleByFabricIdAndBusiType(String fabricId,
            FabricBusinessType terminalidentity) throws DataAccessException {
        // The three EqFilters are passed together to one find; their property name strings must
        // match the entity fields.
        Filter fabricIdFilter = new EqFilter("fabricId", fabricId);
        Filter terminalidentityFilter = new EqFilter("fabricBusinessType", terminalidentity);
        Filter fabricCommonStateEnumFilter = new EqFilter("configState", FabricCommonStateEnum.IDLE);

        return super.find(Arrays.asList(fabricIdFilter, terminalidentityFilter, fabricCommonStateEnumFilter));
    }

    /**
     * 清理成功下发的配置信息
     *
     * @throws DataAccessException DAE
     */
    public void removeSuccessfulConfigState() throws DataAccessException {
        // Runs the named query deleteService with no parameters, so the rows it touches are
        // defined entirely by that named query.
        super.updateOrDeleteByNamedQuery("deleteService", null);
    }

    /**
     * 查询状态为需要清理的所有设备
     *
     * @param fabricId fabricId
     * @return 设备服务状态信息
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryAllRemoveDeviceStates(String fabricId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();

        filters.add(new EqFilter("configOperation", FabricCommonOperEnum.DELETEDEVICE));
        // A null fabricId drops the fabric filter, so rows marked DELETEDEVICE in every fabric are
        // returned.
        if (null != fabricId) {
            filters.add(new EqFilter("fabricId", fabricId));
        }

        return super.find(filters);
    }

    /**
     * 更新fabric下设备的配置状态
     *
     * @param fabricId fabricId
     * @param fabricBusinessType 业务类型
     * @return 设备服务状态信息
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> updateIdeStateByFabricIdAndBusiType(String fabricId,
            FabricBusinessType fabricBusinessType) throws DataAccessException {
        // The IDLE rows are read and then written back through a newly built instance of this DAO
        // rather than through this one.
        FabricDeviceConfigStateDaoWithHWT dao = new FabricDeviceConfigStateDaoWithHWT();
        List<FabricDeviceConfigStateEntity> fabricDevices = dao
                .queryIdleByFabricIdAndBusiType(fabricId, fabricBusinessType);
        if (CollectionUtil.isCollectionEmpty(fabricDevices)) {
            return new ArrayList<>();
        }

        // One timestamp is taken before the loop, so every claimed row gets the same configTime;
        // the timeout sweep later compares its cutoff against that value.
        long configTime = new Date().getTime();
        fabricDevices.forEach(fabricDevice -> {
            fabricDevice.setConfigState(FabricCommonStateEnum.CONFIGURING);
            fabricDevice.setConfigTime(configTime);
        });

        // Writes the changed rows back. When no IDLE rows were found, the method returned earlier
        // and nothing is written.
        dao.update(fabricDevices);

        return fabricDevices;
    }
}
