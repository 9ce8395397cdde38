/*
 * Persists and queries per-device deployment state rows for fabric business types. Each row
 * carries a device id, a business type, a fabricId, a configState, a configOperation, a configTime
 * in epoch milliseconds and an errorMassage. Most queries and bulk updates build an HQL string
 * with positional parameters ?0, ?1 and so on, fill a parameter list in that same order, and hand
 * both to the HibernateBaseDao find, count or update call. The bulk updates move rows between
 * states: deletion resets rows to IDLE, result updates overwrite any row not in NOTICE, and a
 * timeout sweep turns stale IDLE or CONFIGURING rows into FAIL.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.util.FabricDeviceConfigDaoUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.DeviceConfigStateQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * fabric业务部署状态DAO
 */
public class FabricDeviceConfigStateDao extends HibernateBaseDao<FabricDeviceConfigStateEntity> {
    public FabricDeviceConfigStateDao() {
    }

    public FabricDeviceConfigStateDao(String gtId) {
        super(gtId);
    }

    /**
     * 保存业务部署信息
     *
     * @param entity 待保存的业务部署信息
     * @throws DataAccessException DAE
     */
    public void save(FabricDeviceConfigStateEntity entity) throws DataAccessException {
        // A null entity is ignored without an exception, so no insert is issued for it.
        if (null != entity) {
            super.insert(entity);
        }
    }

