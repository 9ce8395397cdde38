/*
 * Static helpers for fabric devices: they turn device entities into DTOs, add per-device service
 * config state to paged device lists, look up devices of a fabric or tenant by role or id through
 * FabricDeviceDao, and check that devices and fabrics belong to a tenant.
 * changeEntityList2DeviceDto runs changeEntity2Dto on each row and then lays the config state read
 * from FabricDeviceConfigStateDao over the result. getNonAccDevGrpByRole builds on
 * getL3DeviceInFabric. Most query methods create a new DAO on each call, and the class keeps no
 * state apart from its logger. The tenant checks throw BusinessException or ValidatorException on
 * failure rather than returning a flag.
 */
package com.huawei.campus.fabric.fabricmanager.service.util.fabric;

import com.huawei.campus.fabric.common.util.DeviceStatus;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.process.servicestatus.DeviceConfigStatusProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FabricDeviceUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeviceUtil.class);

    private FabricDeviceUtil() {

    }

    /**
     * Returns null for null input. The stack type defaults to NONSTACK when the entity has none.
     * Any device that has a stack id and whose status is OFFLINE or UNREGISTERED is then
     * overridden to MEMBEROFFLINE, whatever stack type is stored. For example, a stored stack
     * member with status OFFLINE is shown as MEMBEROFFLINE. The override must come after the
     * default so that it wins.
     */
    public static FabricDeviceDto changeEntity2Dto(FabricDeviceEntity entity) {
        if (null == entity) {
            LOGGER.warn("No need to change fabric device entity for null.");
            return null;
        }

        FabricDeviceDto dto = new FabricDeviceDto();
        FabricDeviceFillUtil.fillBaseInfo(entity, dto);
        dto.setStackType(entity.getStackType() == null
                ? StackDeviceType.NONSTACK : StackDeviceType.forValue(entity.getStackType()));
        // stcak离线
        if (StringUtil.isNotEmpty(entity.getStackId())
                && (entity.getStatus() == DeviceStatus.OFFLINE.getIntValue()
                || entity.getStatus() == DeviceStatus.UNREGISTERED.getIntValue())) {
            dto.setStackType(StackDeviceType.MEMBEROFFLINE);
        }

        FabricDeviceFillUtil.fillBgpInfo(entity, dto);
        FabricDeviceFillUtil.fillSiteName(entity, dto);
        return dto;
    }

    /**
     * The total record count is always copied from the input, so paging totals survive even when
     * the current page is empty and the DAO is never called.
     */
    public static DataTableEntity<FabricDeviceDto> changeEntityList2DeviceDto(DataTableEntity<FabricDeviceEntity> input,
            FabricDeviceConfigStateDao fabricDeviceConfigStateDao) throws DataAccessException {
        DataTableEntity<FabricDeviceDto> data = new DataTableEntity<>();
        List<FabricDeviceDto> dtoList = new ArrayList<>();
        List<FabricDeviceEntity> fabricDev = input.getDataList();
        if (CollectionUtil.isCollectionEmpty(fabricDev)) {
            data.setTotalRecords(input.getTotalRecords());
            data.setDataList(dtoList);
            return data;
        }
        // Collectors.toMap without a merge function throws IllegalStateException if two rows share
        // an id, so every id on the page must be unique.
        Map<String, FabricDeviceEntity> deviceMap = fabricDev.stream().collect(
                Collectors.toMap(FabricDeviceEntity::getId, entity -> entity));

        // Config states are looked up only in the fabric of the first row, so rows from any other
        // fabric find no matching state.
        String fabricId = fabricDev.get(0).getFabricId();
        // Only the TERMINALIDENTITY, POLICYSUPPORTDOMAIN, BGPEVPN and LICENSE business types are
        // fetched, for all device ids on the page in one query.
        List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities = fabricDeviceConfigStateDao
                .queryByDeviceIdAndBusinessTypes(deviceMap.keySet(),
                Arrays.asList(FabricBusinessType.TERMINALIDENTITY, FabricBusinessType.POLICYSUPPORTDOMAIN,
                        FabricBusinessType.BGPEVPN, FabricBusinessType.LICENSE),
                fabricId);
        Map<String, List<FabricDeviceConfigStateEntity>> devMapFabricDeviceConfig = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(fabricDeviceConfigStateEntities)) {
            // Records whose state is SUCCESS and whose operation is CLOSE are dropped, so a
            // service that was turned off successfully does not affect the device's shown service
            // state.
            fabricDeviceConfigStateEntities
                    .removeIf(dev -> dev.getConfigState().equals(FabricCommonStateEnum.SUCCESS)
                            && dev.getConfigOperation().equals(FabricCommonOperEnum.CLOSE));
            // Groups the remaining records by device id, giving each device the list of its own
            // service states.
            devMapFabricDeviceConfig = fabricDeviceConfigStateEntities.stream().collect(
                    Collectors.groupingBy(FabricDeviceConfigStateEntity::getDeviceId));
        }
        for (FabricDeviceEntity entity : fabricDev) {
            LOGGER.info("devieId={}", entity.getId());
            FabricDeviceDto fabricDeviceDto = changeEntity2Dto(entity);
            FabricDeviceFillUtil.fillNearestBordersName(fabricDeviceDto, entity);
            List<FabricDeviceConfigStateEntity> serviceStateList
                    = devMapFabricDeviceConfig.get(entity.getId());
            // A device with no remaining state records keeps whatever service state
            // changeEntity2Dto and the fill utilities gave it.
            if (!CollectionUtil.isCollectionEmpty(serviceStateList)) {
                // A new process object is used for each device because initAllServiceConfigInfo
                // loads that device's records into it. That call must come before
                // geneServiceConfigState writes the result into the DTO.
                DeviceConfigStatusProcess deviceConfigStatusProcess = new DeviceConfigStatusProcess();
                deviceConfigStatusProcess.initAllServiceConfigInfo(serviceStateList);
                deviceConfigStatusProcess.geneServiceConfigState(fabricDeviceDto);
            }
            dtoList.add(fabricDeviceDto);
        }

        data.setTotalRecords(input.getTotalRecords());
        data.setDataList(dtoList);
        return data;
    }

    /**
     * A non-empty gid selects the gid-bound DAO constructor. Only BORDER and EDGE devices are
     * returned. When none are found, the result is Collections.emptyList(), which is immutable, so
     * callers cannot add to it.
     */
    public static List<FabricDeviceEntity> getNoAccessDeviceInFabric(String fabricId, String gid)
            throws DataAccessException {
        FabricDeviceDao deviceDao;
        if (!StringUtil.isStringEmpty(gid)) {
            deviceDao = new FabricDeviceDao(gid);
        } else {
            deviceDao = new FabricDeviceDao();
        }
        List<FabricDeviceEntity> fabricDeviceEntities = deviceDao.queryByFabricIdAndRole(fabricId,
                Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));
        return CollectionUtil.isCollectionEmpty(fabricDeviceEntities)
                ? Collections.emptyList() : fabricDeviceEntities;
    }

    /**
     * Returns BORDER, EDGE and TRANS devices, which is one role more than
     * getNoAccessDeviceInFabric. The page index is set to -1 on the query DTO. An empty result
     * comes back as a new mutable ArrayList.
     */
    public static List<FabricDeviceEntity> getL3DeviceInFabric(String fabricId, String gid)
            throws DataAccessException {
        FabricDeviceDao deviceDao;
        if (!StringUtil.isStringEmpty(gid)) {
            deviceDao = new FabricDeviceDao(gid);
        } else {
            deviceDao = new FabricDeviceDao();
        }
        FabricDeviceQueryDto queryDto = new FabricDeviceQueryDto();
        queryDto.setFabricId(fabricId);
        List<DeviceRoleEnum> roleEnums = new ArrayList<>();
        roleEnums.add(DeviceRoleEnum.BORDER);
        roleEnums.add(DeviceRoleEnum.EDGE);
        roleEnums.add(DeviceRoleEnum.TRANS);
        queryDto.setNodeTypeList(roleEnums);
        queryDto.setPageIndex(-1);

        DataTableEntity<FabricDeviceEntity> dataTableEntity = deviceDao
                .queryDevices(queryDto);
        return CollectionUtil.isCollectionEmpty(dataTableEntity.getDataList()) ? new ArrayList<>()
                : dataTableEntity.getDataList();
    }

    /**
     * 根据设备ID列表，从 Map<String, FabricDeviceEntity> 里查出设备信息.
     *
     * @param ids ids
     * @param entityMap entityMap
     * @return List<FabricDeviceEntity>
     */
    public static List<FabricDeviceEntity> getDeviceEntitiesByHash(List<String> ids,
            Map<String, FabricDeviceEntity> entityMap) {
        // A null or empty id list gives an empty mutable list. entityMap is not read in that case.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return new ArrayList<>();
        }
        // Ids missing from the map are skipped. The output follows the order of ids, and a
        // repeated id repeats its entity. For example, ids [a, x, a] with only a in the map give
        // [a, a].
        return ids.stream().filter(entityMap::containsKey).map(entityMap::get)
                .collect(Collectors.toList());
    }

    /**
     * 封装业务异常为前端DTO.
     *
     * @param id id
     * @param name name
     * @param errCode errCode
     * @param params params
     * @return FabricDeviceDto
     */
    public static FabricDeviceDto buildDeviceError(String id, String name, String errCode, String[] params) {
        FabricDeviceDto dto = new FabricDeviceDto();
        dto.setId(id);
        dto.setName(name);
        dto.setErrCode(errCode);
        // The message is formatted with params only when the array is non-empty. Otherwise the
        // plain message for errCode is looked up.
        if (!CollectionUtil.isArrayEmpty(params)) {
            dto.setErrMsg(MessageUtil.getMessage(errCode, params));
        } else {
            dto.setErrMsg(MessageUtil.getMessage(errCode));
        }

        return dto;
    }

    /**
     * 根据查询条件查询设备信息.
     *
     * @param inputCondition inputCondition
     * @throws BaseException BaseException
     * @return DataTableEntity
     */
    public static DataTableEntity<FabricDeviceEntity> queryFabricDev(FabricDeviceQueryDto inputCondition)
            throws BaseException {
        // Starts with an empty list and a count of zero, so callers always get a non-null list.
        // The total is the size of the returned list, not a separate count query.
        DataTableEntity<FabricDeviceEntity> qryDevs = new DataTableEntity<>();
        qryDevs.setDataList(new ArrayList<>());
        qryDevs.setTotalRecords(0);
        List<FabricDeviceEntity> result = new FabricDeviceDao().queryFabricDevs(inputCondition);
        if (!CollectionUtil.isCollectionEmpty(result)) {
            qryDevs.setDataList(result);
            qryDevs.setTotalRecords(result.size());
        }
        return qryDevs;
    }

    /**
     * 查询设备名称
     *
     * @param devId devId
     * @throws BaseException BaseException
     * @return String
     */
    public static String getDeviceName(String devId) throws BaseException {
        FabricDeviceEntity entity = new FabricDeviceDao().queryById(devId);
        // Returns an empty string, not null, when no device has this id.
        return null == entity ? "" : entity.getName();
    }

    /**
     * 根据FabricId查询设备角色
     *
     * @param fabricId fabricId
     * @throws BaseException BaseException
     * @return Map
     */
    public static Map<String, DeviceRoleEnum> getDevInfoByFabric(String fabricId)
            throws BaseException {
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(fabricId);
        // Maps device id to role for every device in the fabric. toMap throws
        // IllegalStateException on a repeated id and NullPointerException on a null role.
        return new FabricDeviceDao().queryFabricDevs(inputCondition).stream()
                .collect(Collectors.toMap(FabricBaseEntity::getId, FabricDeviceEntity::getRole));
    }

    /**
     * Only BORDER and EDGE count. TRANS, any other role and a null role give false.
     */
    public static boolean isVxlanRoleDevice(FabricDeviceEntity entity) {
        return DeviceRoleEnum.BORDER.equals(entity.getRole()) || DeviceRoleEnum.EDGE.equals(entity.getRole());
    }

    public static boolean isVxlanRoleDevice(FabricDeviceDto dto) {
        return DeviceRoleEnum.BORDER.equals(dto.getRole()) || DeviceRoleEnum.EDGE.equals(dto.getRole());
    }

    public static void checkIfDevsBelongToTenant(String tenantId, List<String> devs) throws BaseException {
        // Passes only if the list is non-empty and the tenant-filtered query returns as many
        // devices as there are ids. A null or empty list always throws. For example, 3 ids with 2
        // matches in the tenant throws BusinessException.
        if (!CollectionUtil.isCollectionEmpty(devs) && queryDevsInTenant(tenantId, devs).size() == devs.size()) {
            return;
        }

        throw new BusinessException("fabricmanager.validator.fabric.does.not.in.current.tenant.0x014b0006");
    }

    public static void checkIfFabricBelongToTenant(String tenantId, String fabricId) throws BaseException {
        // A missing fabric raises ValidatorException. An existing fabric owned by another tenant
        // raises BusinessException.
        FabricManagerEntity fabric = new FabricManagerDao().queryById(fabricId);
        if (null == fabric) {
            LOGGER.error("fabric does not exist.{},{}", tenantId, fabricId);
            throw new ValidatorException("fabricmanager.validator.fabric.not.exist.0x014b0055");
        }

        if (!tenantId.equals(fabric.getTenantId())) {
            throw new BusinessException("fabricmanager.validator.fabric.does.not.in.current.tenant.0x014b0006");
        }
    }

    /**
     * Filters by tenant and device ids together, so only devices that match both are returned.
     */
    public static List<FabricDeviceEntity> queryDevsInTenant(String tenantId, List<String> deviceIds)
            throws BaseException {
        FabricDeviceQueryDto input = new FabricDeviceQueryDto();
        input.setTenantId(tenantId);
        input.setDeviceIds(deviceIds);

        return new FabricDeviceDao().queryFabricDevs(input);
    }

    /**
     * 查询指定fabric中 deviceIds里面的所有设备
     *
     * @param fabricId fabricId
     * @param deviceIds deviceIds
     * @throws BaseException BaseException
     * @return List
     */
    public static List<FabricDeviceEntity> queryDevsInFabric(String fabricId, List<String> deviceIds)
            throws BaseException {
        FabricDeviceQueryDto input = new FabricDeviceQueryDto();
        input.setFabricId(fabricId);
        input.setDeviceIds(deviceIds);

        return new FabricDeviceDao().queryFabricDevs(input);
    }

    /**
     * gtId is passed as the gid of getL3DeviceInFabric. Only roles that occur become keys. For
     * example, devices a and b as EDGE and c as BORDER give {EDGE=[a, b], BORDER=[c]} with no
     * TRANS key.
     */
    public static Map<DeviceRoleEnum, Set<String>> getNonAccDevGrpByRole(final String fabricId, String gtId)
            throws BaseException {
        // 根据 FabricId 获取所有的 Border, Edge, Trans 设备
        List<FabricDeviceEntity> entities = FabricDeviceUtil.getL3DeviceInFabric(fabricId, gtId);

        // Border\edge\trans 设备分组
        Map<DeviceRoleEnum, Set<String>> result = new HashMap<>();

        for (FabricDeviceEntity dev : entities) {
            if (!result.containsKey(dev.getRole())) {
                result.put(dev.getRole(), new HashSet<>());
            }
            result.get(dev.getRole()).add(dev.getId());
        }
        return result;
    }
}
