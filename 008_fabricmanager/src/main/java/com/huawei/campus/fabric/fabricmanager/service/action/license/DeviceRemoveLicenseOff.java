/*
 * Prepares the configuration that switches the virtual license off on devices leaving a fabric or
 * changing role. It reads a device list, the fabric DTO and the BGP operation type from the
 * context map of this gid and task service id. From these it builds one close-license
 * BgpConfigration per device and appends it to the fabric's BGP deploy list. It then records a
 * LICENSE config-state row in CONFIGURING for the affected devices: existing rows in the fabric
 * are updated and missing ones are inserted with new UUIDs. The operation type decides which
 * devices get a row and which operation is written on it.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.license;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpConfigProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除devices关闭虚拟license配置action
 *
 */
public class DeviceRemoveLicenseOff extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabricmanage-fabric-device-remove-license-off-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceRemoveLicenseOff.class);

    /**
     * 构造方法
     **/
    public DeviceRemoveLicenseOff() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // Both values are read from the shared context map; if the list is empty or the DTO is
        // absent, the step logs an error and still returns SUCCESS, so nothing is built or
        // recorded.
        FabricDeviceEntity[] inputs =
                (FabricDeviceEntity[])
                        GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
                                .get("fabricmanager_fabric_close_vxlan_license_list");
        FabricDto fabricDto =
                (FabricDto)
                        GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
                                .get("fabricmanager_fabric_dto_result");
        if (CollectionUtil.isArrayEmpty(inputs) || fabricDto == null) {
            LOGGER.error("entity is null");
            return CommonRuleToken.SUCCESS;
        }

        LOGGER.info(
                "start to process virtual license switch off, gid:{}, step:{}, input:{}, run",
                gid,
                STEP_NAME,
                inputs);

        // Distinct non-null device ids, used here only for the log line that follows.
        List<String> deviceIds =
                Arrays.asList(inputs)
                        .stream()
                        .filter(dev -> (null != dev.getId()))
                        .map(dev -> dev.getId())
                        .distinct()
                        .collect(Collectors.toList());

        LOGGER.info("switch license off service fabric deviceids is:{}", deviceIds);
        List<BgpConfigration> bgpConfigrations = new ArrayList<>();
        // One close-license configuration is built per input entry, duplicates included, each tied
        // to the fabric DTO's id.
        for (FabricDeviceEntity input : inputs) {
            BgpConfigration bgpConfigration =
                    LicenseManagerUtil.initCloseLicenseConfig(input, fabricDto.getId());
            bgpConfigrations.add(bgpConfigration);
        }

        // The list is non-empty whenever inputs is, since each input adds one entry; the new
        // entries are appended to the deploy list obtained for the DTO, and that list is set back
        // on the DTO.
        if (!CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            BgpConfigList configList = BgpConfigProcess.INSTANCE.getBgpConfigDeployInfo(fabricDto);
            configList.getBgpConfigrations().addAll(bgpConfigrations);
            fabricDto.setBgpDeployInfo(configList);
        }
        buildRemoveLicenseConfigState(inputs);
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Chooses the devices that need a state row by operation type: on REMOVE_DEVICE_FROM_FABRIC
     * only those for which FabricDeviceUtil.isVxlanRoleDevice holds, on
     * SET_DEVICE_ROLE_TO_EXTEND_IN_FABRIC all inputs, and for any other type none. A null
     * operation type makes requireNonNull throw a NullPointerException.
     */
    private void buildRemoveLicenseConfigState(FabricDeviceEntity[] inputs)
            throws DataAccessException {
        switch (Objects.requireNonNull(getOperType())) {
            case REMOVE_DEVICE_FROM_FABRIC:
                buildConfigState(
                        Arrays.stream(inputs)
                                .filter(FabricDeviceUtil::isVxlanRoleDevice)
                                .collect(Collectors.toList()));
                break;

            case SET_DEVICE_ROLE_TO_EXTEND_IN_FABRIC:
                buildConfigState(Arrays.stream(inputs).collect(Collectors.toList()));
                break;

            default:
                break;
        }
    }

    /**
     * Updates or inserts LICENSE state rows for the given devices; an empty list returns before
     * any database access.
     */
    private void buildConfigState(List<FabricDeviceEntity> fabricDeviceEntities)
            throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(fabricDeviceEntities)) {
            return;
        }

        // The fabric id comes from the first device only, so the query finds existing rows only in
        // that device's fabric.
        String fabricId = fabricDeviceEntities.get(0).getFabricId();
        FabricDeviceConfigStateDao deviceConfigStateDao = new FabricDeviceConfigStateDao(gid);
        List<String> deviceIds =
                fabricDeviceEntities
                        .stream()
                        .map(FabricBaseEntity::getId)
                        .distinct()
                        .collect(Collectors.toList());
        // Each existing LICENSE row of these devices is reset to CONFIGURING with the current time
        // and the operation from buildOperation, then written back in one update call.
        List<FabricDeviceConfigStateEntity> fabricDeviceConfigStateEntities =
                deviceConfigStateDao.queryByDeviceIdAndBusinessTypes(
                        deviceIds, Collections.singletonList(FabricBusinessType.LICENSE), fabricId);
        List<FabricDeviceConfigStateEntity> updateEntityList = new ArrayList<>();
        for (FabricDeviceConfigStateEntity entity : fabricDeviceConfigStateEntities) {
            entity.setConfigState(FabricCommonStateEnum.CONFIGURING);
            entity.setConfigTime(new Date().getTime());
            entity.setConfigOperation(buildOperation(Objects.requireNonNull(getOperType())));
            updateEntityList.add(entity);
        }

        deviceConfigStateDao.update(updateEntityList);

        // Devices that already had a row are left out of the insert; with devices A, B and C and
        // existing rows only for B, new rows are added for A and C.
        List<String> updateIds =
                fabricDeviceConfigStateEntities
                        .stream()
                        .map(FabricDeviceConfigStateEntity::getDeviceId)
                        .distinct()
                        .collect(Collectors.toList());
        List<FabricDeviceEntity> addDeviceEntities =
                fabricDeviceEntities
                        .stream()
                        .filter(item -> !updateIds.contains(item.getId()))
                        .collect(Collectors.toList());

        addConfigState(addDeviceEntities);
    }

    /**
     * Creates a CONFIGURING LICENSE row for each device, keyed by a random UUID and carrying that
     * device's own fabric id; save is called even when the list is empty.
     */
    private void addConfigState(List<FabricDeviceEntity> fabricDeviceEntities)
            throws DataAccessException {
        List<FabricDeviceConfigStateEntity> entityList = new ArrayList<>();
        for (FabricDeviceEntity fabricDeviceEntitie : fabricDeviceEntities) {
            FabricDeviceConfigStateEntity entity = new FabricDeviceConfigStateEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setDeviceId(fabricDeviceEntitie.getId());
            entity.setFabricId(fabricDeviceEntitie.getFabricId());
            entity.setConfigState(FabricCommonStateEnum.CONFIGURING);
            entity.setConfigTime(new Date().getTime());
            entity.setFabricBusinessType(FabricBusinessType.LICENSE);
            entity.setConfigOperation(buildOperation(Objects.requireNonNull(getOperType())));
            entityList.add(entity);
        }
        FabricDeviceConfigStateDao deviceConfigStateDao = new FabricDeviceConfigStateDao(gid);

        deviceConfigStateDao.save(entityList);
    }

    /**
     * Maps REMOVE_DEVICE_FROM_FABRIC to DELETEDEVICE and every other type to DELETE, so
     * SET_DEVICE_ROLE_TO_EXTEND_IN_FABRIC is also stored as DELETE.
     */
    private static FabricCommonOperEnum buildOperation(FabricBgpOperType type) {
        switch (type) {
            case REMOVE_DEVICE_FROM_FABRIC:
                return FabricCommonOperEnum.DELETEDEVICE;
            case SET_DEVICE_ROLE_TO_NOT_EXTEND_IN_FABRIC:
                return FabricCommonOperEnum.DELETE;
            default:
                return FabricCommonOperEnum.DELETE;
        }
    }

    /**
     * Reads the operation type array from the context map on every call and returns its first
     * element, or null when isArrayEmpty reports it empty; the callers wrap the result in
     * requireNonNull.
     */
    private FabricBgpOperType getOperType() {
        FabricBgpOperType[] fabricOperArray =
                (FabricBgpOperType[])
                        GtMapUtil.getCtxMap(gid, getTaskServiceId())
                                .get("fabricmanager_fabric_oper_bgp_type");
        if (CollectionUtil.isArrayEmpty(fabricOperArray)) {
            LOGGER.info("no need to config.");
            return null;
        }
        return fabricOperArray[0];
    }
}