    /**
     * 保存业务部署信息
     *
     * @param entityList 待保存的业务部署信息
     * @throws DataAccessException DAE
     */
    public void save(List<FabricDeviceConfigStateEntity> entityList) throws DataAccessException {
        // An empty list is skipped, so the base insert is only called when there is at least one
        // row to save.
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            super.insert(entityList);
        }
    }

    /**
     * 保存设备服务状态信息
     *
     * @param entityList 待保存的业务部署信息
     * @throws DataAccessException DAE
     */
    public void update(List<FabricDeviceConfigStateEntity> entityList) throws DataAccessException {
        // An empty list is skipped, so the base update only runs when there are rows to write.
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            super.update(entityList);
        }
    }

    /**
     * 删除业务部署信息
     *
     * @param entityList 待删除的业务部署信息
     * @throws DataAccessException DAE
     */
    public void delete(List<FabricDeviceConfigStateEntity> entityList) throws DataAccessException {
        // An empty list is skipped, so the base delete only runs when there are rows to remove.
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            super.delete(entityList);
        }
    }

    /**
     * 删除指定设备id及指定的业务的信息
     *
     * @param deleteDevIds 待删除的设备id列表
     * @param fabricBusinessType 业务类型
     * @param isRemoveDevice 标记删除设备
     * @throws DataAccessException DAE
     */
    public void deleteConfigByDevIds(List<String> deleteDevIds, FabricBusinessType fabricBusinessType,
            boolean isRemoveDevice) throws DataAccessException {
        // Rows are not removed here. They are soft-marked instead: configState goes back to IDLE,
        // configTime gets the current epoch milliseconds and the operation is recorded. The add
        // order must match ?0 to ?4 in the HQL below; for example, the device list is the fifth
        // item and so binds to ?4.
        List<Object> params = new ArrayList<>();
        params.add(new Date().getTime());
        params.add(FabricCommonStateEnum.IDLE);
        // DELETEDEVICE is the operation that queryNoRemoveByFabricIdAndBusinessType filters out
        // and that queryAllRemoveDeviceStates in the HibernateTemplate DAO looks for, so this flag
        // decides which of those two paths sees the row.
        params.add(isRemoveDevice ? FabricCommonOperEnum.DELETEDEVICE : FabricCommonOperEnum.DELETE);
        params.add(fabricBusinessType);
        params.add(deleteDevIds);
        String hql = "update FabricDeviceConfigStateEntity set configTime=?0 , configState=?1 , configOperation=?2"
                + " where (fabricBusinessType = ?3 and deviceId in ?4)";
        super.update(hql, params.toArray());
    }


    /**
     * 根据多种条件，查询设备对应的业务信息
     *
     * @param inputCondition 查询条件
     * @return 设备对应的业务信息
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryDeviceServiceStates(DeviceConfigStateQueryDto inputCondition)
            throws DataAccessException {
        List<Object> params = new ArrayList<>();
        // The helper returns HQL for the conditions set in inputCondition and appends their values
        // to params as it builds, so params must start empty and is only turned into an array
        // after the helper returns.
        String hql = FabricDeviceConfigDaoUtil.buildHqlWithQueryCondition(inputCondition, params);
        return super.find(hql, params.toArray());
    }

    /**
     * 根据设备id、业务类型查询设备业务部署状态
     *
     * @param addDevIds 设备Ids
     * @param fabricBusinessType 业务类型
     * @return 设备业务部署状态
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryByDeviceIdAndBusinessType(Collection<String> addDevIds,
            FabricBusinessType fabricBusinessType) throws DataAccessException {
        // Matches one business type across a set of device ids, in any state or operation.
        String hql = "from FabricDeviceConfigStateEntity t where t.deviceId in ?0 and t.fabricBusinessType = ?1";
        List<Object> params = new ArrayList<>();
        params.add(addDevIds);
        params.add(fabricBusinessType);
        return super.find(hql, params.toArray());
    }

    /**
     * 根据设备id、业务类型列表查询设备业务部署状态
     *
     * @param deviceIds 设备Ids
     * @param fabricBusinessType 业务类型列表
     * @return 设备业务部署状态
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryByDeviceIdAndBusinessType(List<String> deviceIds,
            List<FabricBusinessType> fabricBusinessType) throws DataAccessException {
        // Both arguments feed in clauses, so a row matches when its device is in deviceIds and its
        // type is in the type list.
        String hql = "from FabricDeviceConfigStateEntity t where t.deviceId in ?0 and t.fabricBusinessType in ?1";
        List<Object> params = new ArrayList<>();
        params.add(deviceIds);
        params.add(fabricBusinessType);
        return super.find(hql, params.toArray());
    }

    /**
     * 根据设备id、业务类型、业务部署下发类型查询设备业务部署状态
     *
     * @param addDevIds 设备Ids
     * @param fabricBusinessType 业务类型
     * @param operEnum 操作类型
     * @return 设备业务部署状态
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryByDeviceIdAndBusinessTypeAndOperationType(
            Collection<String> addDevIds, FabricBusinessType fabricBusinessType, FabricCommonOperEnum operEnum)
            throws DataAccessException {
        List<Object> params = new ArrayList<>();
        params.add(addDevIds);
        params.add(fabricBusinessType);
        params.add(operEnum);
        // Adds an exact match on configOperation, for example separating rows marked DELETE from
        // those marked DELETEDEVICE.
        String hql = "from FabricDeviceConfigStateEntity t where"
                + " t.deviceId in ?0 and t.fabricBusinessType = ?1 and t.configOperation = ?2";
        return super.find(hql, params.toArray());
    }

    /**
     * 根据设备id、业务类型列表、fabricId查询设备业务部署状态
     *
     * @param addDevIds 设备Ids
     * @param fabricBusinessTypes 业务类型列表
     * @param fabricId Fabric ID
     * @return 设备业务部署状态
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryByDeviceIdAndBusinessTypes(Collection<String> addDevIds,
            List<FabricBusinessType> fabricBusinessTypes, String fabricId) throws DataAccessException {
        List<Object> params = new ArrayList<>();
        params.add(addDevIds);
        params.add(fabricBusinessTypes);
        params.add(fabricId);
        // Narrows the device and type match to one fabric through the equality on fabricId bound
        // to ?2.
        String hql = "from FabricDeviceConfigStateEntity t where"
                + " t.deviceId in ?0 and t.fabricBusinessType in ?1 and t.fabricId = ?2";
        return super.find(hql, params.toArray());
    }

    /**
     * 根据设备id、设备业务类型、设备业务状态、fabricId查询设备业务部署状态
     *
     * @param addDevIds 设备Ids
     * @param fabricBusinessTypes 业务类型列表
     * @param fabricCommonStateEnums 业务状态列表
     * @param fabricId Fabric ID
     * @return 设备业务部署状态
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryStateEntity(Collection<String> addDevIds,
            Collection<FabricBusinessType> fabricBusinessTypes, List<FabricCommonStateEnum> fabricCommonStateEnums,
            String fabricId) throws DataAccessException {
        List<Object> params = new ArrayList<>();
        params.add(addDevIds);
        params.add(fabricBusinessTypes);
        params.add(fabricCommonStateEnums);
        params.add(fabricId);
        // All four conditions must hold, and the four parameters bind in the order device ids,
        // business types, states, fabricId.
        String hql = "from FabricDeviceConfigStateEntity t where t.deviceId in ?0 and t.fabricBusinessType in ?1 and "
                + "t.configState in ?2 and t.fabricId = ?3";
        return super.find(hql, params.toArray());
    }

    /**
     * 根据FabricId、业务类型查询设备业务部署状态
     *
     * @param fabricId Fabric Id
     * @param terminalidentity 业务类型
     * @return 设备业务部署状态
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryByFabricIdAndBusinessType(String fabricId,
            FabricBusinessType terminalidentity) throws DataAccessException {
        // Returns the rows for the fabric and business type whatever their state or operation.
        String hql = "from FabricDeviceConfigStateEntity t where t.fabricId in ?0 and t.fabricBusinessType = ?1";
        List<Object> params = new ArrayList<>();
        params.add(fabricId);
        params.add(terminalidentity);
        return super.find(hql, params.toArray());
    }

    /**
     * 查询fabricId、业务类型 数量
     *
     * @param fabricId Fabric Id
     * @param type 业务类型
     * @return 数量
     * @throws DataAccessException DAE
     */
    public int countByFabricAndType(String fabricId, FabricBusinessType type) throws DataAccessException {
        // Same fabric and type condition as queryByFabricIdAndBusinessType, but returns only the
        // row count as an int.
        String hql = "select count(*) from FabricDeviceConfigStateEntity t where"
                + " t.fabricId in ?0 and t.fabricBusinessType = ?1";
        List<Object> params = new ArrayList<>();
        params.add(fabricId);
        params.add(type);
        return super.count(hql, params.toArray());
    }

    /**
     * 查询非删除设备服务状态
     *
     * @param fabricId fabricId
     * @param terminalidentity 业务类型
     * @return 非删除设备服务状态
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryNoRemoveByFabricIdAndBusinessType(String fabricId,
            FabricBusinessType terminalidentity) throws DataAccessException {
        // Rows marked DELETEDEVICE by deleteConfigByDevIds with isRemoveDevice true are left out,
        // while rows marked DELETE still appear.
        String hql = "from FabricDeviceConfigStateEntity t where"
                + " t.fabricId in ?0 and t.fabricBusinessType = ?1 and configOperation != 'DELETEDEVICE'";
        List<Object> params = new ArrayList<>();
        params.add(fabricId);
        params.add(terminalidentity);
        return super.find(hql, params.toArray());
    }

    /**
     * 根据设备id查找符合条件的设备服务状态信息
     *
     * @param deviceIds 设备id
     * @throws DataAccessException DAE
     * @return 符合条件的设备服务状态信息列表
     */
    public List<FabricDeviceConfigStateEntity> queryByDeviceId(List<String> deviceIds) throws DataAccessException {
        // Returns rows of every business type and fabric for the given devices.
        String hql = "from FabricDeviceConfigStateEntity t where t.deviceId in ?0";
        List<Object> params = new ArrayList<>();
        params.add(deviceIds);
        return super.find(hql, params.toArray());
    }

    /**
     * 修改设备服务状态
     *
     * @param deviceId 设备id
     * @param terminalidentity 业务类型
     * @param state 设备服务状态
     * @param paramsString 国际化参数字符串
     * @throws DataAccessException DAE
     */
    public void updateConfigState(String deviceId, FabricBusinessType terminalidentity, FabricCommonStateEnum state,
            String paramsString) throws DataAccessException {
        // The parameter order state, time, message, device, type must match ?0 to ?4. Rows whose
        // configState is NOTICE are excluded by the where clause and keep their current state.
        List<Object> params = new ArrayList<>();
        params.add(state);
        params.add(new Date().getTime());
        params.add(paramsString);
        params.add(deviceId);
        params.add(terminalidentity);
        String hql = "update FabricDeviceConfigStateEntity set  configState = ?0 , configTime = ?1 , errorMassage = ?2"
                + " where deviceId = ?3 and fabricBusinessType = ?4 and configState != 'NOTICE' ";
        super.update(hql, params.toArray());
    }

    /**
     * 修改设备服务状态
     *
     * @param state 设备服务状态
     * @param type 业务类型
     * @param previousStates 筛选条件服务状态
     * @param fabricId fabricId
     * @throws DataAccessException DAE
     */
    public void updateConfigState(FabricCommonStateEnum state, FabricBusinessType type,
            List<FabricCommonStateEnum> previousStates, String fabricId) throws DataAccessException {
        // Moves every row of the fabric and type whose current state is in previousStates to
        // state. For example, previousStates [IDLE, CONFIGURING] with state FAIL fails all pending
        // rows of that fabric. This overload does not set errorMassage, and it changes NOTICE rows
        // if previousStates contains NOTICE.
        List<Object> params = new ArrayList<>();
        params.add(state);
        params.add(new Date().getTime());
        params.add(type);
        params.add(previousStates);
        params.add(fabricId);
        String hql = "update FabricDeviceConfigStateEntity set  configState = ?0 , configTime = ?1"
                + " where fabricBusinessType = ?2 and configState in ?3 and fabricId = ?4 ";
        super.update(hql, params.toArray());
    }

    /**
     * 修改设备服务状态
     *
     * @param deviceId 设备id
     * @param businessTypes 业务类型
     * @param state 设备服务状态
     * @param paramsString 国际化参数字符串
     * @throws DataAccessException DAE
     */
    public void updateConfigState(Collection<String> deviceId, Collection<FabricBusinessType> businessTypes,
            FabricCommonStateEnum state, String paramsString) throws DataAccessException {
        // The batch form of the device-based update: it writes the same errorMassage and time to
        // every matching row and also leaves NOTICE rows untouched.
        List<Object> params = new ArrayList<>();
        params.add(state);
        params.add(new Date().getTime());
        params.add(paramsString);
        params.add(deviceId);
        params.add(businessTypes);
        String hql = "update FabricDeviceConfigStateEntity set  configState = ?0 , configTime = ?1 , errorMassage = ?2"
                + " where deviceId in ?3 and fabricBusinessType in ?4 and configState != 'NOTICE' ";
        super.update(hql, params.toArray());
    }

    /**
     * 查询待应答的设备服务状态信息
     *
     * @param deviceIds 设备id
     * @param fabricBusinessType 业务类型
     * @param fabricCommonStateEnum 设备状态
     * @return 设备服务状态信息
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryByDeviceBusinessState(List<String> deviceIds,
            FabricBusinessType fabricBusinessType, List<FabricCommonStateEnum> fabricCommonStateEnum)
            throws DataAccessException {
        // Returns rows for the devices and one type whose configState is any of the given states.
        List<Object> params = new ArrayList<>();
        params.add(deviceIds);
        params.add(fabricBusinessType);
        params.add(fabricCommonStateEnum);
        String hql = "from FabricDeviceConfigStateEntity t where t.deviceId in ?0 and "
                + "t.fabricBusinessType = ?1 and t.configState in ?2";
        return super.find(hql, params.toArray());
    }

    /**
     * 查询待下发的设备服务状态信息
     *
     * @param deviceIds 待下发的设备id
     * @param fabricBusinessType 业务类型
     * @return 设备服务状态信息
     * @throws DataAccessException DAE
     */
    public List<FabricDeviceConfigStateEntity> queryNoticeByDeviceIdAndBusinessType(List<String> deviceIds,
            FabricBusinessType fabricBusinessType) throws DataAccessException {
        // Only rows in NOTICE are returned; these are the rows that the device-based
        // updateConfigState overloads skip.
        String hql = "from FabricDeviceConfigStateEntity t where "
                + "t.deviceId in ?0 and t.fabricBusinessType = ?1 and t.configState = 'NOTICE'";
        List<Object> params = new ArrayList<>();
        params.add(deviceIds);
        params.add(fabricBusinessType);
        return super.find(hql, params.toArray());
    }

    /**
     * 查询处于待下发和下发状态的设备服务状态记录数
     *
     * @param fabricId fabricId
     * @param terminalidentity 业务类型
     * @return 设备服务状态记录数
     * @throws DataAccessException DAE
     */
    public int countConfigurationNum(String fabricId, FabricBusinessType terminalidentity)
            throws DataAccessException {
        // Rows in IDLE or CONFIGURING are counted as still pending, so a result of zero means the
        // fabric has no such rows for that type.
        String hql = "select count(*) from FabricDeviceConfigStateEntity t where t.fabricId = ?0 and"
                + " t.fabricBusinessType = ?1 and (t.configState = 'IDLE' or t.configState ='CONFIGURING')";
        List<Object> params = new ArrayList<>();
        params.add(fabricId);
        params.add(terminalidentity);
        return super.count(hql, params.toArray());
    }

    /**
     * 查询处于待下发和下发状态的设备服务状态记录数
     *
     * @param deviceIds 待下发的设备id
     * @param terminalidentity 业务类型
     * @return 设备服务状态记录数
     * @throws DataAccessException DAE
     */
    public int countConfigurationNum(List<String> deviceIds, FabricBusinessType terminalidentity)
            throws DataAccessException {
        // The same pending count as the fabric-based overload, scoped to a list of device ids
        // instead of a fabric.
        String hql = "select count(*) from FabricDeviceConfigStateEntity t where t.deviceId in ?0 and t"
                + ".fabricBusinessType = ?1 and (t.configState = 'IDLE' or t.configState ='CONFIGURING')";
        List<Object> params = new ArrayList<>();
        params.add(deviceIds);
        params.add(terminalidentity);
        return super.count(hql, params.toArray());
    }

    /**
     * 修改应答超时的设备服务状态信息
     *
     * @param allowTime 应答允许的最大时间
     * @param errorMassage 提示信息
     * @throws DataAccessException DAE
     */
    public void updateTimeExceedConfigState(long allowTime, String errorMassage) throws DataAccessException {
        // allowTime is compared directly with configTime, which the other updates here stamp with
        // new Date().getTime(), so it works as an absolute cutoff rather than a duration. With
        // allowTime 1,000,000, a CONFIGURING row stamped 999,000 becomes FAIL with the new time
        // and message, while a row stamped 1,000,000 is kept.
        String hql = "update FabricDeviceConfigStateEntity set configTime = ?0,"
                + " configState = ?1, errorMassage= ?2 where configTime<?3 and configState in ?4";
        List<Object> params = new ArrayList<>();
        params.add(new Date().getTime());
        params.add(FabricCommonStateEnum.FAIL);
        params.add(errorMassage);
        params.add(allowTime);
        // Only IDLE and CONFIGURING rows are timed out; rows already in any other state keep their
        // result.
        List<FabricCommonStateEnum> states = new ArrayList<>();
        states.add(FabricCommonStateEnum.IDLE);
        states.add(FabricCommonStateEnum.CONFIGURING);
        params.add(states);
        final String str = "update FabricDeviceConfigStateEntity set configTime = ?0,"
                + " configState = ?1, errorMassage= ?2 where configTime<?3 and configState in ?4";
        super.update(str, params.toArray());
    }

    /**
     * 更新设备的应答时间
     *
     * @param id 序列号
     * @param configTime 应答时间
     * @param status 设备部署状态
     * @throws DataAccessException DAE
     */
    public void updateDeviceConfigTime(String id, Long configTime, FabricCommonStateEnum status)
            throws DataAccessException {
        // configTime changes only if the row with this id is still in status, so a row that has
        // already moved to another state keeps its time.
        List<Object> params = new ArrayList<>();
        params.add(configTime);
        params.add(id);
        params.add(status);
        String hql = "update FabricDeviceConfigStateEntity set configTime = ?0 where id = ?1 and configState = ?2";
        super.update(hql, params.toArray());
    }
}
